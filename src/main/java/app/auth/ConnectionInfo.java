/*
 * Carries request, response and personal-data values as public fields with no behaviour of its
 * own. Callers read and write the fields directly, and each field holds the default null or false
 * until something sets it.
 */
package app.auth;

import java.io.Serializable;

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
    /** The name-input screen's values, saved and restored under its KEY_* bundle keys. */
    public String stateParam;
    public String fullName;
    public boolean hasMaidenName;
    public String fullMaidenName;
    public String addressCode;
    public String addressSub;
    public String addressText;
    public String gender;
    public String birthDate;
    public String onlineCheckResult;
    public String nameKana;
}
