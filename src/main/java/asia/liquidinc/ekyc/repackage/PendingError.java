package asia.liquidinc.ekyc.repackage;

/**
 * An error waiting to be shown by the capture screen, with its title and message; handled is set
 * once the screen has sent it on, so it goes out only once.
 */
public final class PendingError {
    public String title;
    public String message;
    public boolean handled;
    /**
     * The ChipErrorType name of an error the applicant can retry from (the capture screen shows its
     * restart dialog, which takes the type by name); null for any other error.
     */
    public String recoverableType;
}
