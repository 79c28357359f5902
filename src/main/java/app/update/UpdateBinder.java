package app.update;

import android.os.Binder;

import jp.co.ixvano.mydocomo.service.UpdateService;

/**
 * The update service's local binder: a bound UpdateManager takes the running service from it.
 */
public final class UpdateBinder extends Binder {
    public final UpdateService service;

    public UpdateBinder(UpdateService service) {
        this.service = service;
    }
}
