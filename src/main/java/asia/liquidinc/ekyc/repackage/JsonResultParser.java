/*
 * Parses a JSON object string into a JsonWrapper. Null input throws IllegalArgumentException, and
 * any JSONException is rethrown as JsonParseException3 with the original as its cause.
 */
package asia.liquidinc.ekyc.repackage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResultParser {

    public static JsonWrapper parse(String json) throws JsonParseException3 {

        if (json == null) throw new IllegalArgumentException("json is null");

        try {

            JSONObject obj = new JSONObject(json);

            return new JsonWrapper(obj);

        } catch (JSONException e) {

            throw new JsonParseException3(e);
        }
    }
}
