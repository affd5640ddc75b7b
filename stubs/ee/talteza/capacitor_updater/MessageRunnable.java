// Stand-in for the updater's shake-menu runnable that shows a message.
package ee.talteza.capacitor_updater;

public class MessageRunnable implements Runnable {
    private final ShakeMenu menu;
    private final String message;

    public MessageRunnable(ShakeMenu menu, String message, int kind) {
        this.menu = menu;
        this.message = message;
    }

    @Override
    public void run() {
        menu.showError(message);
    }
}
