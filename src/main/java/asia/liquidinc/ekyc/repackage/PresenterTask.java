package asia.liquidinc.ekyc.repackage;

/**
 * Starts the document capture's preview again on the presenter's thread (a retry or restart).
 */
public final class PresenterTask implements Task {
    public final DocumentVerificationPresenter presenter;

    public PresenterTask(DocumentVerificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void execute() {
        this.presenter.useCases.previewUseCase.execute();
    }
}
