package asia.liquidinc.ekyc.repackage;

/**
 * Where a chip read task hands its outcome: the event of a failed read, or the value a
 * successful read was turned into.
 */
public interface Dispatcher {
    void onError(ResultEvent event);

    void onSuccess(Object result);
}
