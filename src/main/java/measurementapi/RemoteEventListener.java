package measurementapi;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Listener in another process told of each logged event.
 */
public interface RemoteEventListener {
    void onEvent(long timestamp, Bundle params, String origin, String name) throws RemoteException;
}
