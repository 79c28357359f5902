package asia.liquidinc.ekyc.repackage;

public final class BackPressCallback extends androidx.activity.OnBackPressedCallback {
    public final ChipReadingFragment2 navigator;

    public BackPressCallback(ChipReadingFragment2 chipReadingFragment) {
        // Created enabled, so every back press goes to the presenter while this callback is
        // registered.
        super(true);
        this.navigator = chipReadingFragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.navigator.presenter.onBack();
    }
}
