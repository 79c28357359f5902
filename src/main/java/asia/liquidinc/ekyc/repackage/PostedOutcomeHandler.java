package asia.liquidinc.ekyc.repackage;

/**
 * Takes a chip error (app.dispatch2.Dispatcher kind 9) or a value (kind 10) posted to it as a
 * task. Nothing in the tree constructs those kinds, so the value's type is open (Object).
 */
public interface PostedOutcomeHandler {
    void onError(ChipError error);

    void onValue(Object value);
}
