package asia.liquidinc.ekyc.repackage;

/**
 * One request header, name and value, as the API clients list them.
 */
public final class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
