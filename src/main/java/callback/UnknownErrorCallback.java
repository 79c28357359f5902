package callback;

/**
 * What UnknownErrorActivity runs when it is left: onBack for the back key, call for its close
 * button (ActionClickListener2 kind 8). Set in UnknownErrorActivity.backHandler.
 */
public interface UnknownErrorCallback {
    void call();

    void onBack();
}
