// Stand-in for the updater's shake-menu runnable that shows a message with an exception's message.
package ee.talteza.capacitor_updater;

public class v1_2 implements Runnable {
    private final j2_2 menu;
    private final String prefix;
    private final Exception error;

    public v1_2(j2_2 menu, String prefix, Exception error, int kind) {
        this.menu = menu;
        this.prefix = prefix;
        this.error = error;
    }

    @Override
    public void run() {
        menu.g(prefix + error.getMessage());
    }
}
