package messaging;

import app.codes.CodedEnum;

/**
 * Enum of possible message types for a notification
 */
public enum MessageType implements CodedEnum {

    /**
     * Unknown Message Type
     */
    UNKNOWN(0),

    /**
     * Data message
     */
    DATA_MESSAGE(1),

    /**
     * Topic message
     */
    TOPIC(2),

    /**
     * Display notification
     */
    DISPLAY_NOTIFICATION(3);

    /**
     * getCode reads this field, not the ordinal, so a new constant needs its own unused code.
     */
    public final int code;

    MessageType(int code){
        this.code = code;
    }

    @Override
    public final int getCode(){
        return this.code;
    }
}
