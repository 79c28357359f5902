package asia.liquidinc.ekyc.repackage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one attribute sent with a screen event, for example "error" and its message. The log
 * sends it as its text, a JSON object; a null key gives an empty object.
 */
public final class EventAttributes {
    public final String key;
    public final String value;

    public EventAttributes(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        if (key != null) {
            try {
                json.put(key, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                // a key is never rejected once it is non-null
            }
        }
        return json.toString();
    }
}
