package asia.liquidinc.ekyc.repackage;

/**
 * The follow-up ChipCaptureFragment.showVerificationStatus schedules a second after showing a
 * read's status: the flow goes on from its current step.
 */
public final class DelayedResultRunnable implements Runnable {
    public final ChipCaptureFragment fragment;

    public DelayedResultRunnable(ChipCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.presenter.proceed();
    }
}
