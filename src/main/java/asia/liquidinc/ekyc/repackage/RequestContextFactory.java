package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Builds the face screen's RequestContext the way the chip screen builds its own: the network
 * scheduler of the screen's processing-thread slot (2, the face screen's), a RawDataConverter and
 * a fresh EmptyGuard.
 */
public abstract class RequestContextFactory {
    public static RequestContext create(Context context) {
        SchedulerImpl scheduler = ProcessingThreads.getNetworkMainThread(2);
        RawDataConverter converter = new RawDataConverter(new ImageConverter());
        return new RequestContext(scheduler, converter, new EmptyGuard());
    }
}
