/*
 * Builds an IndexedItem from a checksum and a StepConfig. The config is made of the start time,
 * processing time, animation duration, score and the navigator's config.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class StepFactory {

    public static IndexedItem create(int checksum, long startedAt, long processingTime, long animationDuration, int score, AppNavigator navigator) {
        StepConfig config = new StepConfig(
                startedAt,
                processingTime,
                animationDuration,
                score,
                navigator.config);
        return new IndexedItem(checksum, config);
    }
}
