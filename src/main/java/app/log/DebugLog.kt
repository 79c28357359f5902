package app.log

import android.util.Log

/** Debug logging of the measurement and settings flows, under one tag. */
object DebugLog {

    private const val TAG = "DebugLog"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(msg: String, th: Throwable? = null) {
        Log.e(TAG, msg, th)
    }
}
