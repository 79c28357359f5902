package asia.liquidinc.ekyc.repackage;

/**
 * Run on the he presenter's executor after an NFC tag reached ChipReadingFragment2.accept: the
 * card is being read, so the screen shows its progress (the wa screen's ResponseSink) and reads it
 * with the input confirmed last, by the screen's card kind (handleCommand).
 */
public final class IntentAction implements Task {
    public final ChipReadingPresenter presenter;

    public IntentAction(ChipReadingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void execute() {
        presenter.view.onStartCapture();
        NextInfo info = presenter.nextInfo != null ? presenter.nextInfo : new NextInfo();
        presenter.view.handleCommand(new CardState((java.util.List) info.entries, presenter.reporter.source.documentType));
    }
}
