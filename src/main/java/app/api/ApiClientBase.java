/*
 * Request base bound to an Android Context, which it passes to BaseRequest, with a default version
 * constant of zero.
 */
package app.api;

import android.content.Context;

import app.datausage.BaseRequest;

public final class ApiClientBase extends BaseRequest {

    public static final int DEFAULT_VERSION = 0;

    public ApiClientBase(Context context) {
        super(context);
    }
}
