package asia.liquidinc.ekyc.repackage;

/**
 * Observer of a job that ends without a value (AsyncJob): onComplete when it finished, onError
 * with what failed it; exactly one of them is called.
 */
public interface JobObserver {
    void onComplete();

    void onError(Throwable error);
}
