/*
 * Names the two capture modes, SIGNATURE and MY_NUMBER, in ordinal order.
 */
package asia.liquidinc.ekyc.repackage;

public enum CaptureMode {
    SIGNATURE,
    MY_NUMBER,
    ;

    CaptureMode() {
    }
}
