package asia.liquidinc.ekyc.repackage;

/**
 * Receives the answer to an error the face screen showed (the WindowErrorType of its dialog).
 */
public interface ActionCallbacks {
    void onFaceVerificationState(WindowErrorType state);
}
