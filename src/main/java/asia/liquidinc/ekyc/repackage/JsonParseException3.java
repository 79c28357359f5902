package asia.liquidinc.ekyc.repackage;

/**
 * A server answer could not be read as the expected JSON.
 */
public final class JsonParseException3 extends Exception {
    public JsonParseException3(Throwable cause) {
        super(cause);
    }
}
