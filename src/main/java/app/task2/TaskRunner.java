/*
 * Base for background jobs: a subclass supplies doInBackground, and execute stores the arguments
 * in worker and queues future on the shared defaultExecutor. In mode 0 that executor runs queued
 * tasks one at a time on the single-thread executor. All instances share one main-looper handler,
 * through which publishResult sends results. state starts at 1 and execute sets it to 2, so a
 * second execute call goes through the state check.
 */
package app.task2;

import app.runtime.ActionTask;
import app.runtime.EventHandler;
import app.runtime.ExecutorFuture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import enums.ErrorMapper;

public abstract class TaskRunner {
    
    public static final ExecutorService executor=Executors.newSingleThreadExecutor();
    public static EventHandler mainHandler;
    
    public static volatile QueueExecutor defaultExecutor=new QueueExecutor(0);
    public final Handler handler;
    public final ActionTask worker;
    public final ExecutorFuture future;
    public volatile int state= 1;
    public final AtomicBoolean cancelled=new AtomicBoolean();
    public final AtomicBoolean started=new AtomicBoolean();
    public abstract Object doInBackground(Object... params);
    public void onPostExecute(Object result) {}
    
    /**
     * The class lock ensures only one EventHandler is created, on the main looper, whichever
     * thread constructs the first task.
     */
    public TaskRunner() {
        synchronized(TaskRunner.class) {
            if (mainHandler==null) {
                mainHandler=new EventHandler(Looper.getMainLooper(), 7, false);
            }
            
            handler=mainHandler;
        }
        worker=new ActionTask(5, this);
        future=new ExecutorFuture(this, worker, 1);
    }
    
    public final void execute(Object... paramArgs) {
        QueueExecutor executor=TaskRunner.defaultExecutor;
        // A fresh task with state 1 skips the checks. Otherwise ErrorMapper.ordinal picks the
        // outcome: 1 throws for a running task, 2 throws for one already executed, and any other
        // result lets the task run again.
        if (this.state!= 1) {
            switch(ErrorMapper.ordinal(this.state)) {
                case 1: 
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case 2: 
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                default: break;
            }
        }
    
        this.state=2;
        // The arguments are stored before the future is handed to the executor, so they are in
        // place when it runs.
        this.worker.payload=paramArgs;
        executor.execute(this.future);
    }
    
    /**
     * Posts the result with what 1 to the main-looper handler, so delivery happens on the main
     * thread. result has static type Object, so even an array ends up as a single element of args.
     */
    public final void publishResult(Object result) {
        TaskParams params=new TaskParams(this, result);
        Handler handler=this.handler;
        Message msg=handler.obtainMessage(1, params);
        msg.sendToTarget();
    }
}
