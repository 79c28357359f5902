/*
 * Maps a JSON string onto an instance of the given class with a new Gson per call; fromJson and
 * json2t give the same result as parseJson.
 */
package app.common.util.misc;

import com.google.gson.Gson;

/** Reads the screen-construction JSON documents into their model classes. */
public final class InterpolationUtils {

    private InterpolationUtils() {
    }

    public static <T> T parseJson(String json, Class<T> type) {
        // Malformed JSON throws Gson's unchecked JsonSyntaxException.
        return new Gson().fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return parseJson(json, type);
    }

    public static <T> T json2t(String json, Class<T> type) {
        return parseJson(json, type);
    }
}
