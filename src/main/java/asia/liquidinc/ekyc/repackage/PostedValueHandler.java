package asia.liquidinc.ekyc.repackage;

/**
 * Takes one value posted to it as an app.dispatch2.Dispatcher task (kinds 5 and the default
 * kind). Nothing in the tree constructs those kinds, so the value's type is open (Object).
 */
public interface PostedValueHandler {
    void handle(Object value);
}
