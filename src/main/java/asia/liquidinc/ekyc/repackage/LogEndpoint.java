package asia.liquidinc.ekyc.repackage;

/**
 * The log uploads of the verification server: client logs and UX (tap and sensor) logs, each a
 * POST with a body and an answer read.
 */
public enum LogEndpoint implements EndpointSpec {
    CLIENT_LOGS("/client_logs"),
    UX_LOGS("/ux_logs");

    public final String path;

    LogEndpoint(String path) {
        this.path = path;
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final int getStepCode() {
        return 1;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean isSkippable() {
        return true;
    }
}
