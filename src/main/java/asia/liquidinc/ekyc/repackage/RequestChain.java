package asia.liquidinc.ekyc.repackage;

import java.util.concurrent.Callable;

/**
 * Runs one request on a worker and hands its result or error to a callback on another
 * executor. Without an executor the step runs on the calling thread.
 */
public class RequestChain {
    public final Callable<?> source;
    public CaptureCallback worker;
    public CaptureCallback delivery;

    public RequestChain(Callable<?> source) {
        this.source = source;
    }

    public final RequestChain runOn(CaptureCallback worker) {
        this.worker = worker;
        return this;
    }

    public final RequestChain deliverOn(CaptureCallback delivery) {
        this.delivery = delivery;
        return this;
    }

    public final void subscribe(final ResultCallback3 callback) {
        Task request = () -> {
            Object result;
            try {
                result = source.call();
            } catch (Exception e) {
                deliver(() -> callback.onFailure(e));
                return;
            }
            deliver(() -> callback.onSuccess(result));
        };
        if (worker == null) {
            request.execute();
        } else {
            worker.onEvent(request);
        }
    }

    private void deliver(Task task) {
        if (delivery == null) {
            task.execute();
        } else {
            delivery.onEvent(task);
        }
    }
}
