package asia.liquidinc.ekyc.repackage;

/** Handed to AppController.onChange on the UI thread. No caller invokes a method on it yet. */
public interface ChangeHandler {
}
