/*
 * Stands in for the image loader's download executor (package-private in the image library the
 * app copied): a thread pool whose size api.UpdateHandler adjusts to the connection type (1 on
 * 2G, 2 on 3G, 3 on 4G and unknown, 4 on Wi-Fi, Ethernet and WiMAX). Its workers come from
 * DispatcherThreadFactory.
 */
package app.holder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class NetworkAwareExecutor extends ThreadPoolExecutor {

    public NetworkAwareExecutor() {
        super(3, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new DispatcherThreadFactory());
    }

    /** Core and maximum sizes move together, so the pool runs exactly this many workers. */
    public void setThreadCount(int threadCount) {
        setCorePoolSize(threadCount);
        setMaximumPoolSize(threadCount);
    }
}
