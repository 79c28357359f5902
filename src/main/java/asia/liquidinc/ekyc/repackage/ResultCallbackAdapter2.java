/*
 * Bridges dispatcher results to a ChipReadingFragment2. A success value is cast to
 * ResidenceCardData and wrapped by StatusFactory with code 1 for onCaptureReady. Errors go to the
 * fragment's presenter.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultCallbackAdapter2 implements Dispatcher {
    public final ChipReadingFragment2 delegate;

    public ResultCallbackAdapter2(ChipReadingFragment2 delegate2) {
        this.delegate = delegate2;
    }

    @Override
    public final void onSuccess(Object o) {
        this.delegate.onCaptureReady(StatusFactory.create((ResidenceCardData) o, 1));
    }

    @Override
    public final void onError(ResultEvent error) {
        this.delegate.presenter.process(error);
    }
}
