/*
 * Receives a flow's result code, completion key, extras, message and account list.
 */
package app.ui;

import java.util.HashMap;
import java.util.List;

public interface ResultCallback {
    void onResult(int requestCode, String completionKey, HashMap extras, String message, List accounts);
}
