/*
 * Resets shared verification state. The token holder gets fresh session data and a zero score, the
 * session store gets a new Session, and the chip progress count and both values are cleared.
 * Finally, the global face analyzer is released if one is set.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResetController {
    public final TokenHolder resultState;
    public final SessionStore sessionState;
    public final ChipProgress chipState;

    public ResetController(TokenHolder resultState, SessionStore sessionState, ChipProgress chipState) {
        this.resultState = resultState;
        this.sessionState = sessionState;
        this.chipState = chipState;
    }

    public final void reset() {
        TokenHolder resultStore = resultState;
        // getClass() only dereferences the store, so a null store fails here before anything is
        // reset.
        resultStore.getClass();
        resultStore.data = new SessionData();
        resultStore.score = 0.0d;

        SessionStore sessionStore = sessionState;
        sessionStore.getClass();
        sessionStore.session = new Session();

        ChipProgress chipStore = chipState;
        chipStore.count = 0;
        chipStore.primary = null;
        chipStore.secondary = null;

        FaceAnalyzer faceLivenessDetection = FaceAnalyzerHolder.analyzer;

        if (faceLivenessDetection != null) {
            faceLivenessDetection.release();
        }

    }
}
