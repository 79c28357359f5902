package callback;

/**
 * The listener a push-server request (task.TaskRequest) tells of its end: onRegistered after a
 * registration, with the error code and whether notifications are permitted; onCompleted after an
 * opened report, or when there is nothing to send. The app takes no further step on either.
 */
public class CallbackStub {

    public void onRegistered(String errorCode, boolean permitted) {
    }

    public void onCompleted() {
    }
}
