package asia.liquidinc.ekyc.repackage;

/**
 * Posted to the UI thread by ChipReadingFragment2.bindStep: shows the step's header title on the
 * screen's header view.
 */
public final class ChipDispatchRunnable implements Runnable {
    public final ChipReadingFragment2 fragment;
    public final ResponseHandler header;

    public ChipDispatchRunnable(ChipReadingFragment2 fragment, ResponseHandler header) {
        this.fragment = fragment;
        this.header = header;
    }

    @Override
    public final void run() {
        fragment.headerView.titleView.setText(header.title);
    }
}
