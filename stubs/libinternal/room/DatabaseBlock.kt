/*
 * Stands in for room-ktx's transaction block (room-ktx is not on the build): the coroutine that
 * startTransactionCoroutine runs with runBlocking on the database's transaction thread
 * (app.interp.WorkTask type 7). It runs the caller's transaction block in that context and
 * resumes the waiting caller with its result; a failure escapes to runBlocking's caller, which
 * cancels the waiting caller with it.
 */
package libinternal.room

import androidx.room.RoomDatabase
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class DatabaseBlock<R>(
    val database: RoomDatabase,
    private val continuation: CancellableContinuation<R>,
    private val transactionBlock: suspend CoroutineScope.() -> R,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val body: suspend CoroutineScope.() -> Unit = {
            continuation.resume(withContext(coroutineContext, transactionBlock))
        }
        return body.startCoroutineUninterceptedOrReturn(scope, completion)
    }
}
