package app.auth;

/**
 * A plain mutable holder; nothing shown here sets its fields.
 */
public final class RequestState {
    /** The certificate-confirm screen's arguments, kept for its views and its back handling. */
    public String stateParam;
    public String fullName;
    public String address;
    public String birthDate;
    public boolean isForSmartphones;
    public boolean closeApAgentWhenBack;
    public String code;
    public boolean failed;
    public boolean done;
    public Object request;
    public Object response;
    public Object error;
}
