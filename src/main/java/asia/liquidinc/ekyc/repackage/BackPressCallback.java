package asia.liquidinc.ekyc.repackage;

public final class BackPressCallback extends androidx.activity.OnBackPressedCallback {
    public final ChipCaptureFragment navigator;
    public final ChipReadingFragment2 heScreen;
    public final ChipReadingFragment3 waScreen;
    /** Set instead of the chip screens for the manual document screen. */
    public ManualDocumentFragment manualScreen;
    /** Set instead of the chip screens for the face screen. */
    public FaceVerificationFragment faceScreen;
    public ChipReadPositionFragment positionScreen;

    public BackPressCallback(ChipCaptureFragment chipReadingFragment) {
        // Created enabled, so every back press goes to the presenter while this callback is
        // registered.
        super(true);
        this.navigator = chipReadingFragment;
        this.heScreen = null;
        this.waScreen = null;
    }

    /** The same callback for the he chip reading screen. */
    public BackPressCallback(ChipReadingFragment2 chipReadingFragment) {
        super(true);
        this.navigator = null;
        this.heScreen = chipReadingFragment;
        this.waScreen = null;
    }

    /** The same callback for the wa chip reading screen, which asks its presenter about leaving. */
    public BackPressCallback(ChipReadingFragment3 chipReadingFragment) {
        super(true);
        this.navigator = null;
        this.heScreen = null;
        this.waScreen = chipReadingFragment;
    }

    /** The manual document screen: a back press leaves the capture with its quit teardown. */
    public BackPressCallback(ManualDocumentFragment fragment) {
        super(true);
        this.navigator = null;
        this.heScreen = null;
        this.waScreen = null;
        this.manualScreen = fragment;
    }

    /** The face screen: a back press ends the face flow as the applicant's choice. */
    public BackPressCallback(FaceVerificationFragment fragment) {
        super(true);
        this.navigator = null;
        this.heScreen = null;
        this.waScreen = null;
        this.faceScreen = fragment;
    }

    public BackPressCallback(ChipReadPositionFragment fragment) {
        super(true);
        this.navigator = null;
        this.heScreen = null;
        this.waScreen = null;
        this.positionScreen = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        if (this.positionScreen != null) {
            this.positionScreen.presenter.onBackPressed();
            return;
        }
        if (this.manualScreen != null) {
            this.manualScreen.onDismiss();
            return;
        }
        if (this.faceScreen != null) {
            this.faceScreen.presenter.finish(true);
            return;
        }
        if (this.waScreen != null) {
            this.waScreen.onBackRequested();
            return;
        }
        if (this.heScreen != null) {
            this.heScreen.presenter.onBackPressed();
            return;
        }
        this.navigator.presenter.onBack();
    }
}
