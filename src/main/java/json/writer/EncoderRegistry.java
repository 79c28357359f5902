/*
 * Holds the encoder tables for the JSON writer: object encoders, which fill a JSON object, and
 * value encoders, which write one bare value. String, Boolean and Date start as value encoders.
 */
package json.writer;

import io.codec.ObjectEncoder;
import io.codec.config.EncoderConfig;

import java.util.Date;
import java.util.HashMap;

public final class EncoderRegistry implements EncoderConfig {
    public static final UnsupportedEncoder fallbackEncoder = new UnsupportedEncoder();
    public static final ScalarEncoder stringEncoder = new ScalarEncoder(0);
    public static final ScalarEncoder booleanEncoder = new ScalarEncoder(1);
    public static final DateEncoder dateEncoder = new DateEncoder();
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public final UnsupportedEncoder defaultEncoder = EncoderRegistry.fallbackEncoder;
    public boolean ignoreNullValues = false;

    public EncoderRegistry() {
        valueEncoders.put(String.class, stringEncoder);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, booleanEncoder);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }

    /**
     * Removes the class from the value map so the object encoder alone applies, and returns this
     * for chaining.
     */
    public final EncoderConfig registerObjectEncoder(Class clazz, ObjectEncoder objectEncoder) {
        objectEncoders.put(clazz, objectEncoder);
        valueEncoders.remove(clazz);
        return this;
    }
}
