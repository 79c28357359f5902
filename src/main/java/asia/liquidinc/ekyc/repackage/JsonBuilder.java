package asia.liquidinc.ekyc.repackage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBuilder {

    /**
     * The key/value pair is written first, so a map entry with the same key replaces it. A null
     * map adds nothing, and a JSONException becomes a JsonBuildException.
     */
    public static String buildJson(String key, String value, HashMap map) throws JsonBuildException {
        JSONObject obj = new JSONObject();

        try {
            obj.put(key, value);

            if (map != null) {
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    obj.put((String) entry.getKey(), entry.getValue());
                }
            }

            return obj.toString();
        } catch (JSONException e) {
            throw new JsonBuildException(e);
        }
    }
}
