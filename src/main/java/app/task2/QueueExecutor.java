/*
 * Runs submitted tasks one at a time in submission order. execute wraps each runnable in
 * app.dispatch3.TaskRunner and queues it. scheduleNext hands the head of the queue to a backing
 * executor: the single-thread TaskRunner.executor in mode 0, or AsyncJob.executor in any other
 * mode.
 */
package app.task2;

import app.ekyc.task.AsyncJob;


import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class QueueExecutor implements Executor {
    
    public final ArrayDeque queue;
    public Runnable current;
    public QueueExecutor(int mode) {
        this.mode=mode;
        switch(mode) {
            case 1: queue=new ArrayDeque<Runnable>();break;
            default: queue=new ArrayDeque<Runnable>();
        }
    }
    
    public final int mode;
    /**
     * Starts work only when nothing is current; current stays set until scheduleNext runs again,
     * so later tasks wait in the queue until then.
     */
    @Override public synchronized void execute(final Runnable r) {
        switch(mode) {
            case 0: {
                queue.offer(new app.dispatch3.TaskRunner(this, 23, r));
                if (current==null)scheduleNext();
                break;
            }
            default: {
                queue.offer(new app.dispatch3.TaskRunner(this, 25, r));
                if (current==null)scheduleNext();
            }
        }
    }
    
    /**
     * An empty queue sets current to null, so the next execute call starts its task at once.
     */
    public final synchronized void scheduleNext() {
        switch(mode) {
            case 0: {
                if ((current=(Runnable)queue.poll())!=null){
                    TaskRunner.executor.execute(current);
                }
        
                break;
            }
        
            default: {
                if ((current=(Runnable)queue.poll())!=null){
                    AsyncJob.executor.execute(current);
                }
            }
        }
    }
}
