package asia.liquidinc.ekyc.repackage;

/**
 * One item a JPKI read has to produce (the signature certificate or the My Number), with its
 * state: 2 while its signing runs, 3 when it succeeded, 4 when it failed.
 */
public final class ApiItem {
    public final CaptureMode type;
    public int state;

    public ApiItem(CaptureMode type) {
        this.type = type;
    }
}
