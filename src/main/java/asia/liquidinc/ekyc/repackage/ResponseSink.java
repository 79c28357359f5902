package asia.liquidinc.ekyc.repackage;

/**
 * Run on the wa presenter's scheduler after an NFC tag reached ChipReadingFragment3.accept: the
 * card is being read, so the screen shows its progress overlay (the he screen's IntentAction).
 */
public final class ResponseSink implements Task {
    public final ChipIdentificationPresenter presenter;

    public ResponseSink(ChipIdentificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void execute() {
        presenter.view.refreshReadingUi();
        presenter.readCard();
    }
}
