package messaging;

import app.codes.CodedEnum;

/**
 * Enum of possible event types for a message
 */
public enum MessageEventType implements CodedEnum {

    /**
     * Unknown Event Type
     */
    UNKNOWN_EVENT(0),

    /**
     * Message was delivered
     */
    MESSAGE_DELIVERED(1),

    /**
     * Message was opened
     */
    MESSAGE_OPEN(2);

    /**
     * The codes equal declaration order here, but getCode returns this field, so reordering the
     * constants leaves the codes unchanged.
     */
    public final int code;

    MessageEventType(int code){
        this.code = code;
    }

    @Override
    public final int getCode(){
        return this.code;
    }

}
