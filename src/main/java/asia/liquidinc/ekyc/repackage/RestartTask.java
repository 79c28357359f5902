package asia.liquidinc.ekyc.repackage;

/**
 * Starts the manual document capture again on the presenter's thread (a retry, restart or new
 * shot).
 */
public final class RestartTask implements Task {
    public final ManualDocumentPresenter presenter;

    public RestartTask(ManualDocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void execute() {
        this.presenter.useCases.startCapture.execute();
    }
}
