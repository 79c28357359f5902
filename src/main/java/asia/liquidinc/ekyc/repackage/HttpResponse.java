package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status code and body text of one server answer.
 */
public final class HttpResponse {
    public final int statusCode;
    public final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public final boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * The body as JSON. An empty body gives an empty object, and so does a body that is not JSON
     * on a failed answer, whose status then tells what went wrong.
     */
    public final JSONObject jsonBody() throws JSONException {
        try {
            return TextUtils.isEmpty(body) ? new JSONObject() : new JSONObject(body);
        } catch (JSONException e) {
            if (isSuccessful()) {
                throw e;
            }
            return new JSONObject();
        }
    }
}
