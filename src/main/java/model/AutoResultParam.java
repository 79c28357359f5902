package model;

/**
 * The outcome a result screen is opened with: the automatic-check result (1 when its argument is
 * missing) and the detail result code, which may be null.
 */
public final class AutoResultParam {
    public final int result;
    public final String detailResultCode;

    public AutoResultParam(int result, String detailResultCode) {
        this.result = result;
        this.detailResultCode = detailResultCode;
    }
}
