/*
 * Immutable holder for an update's name and its enabled, force-update and silent flags, all set
 * once in the constructor.
 */
package ee.talteza.capacitor_updater;

public final class UpdateOptions {
    public final boolean enabled;
    public final boolean forceUpdate;
    public final boolean silent;
    public final String name;

    public UpdateOptions(String name, boolean enabled, boolean forceUpdate, boolean silent) {
        this.enabled = enabled;
        this.forceUpdate = forceUpdate;
        this.silent = silent;
        this.name = name;
    }
}
