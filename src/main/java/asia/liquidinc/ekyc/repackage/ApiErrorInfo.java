package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Reads an API error's texts from the SDK's resources in the context given.
 */
public final class ApiErrorInfo implements ErrorInfo {
    public final Context source;

    public ApiErrorInfo(Context source) {
        this.source = source;
    }
}
