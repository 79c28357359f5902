package app.auth;

/**
 * A plain mutable holder; nothing shown here sets its fields.
 */
public final class RequestState {
    public String code;
    public boolean failed;
    public boolean done;
    public Object request;
    public Object response;
    public Object error;
}
