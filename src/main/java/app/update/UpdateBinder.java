package app.update;

import android.os.Binder;

import jp.co.ixvano.mydocomo.service.UpdateService;

/**
 * The binder UpdateService returns from onBind; UpdateServiceConnection takes the service from
 * it, so a bound UpdateManager calls the service directly (same process).
 */
public final class UpdateBinder extends Binder {
    public final UpdateService service;

    public UpdateBinder(UpdateService service) {
        this.service = service;
    }
}
