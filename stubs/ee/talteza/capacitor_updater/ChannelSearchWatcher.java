// Stand-in for the updater's channel search watcher: shows at most five names containing the text.
package ee.talteza.capacitor_updater;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class ChannelSearchWatcher implements TextWatcher {
    private final ArrayList visible;
    private final ArrayList names;
    private final ArrayAdapter adapter;

    public ChannelSearchWatcher(ArrayList visible, ArrayList names, ArrayAdapter adapter) {
        this.visible = visible;
        this.names = names;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().toLowerCase(Locale.ROOT);
        visible.clear();
        for (Object name : names) {
            if (visible.size() < 5 && ((String) name).toLowerCase(Locale.ROOT).contains(text)) {
                visible.add(name);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
