package asia.liquidinc.ekyc.repackage;

/**
 * Run on the UI thread with what the portal app signed (ResultHandler2): as ReadRequestTask does
 * for the wa card read, the read's data is kept as the screen session's result.
 */
public final class ResultDeliveryTask implements Runnable {
    public final AppController fragment;
    public final ReadRequest result;

    public ResultDeliveryTask(AppController fragment, ReadRequest result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void run() {
        fragment.screenState.components.result = result;
    }
}
