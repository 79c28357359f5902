package analytics2;

import java.util.HashMap;

/**
 * Pending SDK callback that gets a result code and its values; AuthSdk.cancelPending gives it -5
 * and an empty map.
 */
public interface ResultCallback {
    void onResult(int resultCode, HashMap values);
}
