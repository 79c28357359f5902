package asia.liquidinc.ekyc.repackage;

/**
 * The face flow's timer (TimerHolder): the elapsedRealtime its run started at, -1 while none runs.
 */
public final class TimerImpl {
    public long startedAt = -1L;

    public final void reset() {
        startedAt = -1L;
    }
}
