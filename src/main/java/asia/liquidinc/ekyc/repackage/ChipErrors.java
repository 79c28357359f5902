package asia.liquidinc.ekyc.repackage;

import app.nfc.apdu.CardResultCodes;

/**
 * Turns a card reader's result code into the ResultEvent the reading screens handle. Code 0 is
 * success and gives no event. Which event code each card code stands for is not known here, so a
 * failing code is passed on unchanged (38, the missing ID portal app, is made by MynaLauncher
 * itself); the event takes the reader's message for the code where it has one.
 */
public final class ChipErrors {
    /** The code the readers give when reading threw: "an unknown error occurred". */
    public static final int UNKNOWN_ERROR = 99999;

    private ChipErrors() {
    }

    /** The event for a reader's code read in the session the holder keeps; null on success. */
    public static ResultEvent fromCode(int code, ScanSessionHolder session) {
        if (code == 0) {
            return null;
        }
        ResultEvent event = new ResultEvent(code);
        event.message = CardResultCodes.codes.get(code);
        return event;
    }

    public static ResultEvent fromStatus(int status, ScanSessionHolder session) {
        return fromCode(status, session);
    }

    /** A read or parse that threw ends as the readers' unknown error, with the exception's text. */
    public static ResultEvent fromException(Exception e) {
        ResultEvent event = new ResultEvent(UNKNOWN_ERROR);
        event.message = e.toString();
        return event;
    }
}
