package asia.liquidinc.ekyc.repackage;

/**
 * Sets the listener mode the capture restarts in (1 or 2, from the capture event).
 */
public final class ChipStateListener {
    public final AppContext appContext;

    public ChipStateListener(AppContext appContext) {
        this.appContext = appContext;
    }

    public final void setMode(int mode) {
        this.appContext.state.listenerMode = mode;
    }
}
