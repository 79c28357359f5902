package callback;

import api.ResultListener;
import app.widget.ScreenNavigator;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Hands an update-manager result to a screen callback as one code: 0 on success, the status on
 * error. Kind 4 is the app-key update the launch screen starts.
 */
public final class CallbackAdapter implements ResultListener {

    public final int kind;

    public final ScreenNavigator callback;

    public CallbackAdapter(int kind, ScreenNavigator callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AccountStorage result) {
        callback.navigate(0);
    }

    @Override
    public void onError(int status, AccountStorage result) {
        callback.navigate(status);
    }
}
