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

/**
 * Writes values as JSON through JsonWriter. Encoder lookups use the exact runtime class, so a
 * subclass of a registered type does not match.
 */
public final class JsonValueWriter implements ValueWriter, ScalarWriter {
    /**
     * Final and set true in the constructor, so checkActive never throws for this writer.
     */
    public final boolean active;
    public final JsonWriter writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonValueWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, UnsupportedEncoder fallbackEncoder, boolean ignoreNullValues) {
        active = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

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
        // Widening to long keeps every int value exact.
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

    public final JsonValueWriter writeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = writer;
        // Order matters: null and Number are handled before arrays, collections, maps and
        // encoders, so a registered encoder never sees them.
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        int i = 0;
        if (obj.getClass().isArray()) {
            // A byte array becomes one string rather than a JSON array of numbers.
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                checkActive();
                jsonWriter.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                int[] ints = (int[]) obj;
                int length = ints.length;
                while (i < length) {
                    jsonWriter.value((long) ints[i]);
                    i++;
                }
            } else if (obj instanceof long[]) {
                long[] longs = (long[]) obj;
                int length = longs.length;
                while (i < length) {
                    long longValue = longs[i];
                    checkActive();
                    jsonWriter.value(longValue);
                    i++;
                }
            } else if (obj instanceof double[]) {
                double[] doubles = (double[]) obj;
                int length = doubles.length;
                while (i < length) {
                    jsonWriter.value(doubles[i]);
                    i++;
                }
            } else if (obj instanceof boolean[]) {
                boolean[] booleans = (boolean[]) obj;
                int length = booleans.length;
                while (i < length) {
                    jsonWriter.value(booleans[i]);
                    i++;
                }
            } else if (obj instanceof Number[]) {
                Number[] numbers = (Number[]) obj;
                int length = numbers.length;
                while (i < length) {
                    writeValue(numbers[i]);
                    i++;
                }
            } else {
                Object[] objects = (Object[]) obj;
                int length = objects.length;
                while (i < length) {
                    writeValue(objects[i]);
                    i++;
                }
            }
            // Every array kind except byte[] closes here, and an empty array comes out as [].
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Collection) {
            Collection<Object> collection = (Collection) obj;
            jsonWriter.beginArray();
            for (Object item : collection) {
                writeValue(item);
            }
            jsonWriter.endArray();
            return this;
        } else if (obj instanceof Map) {
            Map<Object, Object> map = (Map) obj;
            jsonWriter.beginObject();
            for (Map.Entry entry : map.entrySet()) {
                Object key = entry.getKey();
                try {
                    // Entries go through writeField, so ignoreNullValues also drops map entries
                    // whose value is null. A non-String key becomes a CodecException with the cast
                    // failure as its cause.
                    writeField((String) key, entry.getValue());
                } catch (ClassCastException e) {
                    throw new CodecException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                }
            }
            jsonWriter.endObject();
            return this;
        } else {
            Class cls = obj.getClass();
            // Object encoders are tried first and get an enclosing JSON object. Value encoders
            // write a bare value.
            ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(cls);
            if (objectEncoder != null) {
                jsonWriter.beginObject();
                objectEncoder.encode(obj, this);
                jsonWriter.endObject();
                return this;
            }
            Class valueClass = obj.getClass();
            ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(valueClass);
            if (valueEncoder != null) {
                valueEncoder.encode(obj, this);
                return this;
            } else if (obj instanceof Enum) {
                String name = ((Enum) obj).name();
                checkActive();
                jsonWriter.value(name);
                return this;
            } else {
                jsonWriter.beginObject();
                fallbackEncoder.encode(obj, this);
                jsonWriter.endObject();
                return this;
            }
        }
    }

    public final JsonValueWriter writeField(String name, Object value) {
        try {
            JsonWriter jsonWriter = writer;
            // With ignoreNullValues set, a null value drops the name too, since JsonWriter needs a
            // value after every name.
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
            // Lets IOException from JsonWriter escape unchecked, since this method declares no
            // exceptions.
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
