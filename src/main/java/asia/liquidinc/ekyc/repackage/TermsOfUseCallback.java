package asia.liquidinc.ekyc.repackage;

/**
 * The activity the terms presenter finishes.
 */
public interface TermsOfUseCallback {
}
