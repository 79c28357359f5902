package app.update

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Base of the app's background tasks (the update service's steps, UpdateTask, screen loaders):
 * doInBackground runs on a worker thread, then onPostExecute, or onCancelled once cancel was
 * called on the task or its future or doInBackground threw (its result is then null), runs on the
 * main thread with its result.
 */
abstract class BaseAsyncTask<Params, Progress, Result>(context: Context) {

    val applicationContext: Context = context.applicationContext ?: context

    // Tasks may wait on each other (UpdateTask waits for the service to bind), so each gets a
    // thread of its own rather than one serial queue.
    @JvmField
    val executor: ExecutorService = sharedExecutor

    // Set by execute; cancel and the screens' lifecycle cancel through it.
    @JvmField
    var future: Future<*>? = null

    @Volatile
    private var cancelRequested: Boolean = false

    // Also true when the future was cancelled directly (the service's Action_Cancel_Connection).
    val isCancelled: Boolean
        get() = cancelRequested || future?.isCancelled == true

    // 1 pending, 2 running, 3 finished (its result step has run).
    @Volatile
    var status: Int = 1

    abstract fun doInBackground(vararg params: Params): Result

    open fun onPostExecute(result: Result) {
    }

    open fun onCancelled(result: Result?) {
    }

    fun execute(vararg params: Params): BaseAsyncTask<Params, Progress, Result> {
        status = 2
        future = executor.submit(FutureTaskRunnable(this, params))
        return this
    }

    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        cancelRequested = true
        return future?.cancel(mayInterruptIfRunning) ?: false
    }

    fun finish(result: Result?) {
        status = 3
        if (isCancelled) {
            onCancelled(result)
        } else {
            onPostExecute(result as Result)
        }
    }

    companion object {
        val sharedExecutor: ExecutorService = Executors.newCachedThreadPool()
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
