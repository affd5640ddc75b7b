// Stand-in for the updater's shake-menu runnable that shows a message with an exception's message.
package ee.talteza.capacitor_updater;

public class ErrorMessageRunnable implements Runnable {
    private final ShakeMenu menu;
    private final String prefix;
    private final Exception error;

    public ErrorMessageRunnable(ShakeMenu menu, String prefix, Exception error, int kind) {
        this.menu = menu;
        this.prefix = prefix;
        this.error = error;
    }

    @Override
    public void run() {
        menu.showError(prefix + error.getMessage());
    }
}
