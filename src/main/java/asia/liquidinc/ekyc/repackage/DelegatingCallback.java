package asia.liquidinc.ekyc.repackage;

/**
 * Both callbacks only dereference target.host and throw if it is null.
 */
public final class DelegatingCallback implements ChipReadCallback {

    public final ProgressTarget target;

    public DelegatingCallback(final ProgressTarget target) {
        this.target = target;
    }

    // Only a null check on the host; nothing else happens here.
    @Override
    public final void onStarted() {
        this.target.host.getClass();
    }

    @Override
    public final void onFinished() {
        this.target.host.getClass();
    }
}
