package measurement;

import android.os.Bundle;

/**
 * Told of each event the measurement runtime logs.
 */
public interface EventCallback {
    void onEvent(long timestamp, Bundle params, String origin, String name);
}
