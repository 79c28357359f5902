package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's process-wide session: one holder of the applicant's credentials (verification
 * server and request token) and the SDK configuration, filled when a session starts.
 */
public abstract class AuthFragment {
    public static ViewHolder instance;

    public static synchronized ViewHolder getInstance() {
        if (instance == null) {
            instance = new ViewHolder();
        }
        return instance;
    }

    public static ViewHolder get() {
        return getInstance();
    }
}
