package app.datasource.dao;

import kotlin.coroutines.Continuation;

import me.solririx.tweetfabmedias.datasource.model.database.IgnoredMedia;

/**
 * Implemented by IgnoredMediaDaoImpl. Its members are suspend functions: Kotlin callers reach them
 * through IgnoredMediaDaoCalls.kt.
 */
public interface IgnoredMediaDao {
    /** Rows with this relative path and display name (API 29 and later). */
    Object searchCount(String relativePath, String displayName, Continuation<? super Integer> continuation);

    /** Rows with this absolute file path (before API 29). */
    Object searchCount(String data, Continuation<? super Integer> continuation);

    Object insert(IgnoredMedia media, Continuation<? super Long> continuation);
}
