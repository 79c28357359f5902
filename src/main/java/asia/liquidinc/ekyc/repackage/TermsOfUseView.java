package asia.liquidinc.ekyc.repackage;

/**
 * The terms presenter's screen.
 */
public interface TermsOfUseView {
}
