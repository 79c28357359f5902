/*
 * Tests JsonValueWriter with the encoders an EncoderRegistry holds. The encode helper passes the
 * registry's object encoders, value encoders, default encoder and null flag to a writer over a
 * StringWriter, writes one value and flushes it. The expected text shows that map entries keep
 * insertion order and how the built-in types are written, as seen in the assertions.
 */
package json.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.codec.CodecException;
import io.codec.FieldDescriptor;
import io.codec.ValueWriter;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonValueWriterTest {
    /**
     * A type with no built-in encoding, so it can be written only when an object encoder is
     * registered for it.
     */
    static final class Point {
        final int x;

        Point(int x) {
            this.x = x;
        }
    }

    private static String encode(EncoderRegistry registry, Object value) throws Exception {
        StringWriter out = new StringWriter();
        JsonValueWriter writer = new JsonValueWriter(out, registry.objectEncoders, registry.valueEncoders,
                registry.defaultEncoder, registry.ignoreNullValues);
        writer.writeValue(value);
        writer.writer.flush();
        return out.toString();
    }

    @Test
    public void registeredEncodersWriteAValueAsJson() throws Exception {
        EncoderRegistry registry = new EncoderRegistry();
        // The Point encoder writes a single int field x, so Point(3) becomes {"x":3}, with the
        // braces added by the writer around the encoder's fields.
        registry.registerObjectEncoder(Point.class, (value, writer) ->
                ((ValueWriter) writer).writeInt(new FieldDescriptor("x"), ((Point) value).x));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("point", new Point(3));
        map.put("name", "a");
        map.put("ok", true);
        // The bytes 01 02 03 are written as the Base64 string AQID.
        map.put("bytes", new byte[]{1, 2, 3});
        // Integers are written without a fraction (1) and doubles with one (2.5).
        map.put("list", Arrays.asList(1, 2.5));
        // Date(0) is the epoch, written in UTC with milliseconds and a Z suffix.
        map.put("when", new Date(0));
        // While ignoreNullValues is false, a null value is kept and written as null.
        map.put("none", null);
        assertEquals("{\"point\":{\"x\":3},\"name\":\"a\",\"ok\":true,\"bytes\":\"AQID\",\"list\":[1,2.5],"
                + "\"when\":\"1970-01-01T00:00:00.000Z\",\"none\":null}", encode(registry, map));
        // Changing the flag after the first encode works because encode reads the registry's
        // fields again on each call.
        registry.ignoreNullValues = true;
        // The only entry is dropped, which leaves an empty object and not empty output.
        assertEquals("{}", encode(registry, Collections.singletonMap("none", null)));
    }

    @Test
    public void unregisteredTypesAndNonStringKeysAreRejected() throws Exception {
        EncoderRegistry registry = new EncoderRegistry();
        try {
            encode(registry, new Point(1));
            fail();
        } catch (CodecException e) {
            assertTrue(e.getMessage().startsWith("Couldn't find encoder for type"));
        }
        try {
            // With an Integer key, casting the key to String fails, and the failure reaches the
            // caller wrapped in CodecException, not as a bare ClassCastException.
            encode(registry, Collections.singletonMap(1, "x"));
            fail();
        } catch (CodecException e) {
            assertTrue(e.getCause() instanceof ClassCastException);
        }
    }
}
