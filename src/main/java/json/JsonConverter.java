package json;

import com.google.gson.Gson;

/**
 * Converts request and response objects to and from JSON with a default Gson. Malformed input
 * throws Gson's unchecked JsonParseException, which callers catch to fall back to empty results.
 */
public class JsonConverter {
    public final Gson gson;

    public JsonConverter() {
        this(new Gson());
    }

    /** With a Gson configured by GsonHolder. */
    public JsonConverter(Gson gson) {
        this.gson = gson;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * The class comes first, as in ConvertLogic.parse. A null or empty json gives null.
     */
    public Object fromJson(Class cls, String json) {
        return gson.fromJson(json, cls);
    }
}
