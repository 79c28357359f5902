/*
 * Holds a NameKey with one key string and one value string, each set once in the constructor.
 */
package asia.liquidinc.ekyc.repackage;

public final class RequestInfo {
    public final NameKey request;
    public final String key;
    public final String value;

    public RequestInfo(NameKey request, String key, String value) {
        this.request = request;
        this.key = key;
        this.value = value;
    }
}
