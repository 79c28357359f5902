package asia.liquidinc.ekyc.repackage;

/**
 * Builds the request factory the log storage sends with.
 */
public abstract class RequestFactories {
    public static RequestFactory create() {
        return new RequestFactory();
    }
}
