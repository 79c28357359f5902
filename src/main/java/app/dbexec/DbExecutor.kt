package app.dbexec

import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs one database call of a DAO from a coroutine: on the database's query executor, or right
 * here when the caller already holds a transaction of that database.
 */
object DbExecutor {

    @JvmStatic
    suspend fun <R> execute(db: RoomDatabase, callable: Callable<R>): R {
        if (db.isOpen && db.inTransaction()) {
            return callable.call()
        }
        return withContext(db.queryExecutor.asCoroutineDispatcher()) { callable.call() }
    }
}
