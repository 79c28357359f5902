package asia.liquidinc.ekyc.repackage;

/**
 * An error waiting to be shown by the capture screen, with its title and message; handled is set
 * once the screen has sent it on, so it goes out only once.
 */
public final class PendingError {
    public String title;
    public String message;
    public boolean handled;
}
