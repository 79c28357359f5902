package asia.liquidinc.ekyc.repackage;

/**
 * Told a step of the wa My Number card read with the credential chosen for it (first-commit
 * app.bridge.SessionBridge relays it to ChipReadingFragment3.forwardResult).
 */
public interface ReadCallback {
    void forwardResult(ChipReadingStep step, CredentialType outcome);
}
