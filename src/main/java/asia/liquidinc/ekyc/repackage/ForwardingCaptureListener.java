/*
 * Receives capture start and stop for an OnlineSessionStarter; both callbacks only dereference the
 * starter's target, throwing if it is null, and do nothing else.
 */
package asia.liquidinc.ekyc.repackage;

public final class ForwardingCaptureListener implements CaptureLifecycleListener {
    public final OnlineSessionStarter starter;

    public ForwardingCaptureListener(OnlineSessionStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void onCaptureStart() {
        this.starter.target.getClass();
    }

    @Override
    public final void onCaptureStop() {
        this.starter.target.getClass();
    }

}
