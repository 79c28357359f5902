package app.common.util.json;

import com.google.gson.Gson;

/**
 * Maps screen-construction JSON onto its model class. Malformed JSON throws Gson's unchecked
 * JsonParseException.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static Object fromJson(String json, Class<?> cls) {
        return new Gson().fromJson(json, cls);
    }

    /** The same mapping as fromJson. */
    public static Object parse(String json, Class<?> cls) {
        return fromJson(json, cls);
    }
}
