package app.api;

import android.content.Context;

import app.datausage.BaseRequest;

/**
 * Passes only the Context to its base class and declares no fields of its own.
 */
public final class TransformAddressSession extends BaseRequest {

    public static final int DEFAULT_MODE = 0;

    public TransformAddressSession(Context context) {
        super(context);
    }
}
