package asia.liquidinc.ekyc.repackage;

/**
 * The terms screen's session, kept across the screen's recreation until it finishes.
 */
public abstract class TermsCache {
    public static TermsOfUseSession instance;
}
