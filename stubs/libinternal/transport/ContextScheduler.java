/*
 * Stands in for the data-transport runtime's WorkInitializer as the tree's copy of its start-up
 * task reads it (the fields are private): the event store whose contexts with pending events get
 * scheduled, the work scheduler that schedules them, and the guard the scheduling runs under.
 */
package libinternal.transport;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

public final class ContextScheduler {
    public final TransportEventStore eventStore;
    public final WorkScheduler scheduler;
    public final TransportEventStore dispatcher;

    public ContextScheduler(TransportEventStore eventStore, WorkScheduler scheduler, TransportEventStore dispatcher) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.dispatcher = dispatcher;
    }
}
