/*
 * Keeps the time source, card position analyzer, app context and container holder it is given in
 * final fields. It has no methods, so any code that runs the model reads these fields directly.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Runs the card position model on preview frames for the session.
 */
public final class FrameAnalyzer {
    public final TimeSource timeSource;
    public final CardPositionAnalyzer analyzer;
    public final AppContext appContext;
    public final ContainerHolder containerHolder;

    public FrameAnalyzer(TimeSource timeSource, CardPositionAnalyzer analyzer, AppContext appContext, ContainerHolder containerHolder) {
        this.timeSource = timeSource;
        this.analyzer = analyzer;
        this.appContext = appContext;
        this.containerHolder = containerHolder;
    }
}
