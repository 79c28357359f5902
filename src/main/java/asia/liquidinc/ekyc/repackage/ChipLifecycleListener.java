package asia.liquidinc.ekyc.repackage;

/**
 * Told when a chip screen's dialog has gone.
 */
public interface ChipLifecycleListener {
    void onDismissed();
}
