// Stand-in for the updater's shake-menu runnable that shows a message.
package ee.talteza.capacitor_updater;

public class e2_2 implements Runnable {
    private final j2_2 menu;
    private final String message;

    public e2_2(j2_2 menu, String message, int kind) {
        this.menu = menu;
        this.message = message;
    }

    @Override
    public void run() {
        menu.g(message);
    }
}
