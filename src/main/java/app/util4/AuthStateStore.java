package app.util4;

import android.net.Uri;

/** Query helpers for the sign-in request URI. */
public final class AuthStateStore {
    private AuthStateStore() {
    }

    /** Adds name=value to the query unless value is null. */
    public static void appendIfNotNull(Uri.Builder builder, String name, Object value) {
        if (value != null) {
            builder.appendQueryParameter(name, value.toString());
        }
    }
}
