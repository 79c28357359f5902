package asia.liquidinc.ekyc.repackage;

/**
 * The end of a document capture, with the status it ended with.
 */
public final class FinishEvent {
    public final ResultStatus status;

    public FinishEvent(ResultStatus status) {
        this.status = status;
    }
}
