/*
 * Checked exception that wraps a JSONException as its cause.
 */
package asia.liquidinc.ekyc.repackage;

import org.json.JSONException;

public final class JsonParseException2 extends Exception {
    public JsonParseException2(JSONException jSONException) {
        super(jSONException);
    }
}
