/*
 * Adapts Java DAO methods that take a Continuation into suspend calls: each wrapper passes its own
 * continuation to the member, and the member's return, either a result or the suspended marker,
 * becomes the wrapper's result. execute instead runs a callable on Room's query executor and
 * resumes with its result or exception.
 */
package app.datasource.dao

import androidx.room.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import me.solririx.tweetfabmedias.datasource.model.database.IgnoredMedia
import java.util.concurrent.Callable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// IgnoredMediaDao's members as the suspend functions Kotlin callers use.

suspend fun IgnoredMediaDao.searchCount(relativePath: String, displayName: String): Int? =
    suspendCoroutineUninterceptedOrReturn { searchCount(relativePath, displayName, it) }

suspend fun IgnoredMediaDao.searchCount(data: String): Int? =
    suspendCoroutineUninterceptedOrReturn { searchCount(data, it) }

suspend fun IgnoredMediaDao.insert(media: IgnoredMedia): Long =
    suspendCoroutineUninterceptedOrReturn { insert(media, it) }

/** Runs a DAO callable off the caller's thread, on the database's query executor. */
suspend fun <R> execute(database: RoomDatabase, callable: Callable<R>): R =
    withContext(database.queryExecutor.asCoroutineDispatcher()) { callable.call() }
