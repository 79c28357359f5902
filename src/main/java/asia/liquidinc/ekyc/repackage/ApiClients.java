package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide ApiClient (the ClientHolder slot the face screen fills too), created on first
 * use without locking (callers run on the main thread).
 */
public abstract class ApiClients {
    public static ApiClient get() {
        if (ClientHolder.instance == null) {
            ClientHolder.instance = new ApiClient();
        }
        return ClientHolder.instance;
    }
}
