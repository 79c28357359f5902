/*
 * Starts processing of a captured frame batch. navigate picks a scheduler by capture type and
 * records a CaptureEntry for that type in the shared recorder. It then asks the dispatcher to
 * process the frames with that scheduler and screenE, and subscribes a CaptureResultHandler to the
 * deferred result.
 */
package asia.liquidinc.ekyc.repackage;

public final class ProcessNavigator {
    public final SessionStore screenA;
    public final TokenHolder stateB;
    public final CaptureCallback stateA;
    public final CaptureCallback screenC;
    public final CaptureCallback screenD;
    public final CaptureCallback screenE;
    public final CaptureProcessor dispatcher;
    public final CaptureRecorder queue;

    public ProcessNavigator(SessionStore screenA, TokenHolder stateB, SchedulerImpl stateA,
                            SchedulerImpl screenC, SchedulerImpl screenD,
                            SchedulerImpl screenE, CaptureProcessor dispatcher, CaptureRecorder queue) {
        this.screenA = screenA;
        this.stateB = stateB;
        this.stateA = stateA;
        this.screenC = screenC;
        this.screenD = screenD;
        this.screenE = screenE;
        this.dispatcher = dispatcher;
        this.queue = queue;
    }

    public final void navigate(FrameBatch frames, CaptureType type) {
        CaptureCallback scheduler = stateA;

        // Ordinal 1 selects screenD and ordinal 2 selects screenC; every other ordinal keeps
        // stateA.
        switch (type.ordinal()) {

            case 1:
                scheduler = screenD;
                break;
            case 2:
                scheduler = screenC;
                break;
        }

        CaptureRecorder queueBuilder = queue;
        CaptureEntry trie = new CaptureEntry(type);
        // The entry is appended before processing starts, so it is recorded whatever the outcome.
        queueBuilder.entries.add(trie);

        Deferred future = dispatcher.process(type, frames, scheduler, screenE);
        future.subscribe(new CaptureResultHandler(this, type));
    }
}
