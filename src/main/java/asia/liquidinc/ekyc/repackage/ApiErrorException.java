/*
 * Wraps an ApiError as an exception that also carries an ErrorInfo, and gives a localized title
 * and description by resolving a Context from that info's source. Both getters return an empty
 * string when no Context can be resolved.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public final class ApiErrorException
extends Exception
implements ErrorDescriptor {
    /**
     * Must be an ApiErrorInfo at runtime, because getTitle and getDescription cast it and read its
     * source.
     */
    public final ErrorInfo cause;

    public ApiErrorException(ApiError apiError, ErrorInfo errorInfo) {
        super(apiError);
        this.cause = errorInfo;
    }

    @Override
    public final String getDescription() {
        Context context = ContextWrapping.resolveContext(((ApiErrorInfo)this.cause).source);
        if (context == null) {
            return "";
        }
        return context.getString(2131822386);
    }

    @Override
    public final String getTitle() {
        Context context = ContextWrapping.resolveContext(((ApiErrorInfo)this.cause).source);
        if (context == null) {
            return "";
        }
        return context.getString(2131822391);
    }
}
