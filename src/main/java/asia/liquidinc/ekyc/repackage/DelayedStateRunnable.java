package asia.liquidinc.ekyc.repackage;

/**
 * The delayed step of the he chip reading dialog: 1500 ms after READ_WAITING_2 was shown, the
 * dialog moves on to the state after it, READ_SUCCESS.
 */
public final class DelayedStateRunnable implements Runnable {
    public final ChipReadingProgressDialog dialog;

    public DelayedStateRunnable(ChipReadingProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.setViewModel(ReadState.READ_SUCCESS);
    }
}
