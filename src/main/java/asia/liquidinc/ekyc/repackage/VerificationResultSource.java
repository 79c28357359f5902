package asia.liquidinc.ekyc.repackage;

/**
 * Collects what a verification step produces and builds the result handed to the app.
 */
public interface VerificationResultSource {
    void reset();

    void cancel();

    boolean isSuccessful();

    Object build();
}
