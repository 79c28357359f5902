package tlv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the card-reading library's BER-TLV helpers (the library cannot be had), with the
 * members ChipReadController calls. Tags are named by their bytes in upper-case hex ("DF33").
 *
 * The tag lists and paths of the signed read's record, payload and hashed blocks are not known
 * here: they are parameters the app sets before a signed read (null until then, and a null tag
 * list finds nothing). Only DF33, the signature element, is named by ChipReadController itself.
 */
public final class TlvUtils {
    /** Tags of the signed record's entries; the first is the entry ChipReadController reads. */
    public static String[] ENTRY_TAGS;
    /** The signature element of the signature block. */
    public static final String[] DF33_TAGS = {"DF33"};
    /** Tags of the payload block, and the tag of the payload within them. */
    public static String[] PAYLOAD_TAGS;
    public static String PAYLOAD_PATH;
    /** Tags of the hashed block, and the tag of the element that is hashed. */
    public static String[] HASHED_TAGS;
    public static String HASHED_PATH;

    private TlvUtils() {
    }

    /** One element: its tag in hex, its value, and its whole encoding. */
    public static final class Element {
        public final String tag;
        public final boolean constructed;
        public final byte[] value;
        public final byte[] encoded;

        Element(String tag, boolean constructed, byte[] value, byte[] encoded) {
            this.tag = tag;
            this.constructed = constructed;
            this.value = value;
            this.encoded = encoded;
        }
    }

    /** The bytes as ASCII text; null stays null. */
    public static Object toAscii(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.US_ASCII);
    }

    /**
     * The bytes as Base64 text without line breaks; null stays null. (ResultHandler2 turns the
     * same four signature values into the same ten-value result with Base64.)
     */
    public static Object toText(byte[] bytes) {
        return bytes == null ? null : android.util.Base64.encodeToString(bytes, 2);
    }

    /**
     * The values of the listed tags found in data, keyed by tag. With nested set, constructed
     * elements are searched inside as well; the first occurrence of a tag wins.
     */
    public static Map<String, byte[]> parseTlv(byte[] data, String[] tags, boolean nested) {
        Map<String, byte[]> found = new HashMap<>();
        if (data == null || tags == null) {
            return found;
        }
        collect(convert(data), Arrays.asList(tags), nested, found);
        return found;
    }

    private static void collect(List<Element> elements, List<String> tags, boolean nested, Map<String, byte[]> found) {
        for (Element element : elements) {
            if (tags.contains(element.tag) && !found.containsKey(element.tag)) {
                found.put(element.tag, element.value);
            }
            if (nested && element.constructed) {
                collect(convert(element.value), tags, true, found);
            }
        }
    }

    /** The value of the first element of data. */
    public static byte[] unwrapTlv(byte[] data) {
        List<Element> elements = convert(data);
        if (elements.isEmpty()) {
            throw new IllegalArgumentException("no TLV element");
        }
        return elements.get(0).value;
    }

    /** The elements that follow one another in data. Malformed data throws IllegalArgumentException. */
    public static List<Element> convert(byte[] data) {
        List<Element> elements = new ArrayList<>();
        int pos = 0;
        while (pos < data.length) {
            int start = pos;
            // Padding between elements (00 or FF) carries no element.
            if ((data[pos] & 0xFF) == 0x00 || (data[pos] & 0xFF) == 0xFF) {
                pos++;
                continue;
            }
            boolean constructed = (data[pos] & 0x20) != 0;
            int tagEnd = pos + 1;
            if ((data[pos] & 0x1F) == 0x1F) {
                while (tagEnd < data.length && (data[tagEnd] & 0x80) != 0) {
                    tagEnd++;
                }
                tagEnd++;
            }
            if (tagEnd > data.length) {
                throw new IllegalArgumentException("truncated tag");
            }
            StringBuilder tag = new StringBuilder();
            for (int i = pos; i < tagEnd; i++) {
                tag.append(String.format("%02X", data[i] & 0xFF));
            }
            pos = tagEnd;
            if (pos >= data.length) {
                throw new IllegalArgumentException("truncated length");
            }
            int length = data[pos++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                if (count > 4 || pos + count > data.length) {
                    throw new IllegalArgumentException("bad length");
                }
                length = 0;
                for (int i = 0; i < count; i++) {
                    length = (length << 8) | (data[pos++] & 0xFF);
                }
            } else if (length == 0x80) {
                throw new IllegalArgumentException("indefinite length");
            }
            if (length < 0 || pos + length > data.length) {
                throw new IllegalArgumentException("truncated value");
            }
            byte[] value = Arrays.copyOfRange(data, pos, pos + length);
            pos += length;
            elements.add(new Element(tag.toString(), constructed, value, Arrays.copyOfRange(data, start, pos)));
        }
        return elements;
    }

    /** The elements encoded again, one after another. */
    public static byte[] toBytes(List<Element> elements) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Element element : elements) {
            out.write(element.encoded, 0, element.encoded.length);
        }
        return out.toByteArray();
    }

    /** The value found under path; IOException when it is missing. */
    public static byte[] extract(Map<String, byte[]> values, String path) throws IOException {
        byte[] value = path == null ? null : values.get(path);
        if (value == null) {
            throw new IOException("no element " + path);
        }
        return value;
    }

    /** Both byte strings Base64-encoded and joined by a comma. */
    public static String merge(byte[] first, byte[] second) {
        return android.util.Base64.encodeToString(first, 2) + "," + android.util.Base64.encodeToString(second, 2);
    }
}
