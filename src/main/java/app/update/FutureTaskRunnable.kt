package app.update

/**
 * The worker-thread part of a BaseAsyncTask: runs doInBackground with the given parameters and
 * hands the result to the main thread (onPostExecute, or onCancelled after a cancel). A
 * doInBackground that throws ends the task as cancelled with a null result, as AsyncTask does.
 */
class FutureTaskRunnable<Params, Result>(
    val task: BaseAsyncTask<Params, *, Result>,
    val params: Array<out Params>
) : Runnable {

    override fun run() {
        val result = try {
            task.doInBackground(*params)
        } catch (e: Exception) {
            task.cancel(false)
            null
        }
        BaseAsyncTask.mainHandler.post { task.finish(result) }
    }
}
