package asia.liquidinc.ekyc.repackage;

/**
 * The emitter a job that ends without a value hands to its work (ResultHolder2.source, e.g.
 * ChallengeTask): exactly one of onSuccess or onError is called when the work is done.
 */
public interface ReadSource {
    void onSuccess();

    void onError(Throwable error);
}
