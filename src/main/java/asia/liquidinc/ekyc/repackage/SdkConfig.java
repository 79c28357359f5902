package asia.liquidinc.ekyc.repackage;

/**
 * The SDK configuration of a session; endpoint is the verification server's base URL.
 */
public final class SdkConfig {
    public final String endpoint;

    public SdkConfig(String endpoint) {
        this.endpoint = endpoint;
    }
}
