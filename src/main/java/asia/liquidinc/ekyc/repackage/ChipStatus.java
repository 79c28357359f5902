package asia.liquidinc.ekyc.repackage;

/**
 * Outcome of a chip read or verification. Callers switch on ordinal() by position (0..86), but
 * name only some of the positions, so each status carries its code instead of an enum position.
 * Statuses named here keep the code the ordinal switches show for them; a name no switch shows
 * keeps -1, so it falls to the default branch of every switch. A code no name is known for is
 * a status of its own, made by ChipStatusFactory.
 */
public final class ChipStatus {
    // ChipErrorType gives 6, 7 and 36 the PIN format screen, and ResultCheckHandler stops the
    // read at 6: a password refused before reading.
    public static final ChipStatus UNACCEPTABLE_PASSWORD = new ChipStatus("UNACCEPTABLE_PASSWORD", 6);
    // ChipErrorType gives 1, 2 and 9 the network error screen; 1 and 2 are the NFC statuses
    // ChipReadingFragment2 makes when the device has no NFC or it is off.
    public static final ChipStatus NETWORK_ERROR = new ChipStatus("NETWORK_ERROR", 9);
    // No switch shows a position for the names below.
    public static final ChipStatus MAINTENANCE = new ChipStatus("MAINTENANCE", -1);
    public static final ChipStatus MAINTENANCE_INVALID_BODY = new ChipStatus("MAINTENANCE_INVALID_BODY", -1);
    public static final ChipStatus TOKEN_EXPIRED = new ChipStatus("TOKEN_EXPIRED", -1);
    public static final ChipStatus SERVER_INVALID_REQUEST = new ChipStatus("SERVER_INVALID_REQUEST", -1);
    public static final ChipStatus IC_EXPIRED_DATE = new ChipStatus("IC_EXPIRED_DATE", -1);
    public static final ChipStatus MULTI_WINDOW_UNSUPPORTED = new ChipStatus("MULTI_WINDOW_UNSUPPORTED", -1);
    public static final ChipStatus INVALID_ARGUMENT_BASE64_TARGET_DATA = new ChipStatus("INVALID_ARGUMENT_BASE64_TARGET_DATA", -1);
    public static final ChipStatus INVALID_FUNCTION_ARGUMENT = new ChipStatus("INVALID_FUNCTION_ARGUMENT", -1);
    public static final ChipStatus FACE_JPKI_NOT_READY = new ChipStatus("FACE_JPKI_NOT_READY", -1);

    static final ChipStatus[] NAMED = {
        UNACCEPTABLE_PASSWORD, NETWORK_ERROR, MAINTENANCE, MAINTENANCE_INVALID_BODY,
        TOKEN_EXPIRED, SERVER_INVALID_REQUEST, IC_EXPIRED_DATE, MULTI_WINDOW_UNSUPPORTED,
        INVALID_ARGUMENT_BASE64_TARGET_DATA, INVALID_FUNCTION_ARGUMENT, FACE_JPKI_NOT_READY
    };

    private final String name;
    private final int code;

    ChipStatus(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /** The position the callers' switches use. */
    public int ordinal() {
        return code;
    }

    /** The constant's name; a status known only by its code gives the code. */
    public String name() {
        return name;
    }

    /** Whether ChipResultHandler logs the status by name: no code shows a status it skips. */
    public boolean isReportable() {
        return true;
    }

    @Override
    public String toString() {
        return name;
    }
}
