/*
 * On success, completes the host session. On error, it first reports the mapped error type with
 * the throwable, then fails the session.
 */
package asia.liquidinc.ekyc.repackage;

public final class ErrorResultCallback implements CompletionCallback {
    public final ErrorOwner owner;

    public ErrorResultCallback(ErrorOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess() {
        owner.host.session.complete();
    }

    @Override
    public final void onError(Throwable t) {
        owner.reporter.report(ExceptionMapper.toErrorType((Exception) t), t);
        owner.host.session.fail();
    }
}
