/*
 * Immutable pair holding screen arguments and an application context.
 */
package asia.liquidinc.ekyc.repackage;

public final class PageCardPair {
  public final AppContext card;
  public final ScreenArguments page;

  public PageCardPair(ScreenArguments screenArguments, AppContext appContext) {
    this.page = screenArguments;
    this.card = appContext;
  }
}
