package asia.liquidinc.ekyc.repackage;

/**
 * The host of the auto-verification restart dialog: onRestart when the user goes on (confirm or
 * cancel), onRetry when the user asks to try again. The names keep clear of Fragment's own
 * onStart/onStop, as the hosts are fragments.
 */
public interface ReaderCallback {

    void onRestart();
    void onRetry();
}
