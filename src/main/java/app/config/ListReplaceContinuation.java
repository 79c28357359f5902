/*
 * Two-argument suspend lambda that replaces the contents of the list in second with the list it
 * receives. create captures the incoming list in value, invoke builds a fresh instance and runs it
 * straight away, and invokeSuspend does the copy.
 */
package app.config;

import java.util.List;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ListReplaceContinuation extends SuspendLambda implements Function2 {
    public Object value;
    public final List second;

    public ListReplaceContinuation(List list, Continuation continuation) {
        super(2, continuation);
        this.second = list;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        ListReplaceContinuation listReplaceContinuation = new ListReplaceContinuation(this.second, continuation);
        listReplaceContinuation.value = obj;
        return listReplaceContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListReplaceContinuation listReplaceContinuation = (ListReplaceContinuation) create((Continuation) obj2, (List) obj);
        Unit unit = Unit.INSTANCE;
        listReplaceContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result passed in is rethrown before the list is touched.
        ResultKt.throwOnFailure(obj);
        List list = (List) this.value;
        List list2 = this.second;
        // value must be a different list from second, because clearing second first would
        // otherwise empty the source as well.
        list2.clear();
        list2.addAll(list);
        return Unit.INSTANCE;
    }
}
