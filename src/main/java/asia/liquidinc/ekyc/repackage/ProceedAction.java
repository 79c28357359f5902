/*
 * Task that first tells the presenter's view to proceed and then sends the session's proceed
 * event.
 */
package asia.liquidinc.ekyc.repackage;

public final class ProceedAction implements Task {
  public final ChipReadPresenter owner;

  public ProceedAction(ChipReadPresenter presenter) {
    this.owner = presenter;
  }

  @Override
  public final void execute() {
    this.owner.view.onProceed();
    this.owner.session.proceedEvent.send();
  }
}
