package state;

/**
 * Settings of the identity verification flow: its mode bits, an option flag ("1" when set) and
 * the stored pair of labels handed to the verification screen.
 */
public final class AppSettings {
    public int mode;
    public String option;
    public String storedKey;
    public String storedValue;

    public int getMode() {
        return mode;
    }
}
