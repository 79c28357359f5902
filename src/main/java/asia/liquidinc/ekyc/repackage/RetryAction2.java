/*
 * Adapts a RetryTarget to the Task interface, so that executing the task calls retry on the
 * target.
 */
package asia.liquidinc.ekyc.repackage;

public final class RetryAction2
implements Task {
    public final RetryTarget target;

    public RetryAction2(RetryTarget retryTarget) {
        this.target = retryTarget;
    }

    @Override
    public final void execute() {
        this.target.retry();
    }
}
