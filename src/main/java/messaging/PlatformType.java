package messaging;

import app.codes.CodedEnum;

/**
 * Enum of possible platforms a device can be using
 */
public enum PlatformType implements CodedEnum {

    /**
     * Unknown Platform type
     */
    UNKNOWN_OS(0),

    /**
     * Android OS
     */
    ANDROID(1),

    /**
     * iOS
     */
    IOS(2),

    /**
     * Web
     */
    WEB(3);

    /**
     * getCode returns the explicit code, not the ordinal, so keep the codes unique across
     * constants.
     */
    public final int code;

    PlatformType(int code){
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
