/*
 * String-to-string HashMap preloaded with two code keys, each mapped to "1".
 */
package asia.liquidinc.ekyc.repackage;

import java.util.HashMap;

public final class DefaultCodeMap extends HashMap<String, String> {
    public DefaultCodeMap() {
        this.put("04023", "1");
        this.put("07023", "1");
    }
}
