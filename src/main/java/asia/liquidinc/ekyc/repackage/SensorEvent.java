package asia.liquidinc.ekyc.repackage;

/**
 * What a sensor log entry is taken for: the id it belongs to (none for a plain round) and a step
 * code that, when not 0, stands in the entry's height.
 */
public final class SensorEvent {
    public final IdHolder sessionId;
    public final int stepOverride;

    public SensorEvent(IdHolder sessionId, int stepOverride) {
        this.sessionId = sessionId;
        this.stepOverride = stepOverride;
    }
}
