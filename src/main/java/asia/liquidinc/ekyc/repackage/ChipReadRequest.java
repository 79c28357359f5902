package asia.liquidinc.ekyc.repackage;

/**
 * The state of one chip read on the reading screen: the error it ended with, if any, and whether
 * the user confirmed quitting.
 */
public final class ChipReadRequest {
    public ChipError error;
    public boolean quitConfirmed;

    /** Back to a fresh read: no error, no quit confirmed. */
    public final void reset() {
        error = null;
        quitConfirmed = false;
    }
}
