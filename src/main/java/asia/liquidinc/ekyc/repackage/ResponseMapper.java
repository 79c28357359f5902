/*
 * A Dispatcher that copies the ten fields of a ReadRequestData into a new ReadRequest and hands it
 * to the fragment. Errors go straight to the fragment's presenter.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResponseMapper implements Dispatcher {
    public final ChipReadingFragment3 listener;

    public ResponseMapper(ChipReadingFragment3 chipSheetHandler) {
        this.listener = chipSheetHandler;
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast throws ClassCastException if any other result type arrives.
        ReadRequestData data = (ReadRequestData) result;
        ReadRequest request = new ReadRequest(data.first, data.second, data.third, data.fourth, data.fifth, data.sixth, data.seventh, data.eighth, data.ninth, data.tenth);
        this.listener.onReadRequest(request);
    }

    @Override
    public final void onError(ResultEvent error) {
        this.listener.presenter.handleResultEvent(error);
    }
}
