/*
 * Session type built from an Android Context through BaseRequest, with no other members.
 */
package app.api;

import android.content.Context;

import app.datausage.BaseRequest;

public final class UserInfoSession extends BaseRequest {
    public UserInfoSession(Context context) {
        super(context);
    }
}
