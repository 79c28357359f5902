package app.update

/**
 * The worker-thread part of a BaseAsyncTask: runs doInBackground with the given parameters and
 * hands the result to the main thread (onPostExecute, or onCancelled after a cancel).
 */
class FutureTaskRunnable<Params, Result>(
    val task: BaseAsyncTask<Params, *, Result>,
    val params: Array<out Params>
) : Runnable {

    override fun run() {
        val result = task.doInBackground(*params)
        BaseAsyncTask.mainHandler.post { task.finish(result) }
    }
}
