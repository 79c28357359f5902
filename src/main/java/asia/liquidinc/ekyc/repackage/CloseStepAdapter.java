package asia.liquidinc.ekyc.repackage;

/**
 * ChipReadingFragment2's handler of the second residence-card read (ChipCardKind ordinal 19; the
 * first, ordinal 2, goes to ResultCallbackAdapter2 with the same task type). Success is wrapped
 * by StatusFactory and shown; errors go to the presenter. Open point: the status code passed for
 * this kind (2, beside the other adapter's 1) is not known from the app.
 */
public final class CloseStepAdapter implements Dispatcher {
    public final ChipReadingFragment2 delegate;

    public CloseStepAdapter(ChipReadingFragment2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess(Object o) {
        this.delegate.onCaptureReady(StatusFactory.create((ResidenceCardData) o, 2));
    }

    @Override
    public final void onError(ResultEvent error) {
        this.delegate.presenter.process(error);
    }
}
