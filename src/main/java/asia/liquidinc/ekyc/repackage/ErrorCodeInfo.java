/*
 * Holds one final code string, fixed at construction, and declares no methods of its own.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * A failed answer's error_code.
 */
public final class ErrorCodeInfo implements ErrorInfo {
    public final String code;

    public ErrorCodeInfo(String code) {
        this.code = code;
    }
}
