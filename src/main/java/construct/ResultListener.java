package construct;

import com.google.gson.internal.ObjectConstructor;

/**
 * What AnalyticsClient answers to besides its other roles: Gson's object constructor (role 1,
 * construct) and the push registration's listener (role 4): onStart when a registration pass
 * begins, onResult with the server's result code ("SUCCESS..." or an error code) and whether push
 * notifications are permitted.
 */
public interface ResultListener extends ObjectConstructor {
    void onStart();

    void onResult(String code, boolean permitted);
}
