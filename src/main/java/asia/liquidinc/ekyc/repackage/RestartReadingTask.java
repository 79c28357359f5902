package asia.liquidinc.ekyc.repackage;

/** Queued by ChipReadingFragment.accept when a card is touched and none is being read: the read starts again. */
public final class RestartReadingTask implements Task {
    public final ChipReadingFlow flow;

    public RestartReadingTask(ChipReadingFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void execute() {
        flow.restart();
    }
}
