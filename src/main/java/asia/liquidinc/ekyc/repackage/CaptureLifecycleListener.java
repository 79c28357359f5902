/*
 * Two callbacks, one for a capture starting and one for it stopping.
 */
package asia.liquidinc.ekyc.repackage;

public interface CaptureLifecycleListener {
    void onCaptureStart();

    void onCaptureStop();
}
