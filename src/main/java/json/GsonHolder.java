package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Builds a JsonConverter; configure sets the field modifiers (java.lang.reflect.Modifier bits)
 * whose fields are left out of the mapping.
 */
public class GsonHolder {
    private final GsonBuilder builder = new GsonBuilder();

    public void configure(int modifiers) {
        builder.excludeFieldsWithModifiers(modifiers);
    }

    public JsonConverter build() {
        return new JsonConverter(builder.create());
    }

    public JsonConverter create() {
        return build();
    }
}
