/*
 * Task that calls retry on its target when executed.
 */
package asia.liquidinc.ekyc.repackage;

public final class RetryAction implements Task {
  public final RetryTarget owner;

  public RetryAction(RetryTarget target) {
    this.owner = target;
  }

  @Override
  public final void execute() {
    this.owner.retry();
  }
}
