package common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the model package's holders of static load and save helpers for the app's stored data
 * (maintenance notices, widget info). It carries no state of its own.
 */
public abstract class BaseDataModel {

    /**
     * The value of key in the "data" object of an API answer, null when absent. A malformed answer
     * throws.
     */
    public static String getValueByKey(String key, String json) throws JSONException {
        JSONObject data = new JSONObject(json).optJSONObject("data");
        return data != null && data.has(key) && !data.isNull(key) ? data.getString(key) : null;
    }
}
