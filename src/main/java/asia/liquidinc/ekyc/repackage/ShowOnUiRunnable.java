package asia.liquidinc.ekyc.repackage;

/**
 * Posted to the UI thread by ChipReadingFragment3.showOnUiThread: the step's title goes on the
 * header and the card view moves to the step (as the he screen's bindStep).
 */
public final class ShowOnUiRunnable implements Runnable {
    public final ChipReadingFragment3 fragment;
    public final ChipReadingStep step;
    public final ChipReadRequest request;

    public ShowOnUiRunnable(ChipReadingFragment3 fragment, ChipReadingStep step, ChipReadRequest request) {
        this.fragment = fragment;
        this.step = step;
        this.request = request;
    }

    @Override
    public final void run() {
        fragment.headerView.titleView.setText(step.titleId);
        fragment.cardView.showStep(step);
    }
}
