/*
 * Timeout whose setters ignore their arguments: timeout and deadline return this same instance
 * unchanged, and clearDeadline does nothing.
 */
package io.buffer;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class NoOpTimeout extends Timeout {


    @Override
    public final Timeout timeout(long timeoutNanos) {
        return this;
    }

    @Override
    public final Timeout deadline(long duration, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        return this;
    }

    @Override
    public final void clearDeadline() {
    }

}
