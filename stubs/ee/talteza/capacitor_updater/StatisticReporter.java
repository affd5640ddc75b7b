// Stand-in for the updater's statistic reporter: its logger and failure count.
package ee.talteza.capacitor_updater;

public class StatisticReporter {
    public static int failures;
    public final Logger logger = new Logger();

    public static synchronized void onStatisticFailure() {
        failures++;
    }
}
