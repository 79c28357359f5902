// Stand-in for the cloud-storage-backup SDK's backup manager (the SDK can't be had): start()
// queues one backup request for the SDK; the stand-in keeps the count of requests queued.
package backup;

import java.util.concurrent.atomic.AtomicInteger;

public final class CloudBackupManager {
    public static final AtomicInteger requestedBackups = new AtomicInteger();

    public static void start() {
        requestedBackups.incrementAndGet();
    }
}
