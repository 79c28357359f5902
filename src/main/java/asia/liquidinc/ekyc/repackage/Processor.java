/*
 * Contract with hooks to prepare work, process a raw result (which may throw), map it to a
 * ResultEvent, and report success or failure.
 */
package asia.liquidinc.ekyc.repackage;

public interface Processor {
    Object prepare();

    void onFailed(ResultEvent resultEvent);

    void onSucceeded(Object result);

    Object process(Object rawResult) throws Exception;

    ResultEvent toEvent(Object rawResult);
}
