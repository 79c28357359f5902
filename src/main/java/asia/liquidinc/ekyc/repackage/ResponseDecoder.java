/*
 * Parses the body as a JSON object and returns one string field. JSON errors, such as a missing
 * field, and null pointer failures are rethrown wrapped in NetworkException.
 */
package asia.liquidinc.ekyc.repackage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one text field of a JSON answer.
 */
public final class ResponseDecoder {

    public static String readField(String body, String name) throws NetworkException {
        try {
            return new JSONObject(body).getString(name);
        } catch (JSONException | NullPointerException e) {
            throw new NetworkException(e);
        }
    }
}
