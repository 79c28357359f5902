/*
 * Wraps a JSONObject. optString returns null for absent or non-string values, while the required
 * getters turn org.json's JSONException into JsonParseException3.
 */
package asia.liquidinc.ekyc.repackage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonWrapper {
    public final JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    public final String optString(String key) {
        // A missing key, JSON null or a non-string value gives null. For example, {"a":1} gives
        // null for "a" rather than the text "1".
        Object value = json.isNull(key) ? null : json.opt(key);
        return value instanceof String ? (String) value : null;
    }

    public final String getString(String key) throws JsonParseException3 {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new JsonParseException3(e);
        }
    }

    public final boolean getBoolean(String key) throws JsonParseException3 {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new JsonParseException3(e);
        }
    }

    public final int[] getCompletedProcess() throws JsonParseException3 {
        try {
            JSONArray jsonArray = json.getJSONArray("completedProcess");
            // An element that getInt can't convert aborts the whole read with JsonParseException3,
            // so no partial array is returned.
            int[] ints = new int[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                ints[i] = jsonArray.getInt(i);
            }

            return ints;
        } catch (JSONException e) {
            throw new JsonParseException3(e);
        }
    }
}
