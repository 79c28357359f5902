package asia.liquidinc.ekyc.repackage;

/**
 * Refreshes the chip capture screen's content on the UI thread once fresh chip parameters are
 * stored (ChipCaptureFragment.onContentChanged): the content view is redrawn.
 */
public final class ContentRefreshRunnable implements Runnable {
    public final ChipCaptureFragment fragment;

    public ContentRefreshRunnable(ChipCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.contentView.invalidate();
    }
}
