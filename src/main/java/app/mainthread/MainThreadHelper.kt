/*
 * Builds asynchronous Handlers for a looper. The API level decides the route: the static
 * createAsync factory or the three-argument constructor, both reached by reflection. At object
 * initialisation, one such handler for the main looper is wrapped as a coroutine dispatcher.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHelper {
    /**
     * Null when creating the handler throws, since runCatching swallows the failure.
     */
    private val mainThreadHandler = runCatching {
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Creates an asynchronous handler, using the hidden constructor below API 28
     * and a plain handler when that constructor is missing.
     */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // createAsync is static, so invoke gets a null receiver.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                // Arguments are the looper, no callback, and true for asynchronous delivery.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Only NoSuchMethodException falls back here, to a plain synchronous handler;
                // other reflection failures propagate.
                Handler(looper)
            }
        }
    }
}
