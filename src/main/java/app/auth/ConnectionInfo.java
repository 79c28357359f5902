package app.auth;

import java.io.Serializable;

/**
 * A plain mutable holder with no logic; extra accepts only Serializable values.
 */
public final class ConnectionInfo {
    public String code;
    public String url;
    public String apiResult;
    public String value;
    public boolean ageCommError;
    public Object data;
    public Object request;
    public Object response;
    public Object payload;
    public Object tag;
    public Serializable extra;
}
