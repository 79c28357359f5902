/*
 * Resumption state for Repository.request. On resume it sets label's sign bit and calls request
 * again with this object and null arguments. A finished value is wrapped in ResultWrapper. A
 * COROUTINE_SUSPENDED return is passed up unchanged, so the caller stays suspended.
 */
package app.measurement;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.result.ResultWrapper;

public final class ResultWrapContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Repository repository;

    public ResultWrapContinuation(Repository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object request = this.repository.request(null, null, this);
        if (request == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return request;
        }
        return new ResultWrapper(request);
    }
}
