/*
 * Adapter that binds a plugin, a plugin config and a reload flag. It forwards each map given to
 * onResult to CapacitorUpdaterPlugin.handleResultMap along with those three values.
 */
package ee.talteza.capacitor_updater;

import java.util.HashMap;

public final class ResultMapCallback implements MapCallback {
  public final CapacitorUpdaterPlugin plugin;

  public final com.getcapacitor.PluginConfig config;

  public final boolean reload;

  public ResultMapCallback(final CapacitorUpdaterPlugin plugin, final com.getcapacitor.PluginConfig config, final boolean reload) {
    this.plugin = plugin;
    this.config = config;
    this.reload = reload;
  }

  @Override
  public final void onResult(HashMap map) {
    CapacitorUpdaterPlugin.handleResultMap(plugin, config, reload, map);
  }
}
