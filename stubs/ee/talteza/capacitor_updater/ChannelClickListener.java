// Stand-in for the updater's channel picker item click: the plugin takes the chosen channel.
package ee.talteza.capacitor_updater;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public class ChannelClickListener implements AdapterView.OnItemClickListener {
    private final ShakeMenu menu;
    private final ArrayList visible;
    private final AlertDialog picker;

    public ChannelClickListener(ShakeMenu menu, ArrayList visible, AlertDialog picker, int kind) {
        this.menu = menu;
        this.visible = visible;
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = (String) visible.get(position);
        menu.plugin.channel = name;
        menu.logger.info("Channel selected: " + name);
        picker.dismiss();
    }
}
