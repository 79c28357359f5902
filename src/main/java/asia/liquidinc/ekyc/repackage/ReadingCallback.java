package asia.liquidinc.ekyc.repackage;

/**
 * Takes the answer of the quit dialog of the wa chip screen.
 */
public interface ReadingCallback {
    void onStatusChanged(ResultCallback resultCallback);
}
