/*
 * Stands in for OkHttp's task runner (okhttp3.internal.concurrent.TaskRunner), whose worker loop
 * app.dispatch.TaskRunner kind 15 copies. OkHttp's own runner keeps that loop, its task lookup and
 * its run step internal, so the copy runs on this one: a queue of ready tasks, the runner's logger
 * and its backend (the thread pool that runs the loop again when a task fails).
 */
package libinternal.okhttp;

import libinternal.common.OcspResponseHolder;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class JobQueue {
    public static final Logger logger = Logger.getLogger(JobQueue.class.getName());

    /** The backend: its value is the thread pool the loop runs on. */
    public final OcspResponseHolder holder;
    /** The same backend, as the loop reads it through a queue's runner to time a run. */
    public final OcspResponseHolder spec;
    private final ArrayDeque<JobEntry> ready = new ArrayDeque<>();

    public JobQueue(ThreadPoolExecutor executor) {
        this.holder = new OcspResponseHolder(executor);
        this.spec = holder;
    }

    /** Queues a task to be run by the loop. */
    public synchronized void schedule(JobEntry entry) {
        ready.add(entry);
    }

    /** The next task to run, or null when none is ready. */
    public synchronized JobEntry poll() {
        return ready.poll();
    }

    /** Runs one task; a task that asks to run again is queued once more. */
    public static void runJob(JobQueue queue, JobEntry entry) {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(entry.name);
        try {
            if (entry.runOnce() >= 0) {
                queue.schedule(entry);
            }
        } finally {
            thread.setName(oldName);
        }
    }
}
