/*
 * Stands in for the data-transport runtime's own parts as the tree's copy of its transport's
 * schedule step reads them (TransportRuntime keeps them private in transport-runtime 3.0.0): the
 * event (wall) clock, the uptime clock and the scheduler events go to (a DefaultScheduler in the
 * runtime).
 */
package libinternal.transport;

import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.time.Clock;

public final class RuntimeClocks {
    public final Clock eventClock;
    public final Clock uptimeClock;
    public final Scheduler scheduler;

    public RuntimeClocks(Clock eventClock, Clock uptimeClock, Scheduler scheduler) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
    }
}
