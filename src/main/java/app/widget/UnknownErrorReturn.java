package app.widget;

import android.app.Activity;

import api.ConnectType;
import callback.UnknownErrorCallback;

/**
 * Set as UnknownErrorActivity.backHandler by ApiRequest.showUnknownError: leaving the error screen,
 * by its close button or the back key, ends the request with UNKNOWN_ERROR (8) for its listener.
 */
public final class UnknownErrorReturn implements UnknownErrorCallback {
    public final ApiRequest request;
    public final Activity activity;
    public final ConnectType connectType;
    public final int mode;

    public UnknownErrorReturn(ApiRequest request, Activity activity, ConnectType connectType, int mode) {
        this.request = request;
        this.activity = activity;
        this.connectType = connectType;
        this.mode = mode;
    }

    @Override
    public void call() {
        request.notifyResult(8);
    }

    @Override
    public void onBack() {
        request.notifyResult(8);
    }
}
