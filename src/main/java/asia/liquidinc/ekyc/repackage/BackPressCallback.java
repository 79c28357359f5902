package asia.liquidinc.ekyc.repackage;

public final class BackPressCallback extends androidx.activity.OnBackPressedCallback {
    public final ChipReadingFragment2 navigator;
    public final ChipReadingFragment3 waScreen;

    public BackPressCallback(ChipReadingFragment2 chipReadingFragment) {
        // Created enabled, so every back press goes to the presenter while this callback is
        // registered.
        super(true);
        this.navigator = chipReadingFragment;
        this.waScreen = null;
    }

    /** The same callback for the wa chip reading screen, which asks its presenter about leaving. */
    public BackPressCallback(ChipReadingFragment3 chipReadingFragment) {
        super(true);
        this.navigator = null;
        this.waScreen = chipReadingFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        if (this.waScreen != null) {
            this.waScreen.onBackRequested();
            return;
        }
        this.navigator.presenter.onBackPressed();
    }
}
