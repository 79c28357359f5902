/*
 * Shared inputs for a chip data conversion task: a scheduler, a raw data converter, a guard
 * object, and a session that is assigned after construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class RequestContext {
    public final CaptureCallback handler;
    public final RawDataConverter client;
    public final EmptyGuard logger;
    public ExtraneousChipData session;

    public RequestContext(SchedulerImpl schedulerImpl, RawDataConverter rawDataConverter, EmptyGuard emptyGuard) {
        this.handler = schedulerImpl;
        this.client = rawDataConverter;
        this.logger = emptyGuard;
    }
}
