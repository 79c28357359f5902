package asia.liquidinc.ekyc.repackage;

/**
 * Two argument-free navigation hooks, onBack and onFinish.
 */
public interface NavigationCallbacks {
    void onBack();

    void onFinish();
}
