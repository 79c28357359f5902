package asia.liquidinc.ekyc.repackage;

/**
 * The capture step's card model and the session it reports model failures to.
 */
public final class CardCaptureSession {
    public final CardPositionAnalyzer analyzer;
    public final AppContext appContext;

    public CardCaptureSession(CardPositionAnalyzer analyzer, AppContext appContext) {
        this.analyzer = analyzer;
        this.appContext = appContext;
    }
}
