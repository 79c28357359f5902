package app.update;

import android.app.Service;

/**
 * Base of the app's long-running services (UpdateService, CloudStorageService and the big
 * widget's CheckUpdateService); isForeground tells whether the service currently runs in the
 * foreground and is cleared before the service stops itself.
 */
public abstract class BaseService extends Service {
    public boolean isForeground;
}
