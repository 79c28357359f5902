package app.portal.core.common.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * ResultReceiver that hands each result to the receiver set on it, on the handler's thread.
 */
public class CallbackResultReceiver extends ResultReceiver {
    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    public Receiver receiver;

    public CallbackResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }
}
