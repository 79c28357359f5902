/*
 * Resumption state for ResultLoader.load, holding two saved values and the resumed result. On
 * resume it sets label's sign bit and calls load again with this object. A finished value is
 * wrapped in ResultWrapper. A COROUTINE_SUSPENDED return is passed up unwrapped, so the caller
 * keeps waiting.
 */
package app.measurement;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.result.ResultWrapper;

public final class FlowResultContinuation extends ContinuationImpl {
    public Object savedFirst;
    public Object savedSecond;
    public Object result;
    public int label;
    public final ResultLoader loader;

    public FlowResultContinuation(ResultLoader resultLoader, Continuation continuation) {
        super(continuation);
        this.loader = resultLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object load = this.loader.load((Object) null, (Object) null, this);
        if (load == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return load;
        }
        return new ResultWrapper(load);
    }
}
