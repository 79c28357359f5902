/*
 * Error kinds, each with a fixed code, title id and message id. Each also has title and message
 * strings that start null and can be set later. The codes skip 1 and 5.
 */
package asia.liquidinc.ekyc.repackage;

public enum ErrorKind implements FlowStatus {
    MAINTENANCE(0, 2131822391, 2131822386),
    SCREEN_TIMEOUT(2, 2131822133, 2131822132),
    TOKEN_EXPIRED(3, 2131822135, 2131822134),
    ERROR(4, 2131822385, 2131822384),
    UNSUPPORTED_DEVICE_ERROR(6, 2131822393, 2131822392);
    
    public final int code;
    /**
     * title and message live on the enum constants, so a value set here is seen by every later
     * user of that kind until it is changed.
     */
    public String message;
    public final int messageId;
    public String title;
    public final int titleId;

    ErrorKind(int code, int titleId, int messageId) {
        this.code = code;
        this.titleId = titleId;
        this.messageId = messageId;
    }
}
