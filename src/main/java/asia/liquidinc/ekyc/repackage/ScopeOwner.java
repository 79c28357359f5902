package asia.liquidinc.ekyc.repackage;

/**
 * Takes the answer of the window error dialog of the wa chip screen.
 */
public interface ScopeOwner {
    void onCancelRequest(WindowErrorType windowErrorType);
}
