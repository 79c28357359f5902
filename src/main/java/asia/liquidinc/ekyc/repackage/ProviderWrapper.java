/*
 * Holds a single TermsAgreeJson provider.
 */
package asia.liquidinc.ekyc.repackage;

public final class ProviderWrapper {
  public final TermsAgreeJson provider;

  public ProviderWrapper(TermsAgreeJson provider) {
    this.provider = provider;
  }
}
