/*
 * Task whose execute passes the stored argument to the target observer's delegate consumer, so a
 * call can be queued and run later.
 */
package asia.liquidinc.ekyc.repackage;

public final class BoundAction implements Task{
  public final ExecutorObserver target;
  public final Object argument;

  public BoundAction(final ExecutorObserver prevObs, final Object th) {
    this.target = prevObs;
    this.argument = th;
  }

  @Override
  public final void execute() { this.target.delegate.accept(this.argument); }
}
