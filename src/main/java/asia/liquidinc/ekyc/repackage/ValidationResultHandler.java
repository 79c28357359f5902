package asia.liquidinc.ekyc.repackage;

/**
 * A job that reports its end to the callback it is handed; app.dispatch3.TaskRunner kind 15 hands
 * it over on the thread the runner is posted to. Which jobs implement it is open.
 */
public interface ValidationResultHandler {
    void handle(CompletionCallback callback);
}
