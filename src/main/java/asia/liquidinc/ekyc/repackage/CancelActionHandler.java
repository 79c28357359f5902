package asia.liquidinc.ekyc.repackage;

public final class CancelActionHandler implements Task {
    public final ChipIdentificationPresenter owner;

    public CancelActionHandler(ChipIdentificationPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        // The screen proceeds first (NFC checks, then the read), and only then does the session's
        // cancel event go out (as the he ProceedAction: view.onProceed, then proceedEvent.send).
        owner.view.proceed();
        owner.session.cancel.send();
    }
}
