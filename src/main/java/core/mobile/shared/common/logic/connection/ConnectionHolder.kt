package core.mobile.shared.common.logic.connection

import android.content.Context
import lib.app.core.common.session.AppSession

/**
 * The app's connection to its API: the session of the screens while one of its runs is in
 * progress.
 */
class ConnectionHolder private constructor(private val session: AppSession) {

    /** The session while a run is in progress, null when none is. */
    fun getConnection(): AppSession? = if (session.isConnected()) session else null

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ConnectionHolder = ConnectionHolder(AppSession.getInstance(context))
    }
}
