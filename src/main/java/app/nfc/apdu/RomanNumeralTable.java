/*
 * Holds a fixed map from four-character hex strings to single Roman numeral characters: twelve
 * capital forms under keys starting with 2D and twelve small forms under keys starting with 2C.
 */
package app.nfc.apdu;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class RomanNumeralTable {
    public static final Map numerals;

    static {
        HashMap m = new HashMap();
        m.put("2D35", "Ⅰ");
        m.put("2D36", "Ⅱ");
        m.put("2D37", "Ⅲ");
        m.put("2D38", "Ⅳ");
        m.put("2D39", "Ⅴ");
        m.put("2D3A", "Ⅵ");
        m.put("2D3B", "Ⅶ");
        m.put("2D3C", "Ⅷ");
        m.put("2D3D", "Ⅸ");
        m.put("2D3E", "Ⅹ");
        m.put("2D3F", "Ⅺ");
        m.put("2D57", "Ⅻ");
        m.put("2C35", "ⅰ");
        m.put("2C36", "ⅱ");
        m.put("2C37", "ⅲ");
        m.put("2C38", "ⅳ");
        m.put("2C39", "ⅴ");
        m.put("2C3A", "ⅵ");
        m.put("2C3B", "ⅶ");
        m.put("2C3C", "ⅷ");
        m.put("2C3D", "ⅸ");
        m.put("2C3E", "ⅹ");
        m.put("2C3F", "ⅺ");
        m.put("2C40", "ⅻ");
        // Because the map is unmodifiable, put on numerals throws UnsupportedOperationException,
        // and a lookup of a key not listed here returns null.
        numerals = Collections.unmodifiableMap(m);
    }
}
