// Stand-in for the updater's statistic reporter: its logger and failure count.
package ee.talteza.capacitor_updater;

public class StatisticReporter {
    public static int failures;
    public final j1_2 logger = new j1_2();

    public static synchronized void onStatisticFailure() {
        failures++;
    }
}
