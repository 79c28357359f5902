package interp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/**
 * One lifecycle event that AnalyticsClient's lifecycle role (12) posts for its registry. It
 * reaches the registry once: dispatchEvent runs a still-pending task itself before posting the
 * next, and the posted copy then does nothing.
 */
public final class LifecycleDispatchTask implements Runnable {
    private final LifecycleRegistry registry;
    final Lifecycle.Event event;
    private boolean executed;

    public LifecycleDispatchTask(LifecycleRegistry registry, Lifecycle.Event event) {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run() {
        if (!executed) {
            registry.handleLifecycleEvent(event);
            executed = true;
        }
    }
}
