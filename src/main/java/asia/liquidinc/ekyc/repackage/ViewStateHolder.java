package asia.liquidinc.ekyc.repackage;

/**
 * The session the capture views are drawn from.
 */
public final class ViewStateHolder {
    public final AppContext appContext;

    public ViewStateHolder(AppContext appContext) {
        this.appContext = appContext;
    }
}
