package common;

import android.content.Context;

/**
 * The session state UpdateService shares with its stores and their requests (one instance per
 * account load; replacing it drops everything): the cookies sent and received, the session values
 * of the account, the responses fetched so far, and the result code of the last failure (the
 * account's unknown_detail_info when the chain ends with 90011).
 */
public final class MetadataRepo {
    public final Context context;
    /** Result code of the last failed request (Integer); null when none failed. */
    public Object resultCode;
    /** Cookie header received and sent again on later requests. */
    public String cookieHeader;
    /** The account's cookies by host (Map). */
    public Object cookiesByHost;
    /** The account's session values (Map). */
    public Object sessionValues;
    /** Responses fetched so far, by key (HashMap). */
    public Object responses = new java.util.HashMap<String, Object>();

    public MetadataRepo(Context context) {
        this.context = context;
    }
}
