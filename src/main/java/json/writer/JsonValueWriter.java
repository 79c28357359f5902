/*
 * Writes Java values as JSON through android.util.JsonWriter. writeValue picks a form by runtime
 * type: null, numbers, byte arrays as Base64, other arrays and collections as JSON arrays, and
 * maps as objects. After those come an object encoder inside braces, a value encoder written bare,
 * enum names, and last the fallback encoder inside braces. Encoders write back into this writer
 * through the field methods, which write a name and a value, and the scalar methods, which write a
 * bare value. writeField applies ignoreNullValues.
 */
package json.writer;

import io.codec.CodecException;
import io.codec.FieldDescriptor;
import io.codec.ObjectEncoder;
import io.codec.ScalarWriter;
import io.codec.ValueEncoder;
import io.codec.ValueWriter;

import android.util.Base64;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonValueWriter implements ValueWriter, ScalarWriter {
    public final boolean active;
    public final JsonWriter writer;
    /**
     * Encoders are keyed by exact class and looked up with get, so a subclass of a registered
     * class does not match.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    /**
     * When true, writeField leaves null-valued fields out entirely, name included; writeBoolean,
     * writeInt and writeLong always write.
     */
    public final boolean ignoreNullValues;

    public JsonValueWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, UnsupportedEncoder fallbackEncoder, boolean ignoreNullValues) {
        active = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Goes through writeField, so a null value follows ignoreNullValues.
     */
    @Override
    public final ValueWriter writeObject(FieldDescriptor fieldDescriptor, Object value) {
        writeField(fieldDescriptor.name, value);
        return this;
    }

    @Override
    public final ValueWriter writeBoolean(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        String name = fieldDescriptor.name;
        checkActive();
        JsonWriter jsonWriter = writer;
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeInt(FieldDescriptor fieldDescriptor, int value) throws IOException {
        String name = fieldDescriptor.name;
        checkActive();
        JsonWriter jsonWriter = writer;
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value((long) value);
        return this;
    }

    @Override
    public final ValueWriter writeLong(FieldDescriptor fieldDescriptor, long value) throws IOException {
        String name = fieldDescriptor.name;
        checkActive();
        JsonWriter jsonWriter = writer;
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    /**
     * Writes a bare value with no name, for value encoders such as ScalarEncoder.
     */
    @Override
    public final ScalarWriter writeString(String value) throws IOException {
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final ScalarWriter writeBoolean(boolean value) throws IOException {
        checkActive();
        writer.value(value);
        return this;
    }

    /**
     * Recursive dispatch in which order matters. Number is tested before the array and encoder
     * checks, so an encoder registered for a Number class is never reached. The object encoder map
     * is consulted before the value encoder map.
     */
    public final JsonValueWriter writeValue(Object value) throws IOException {
        JsonWriter jsonWriter = writer;
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (value instanceof Number) {
            jsonWriter.value((Number) value);
            return this;
        }
        int i = 0;
        if (value.getClass().isArray()) {
            // A byte array becomes one Base64 string without line breaks rather than an array of
            // numbers; for example, {1, 2, 3} gives "AQID".
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                checkActive();
                jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            jsonWriter.beginArray();
            if (value instanceof int[]) {
                int[] ints = (int[]) value;
                int length = ints.length;
                while (i < length) {
                    jsonWriter.value((long) ints[i]);
                    i++;
                }
            } else if (value instanceof long[]) {
                long[] longs = (long[]) value;
                int length = longs.length;
                while (i < length) {
                    long longValue = longs[i];
                    checkActive();
                    jsonWriter.value(longValue);
                    i++;
                }
            } else if (value instanceof double[]) {
                // JsonWriter rejects NaN and infinite doubles unless it is lenient, and this
                // writer is not set lenient, so such an element throws IllegalArgumentException.
                double[] doubles = (double[]) value;
                int length = doubles.length;
                while (i < length) {
                    jsonWriter.value(doubles[i]);
                    i++;
                }
            } else if (value instanceof boolean[]) {
                boolean[] booleans = (boolean[]) value;
                int length = booleans.length;
                while (i < length) {
                    jsonWriter.value(booleans[i]);
                    i++;
                }
            } else if (value instanceof Number[]) {
                // Number[] elements recurse, so a null element is written as null.
                Number[] numbers = (Number[]) value;
                int length = numbers.length;
                while (i < length) {
                    writeValue(numbers[i]);
                    i++;
                }
            } else {
                // Any other object array, nested arrays included, recurses element by element.
                Object[] objects = (Object[]) value;
                int length = objects.length;
                while (i < length) {
                    writeValue(objects[i]);
                    i++;
                }
            }
            jsonWriter.endArray();
            return this;
        } else if (value instanceof Collection) {
            Collection<Object> collection = (Collection) value;
            jsonWriter.beginArray();
            for (Object item : collection) {
                writeValue(item);
            }
            jsonWriter.endArray();
            return this;
        } else if (value instanceof Map) {
            // Entries go through writeField, so null values are dropped when ignoreNullValues is
            // set. A key that is not a String fails the cast and is reported as a CodecException
            // naming the key and its class.
            Map<Object, Object> map = (Map) value;
            jsonWriter.beginObject();
            for (Map.Entry entry : map.entrySet()) {
                Object key = entry.getKey();
                try {
                    writeField((String) key, entry.getValue());
                } catch (ClassCastException e) {
                    throw new CodecException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                }
            }
            jsonWriter.endObject();
            return this;
        } else {
            Class cls = value.getClass();
            // Object encoders write fields into an object that this method opens and closes, while
            // value encoders write one bare value.
            ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(cls);
            if (objectEncoder != null) {
                jsonWriter.beginObject();
                objectEncoder.encode(value, this);
                jsonWriter.endObject();
                return this;
            }
            Class valueClass = value.getClass();
            ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(valueClass);
            if (valueEncoder != null) {
                valueEncoder.encode(value, this);
                return this;
            } else if (value instanceof Enum) {
                String name = ((Enum) value).name();
                checkActive();
                jsonWriter.value(name);
                return this;
            } else {
                // The fallback runs after beginObject has been written; the registry's
                // UnsupportedEncoder throws CodecException here.
                jsonWriter.beginObject();
                fallbackEncoder.encode(value, this);
                jsonWriter.endObject();
                return this;
            }
        }
    }

    /**
     * Catches everything and rethrows it unchanged, so an IOException from the writer escapes even
     * though this method declares none.
     */
    public final JsonValueWriter writeField(String name, Object value) {
        try {
            JsonWriter jsonWriter = writer;
            // Example: with ignoreNullValues false, ("a", null) writes "a":null; with it true,
            // nothing is written.
            if (!ignoreNullValues) {
                checkActive();
                jsonWriter.name(name);
                if (value == null) {
                    jsonWriter.nullValue();
                } else {
                    writeValue(value);
                }
            } else if (value != null) {
                checkActive();
                jsonWriter.name(name);
                writeValue(value);
            }
            return this;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void checkActive() {
        if (!active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
