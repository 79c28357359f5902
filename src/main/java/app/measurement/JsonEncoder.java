package app.measurement;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.io.IOException;

import okio.Buffer;

public final class JsonEncoder {
    public final Moshi serializer;

    public JsonEncoder() {
        Moshi.Builder builder = new Moshi.Builder();
        KotlinJsonAdapterFactory classFactory = new KotlinJsonAdapterFactory();
        builder.add(classFactory);
        this.serializer = builder.build();
    }

    public final String toJson(Object value) {
        // A null value throws NullPointerException here. The adapter is chosen by runtime class, not
        // static type.
        Class<?> aClass = value.getClass();
        JsonAdapter adapter = serializer.adapter(aClass, Util.NO_ANNOTATIONS, null);
        Buffer buffer = new Buffer();

        // An IOException is rethrown as AssertionError, an Error, so callers catching Exception
        // won't see it.
        try {
            adapter.toJson(JsonWriter.of(buffer), value);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return buffer.readUtf8();
    }

    /**
     * Reads json as type, the reverse of toJson. Text that does not parse as type gives null.
     */
    public final <T> T fromJson(String json, Class<T> type) {
        JsonAdapter<T> adapter = serializer.adapter(type, Util.NO_ANNOTATIONS, null);
        try {
            return adapter.fromJson(json);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
