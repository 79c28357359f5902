/*
 * Stands in for the image loader's download thread (the image library the app copied):
 * app.holder.DispatcherThreadFactory makes every worker of the download executor one of these,
 * so the loads run at background priority.
 */
package worker;

import android.os.Process;

public final class WorkerThread extends Thread {
    public WorkerThread(Runnable task) {
        super(task);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
