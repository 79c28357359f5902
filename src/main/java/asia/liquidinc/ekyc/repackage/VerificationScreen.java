package asia.liquidinc.ekyc.repackage;

/**
 * The screen a JPKI chip verification runs on, as VerificationStep shows and hides it.
 * Implemented by that screen.
 */
public interface VerificationScreen {
    void show();

    void hide();
}
