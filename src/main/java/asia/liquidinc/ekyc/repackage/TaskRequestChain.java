package asia.liquidinc.ekyc.repackage;

/**
 * A RequestChain whose request is a Listener2: each run hands the listener an emitter, and what
 * the listener emits (or fails with) becomes the run's result.
 */
public final class TaskRequestChain extends RequestChain {

    public TaskRequestChain(final Listener2 runner) {
        super(() -> {
            final Object[] result = new Object[1];
            final Throwable[] error = new Throwable[1];
            runner.onEvent(new ResultEmitter(new ResultCallback3() {
                @Override
                public void onSuccess(Object value) {
                    result[0] = value;
                }

                @Override
                public void onFailure(Throwable failure) {
                    error[0] = failure;
                }
            }));
            if (error[0] instanceof Exception) {
                throw (Exception) error[0];
            }
            if (error[0] != null) {
                throw new Exception(error[0]);
            }
            return result[0];
        });
    }
}
