package asia.liquidinc.ekyc.repackage;

/**
 * A job that reports its end to the callback it is handed; app.dispatch3.TaskRunner kind 17 hands
 * it over on the thread the runner is posted to. Which jobs implement it is open.
 */
public interface VerifierSession {
    void handle(CompletionCallback callback);
}
