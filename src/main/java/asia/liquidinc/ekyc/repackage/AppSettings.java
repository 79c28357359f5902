package asia.liquidinc.ekyc.repackage;

/**
 * What a JPKI chip verification step works with: the screen it shows once the request passed its
 * checks and hides when it was refused.
 */
public final class AppSettings {
    public final VerificationScreen screen;

    public AppSettings(VerificationScreen screen) {
        this.screen = screen;
    }
}
