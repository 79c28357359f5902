package asia.liquidinc.ekyc.repackage;

/**
 * process may throw any of the listed checked exceptions. toEvent turns a value into a
 * ResultEvent.
 */
public interface Processor {
    Object prepare();

    void onFailed(ResultEvent resultEvent);

    void onSucceeded(Object obj);

    Object process(Object obj) throws Exception;

    ResultEvent toEvent(Object obj);
}
