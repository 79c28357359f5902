/*
 * Base for jobs that keep a parent continuation and the task context they run in. The one-argument
 * constructor takes that context from the parent, or null when there is no parent, and getContext
 * fails on null. cancelJob finds the parent's ErrorHandler state, detaches it, and then points
 * parent at AccountDatabase.INSTANCE.
 */
package core.job;

import dispatch.JobUpdater;
import dispatch.JobStates;

import task.ContextElement;
import kotlin.coroutines.Continuation;
import task.ExecutorKeys;
import task.JobElement;
import task.ListenableTask;

import cancellation.ErrorHandler;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AbstractJobHolder extends AbstractJob {
    public transient Continuation parent;
    public final ListenableTask context;

    @Override
    public ListenableTask getContext() {
        ListenableTask context = this.context;
        Intrinsics.checkNotNull(context);
        return context;
    }

    public AbstractJobHolder(Continuation parent, ListenableTask context) {
        super(parent);
        this.context = context;
    }

    public AbstractJobHolder(Continuation parent) {
        this(parent, (parent != null) ? parent.getContext() : null);
    }

    @Override
    public void cancelJob() {
        Continuation parent = this.parent;
        if (parent != null && parent != this) {
            // The context must hold an element under ExecutorKeys.KEY, and the parent must be a
            // JobUpdater, or the cast throws.
            final ContextElement r = this.getContext().get(ExecutorKeys.KEY);
            Intrinsics.checkNotNull(r);
            JobElement jobElement = (JobElement) r;
            JobUpdater jobUpdater = (JobUpdater) parent;
            AtomicReferenceFieldUpdater updater;
            // wait while the pending state is still claimed
            do {
                // Spins until the parent's state is no longer CLAIMED, then reads it for the
                // handler check.
                updater = JobUpdater.UPDATER;
            } while (updater.get(jobUpdater) == JobStates.CLAIMED);
            Object state = updater.get(jobUpdater);
            ErrorHandler handler;
            // Only an ErrorHandler state is detached; any other state is left alone.
            if (state instanceof ErrorHandler) {
                handler = (ErrorHandler) state;
            } else {
                handler = null;
            }
            if (handler != null) {
                handler.detach();
            }
        }
        // Runs on every call, including when parent was null or this.
        this.parent = AccountDatabase.INSTANCE;
    }
}
