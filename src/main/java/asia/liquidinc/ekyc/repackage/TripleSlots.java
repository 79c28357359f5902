/*
 * Three mutable slots for TermsOfUsePresenter instances.
 */
package asia.liquidinc.ekyc.repackage;

public final class TripleSlots {
  public TermsOfUsePresenter first;
  public TermsOfUsePresenter second;
  public TermsOfUsePresenter third;
}
