package asia.liquidinc.ekyc.repackage;

/**
 * The outcome a chip read was finished with (SessionResultReporter): its status and the error
 * code that goes with it (-1 when none).
 */
public final class ProgressResult {
    public final ChipStatus status;
    public final int code;

    public ProgressResult(ChipStatus status, int code) {
        this.status = status;
        this.code = code;
    }
}
