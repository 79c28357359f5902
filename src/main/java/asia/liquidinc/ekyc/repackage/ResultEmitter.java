package asia.liquidinc.ekyc.repackage;

/**
 * Hands one request's result, or what failed it, to the waiting callback.
 */
public final class ResultEmitter {
    public final ResultCallback3 downstream;

    public ResultEmitter(ResultCallback3 downstream) {
        this.downstream = downstream;
    }

    public final void emit(Object result) {
        downstream.onSuccess(result);
    }
}
