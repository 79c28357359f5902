package asia.liquidinc.ekyc.repackage;

/**
 * The step order of one chip verification flow, picked by VerificationTask from the flow mode and
 * the PIN settings. Steps are coded from 1 (see AuthStateStore.ordinal).
 */
public interface VerifyMethod {
    /** Whether the flow has a PIN step. */
    boolean isEnabled();

    /** The step that follows the given one; steps without a successor throw. */
    int next(int step);

    /** The step to go back to from the given one, or 0 when there is none. */
    int previous(int step);
}
