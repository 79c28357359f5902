package asia.liquidinc.ekyc.repackage;

/**
 * Takes the two values app.task.ActionTask kinds 3 and 4 carry, on the thread the task runs on
 * (as kinds 5 to 12 hand a step and its arguments to a screen). Nothing in the tree constructs
 * those kinds, so the values' types are open (Object).
 */
public interface PostedPairHandler {
    void handle(Object first, Object second);
}
