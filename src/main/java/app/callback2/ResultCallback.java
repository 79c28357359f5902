/*
 * Callback that receives a result wrapped in a ValueProvider.
 */
package app.callback2;

public interface ResultCallback {
    void onResult(ValueProvider value);
}
