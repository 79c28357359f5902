/*
 * Checked exception that wraps a JSONException as its cause.
 */
package asia.liquidinc.ekyc.repackage;

import org.json.JSONException;

public final class JsonParseException extends Exception {
   public JsonParseException(JSONException cause) {
      super(cause);
   }
}
