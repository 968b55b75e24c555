/*
 * Implements the ignored-media DAO over Room. Each method binds its arguments and wraps the
 * database work in a Callable. It then passes the Callable with the database to
 * IgnoredMediaDaoCallsKt.execute, which hands the result back through the continuation. The two
 * searchCount overloads count matching rows, one by relative path plus display name and one by
 * absolute DATA path. insert writes one row through insertionAdapter inside a transaction.
 */
package app.datasource.dao;

import me.solririx.tweetfabmedias.datasource.model.database.IgnoredMedia;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

public final class IgnoredMediaDaoImpl implements IgnoredMediaDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<IgnoredMedia> insertionAdapter;

    public IgnoredMediaDaoImpl(RoomDatabase database) {
        this.database = database;
        // The adapter prepares this INSERT and binds one entity per insert. With INSERT OR
        // REPLACE, a row that conflicts on a unique or primary key replaces the stored row instead
        // of failing.
        this.insertionAdapter = new EntityInsertionAdapter<IgnoredMedia>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ignored_media` (`identify`,`DATA`,`relative_path`,`display_name`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IgnoredMedia entity) {
                // Each of the four fields is bound by its 1-based position in the column list
                // above. A null field is bound as SQL NULL, so a missing value is stored rather
                // than rejected.
                if (entity.getIdentify() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getIdentify());
                }
                if (entity.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getData());
                }
                if (entity.getRelativePath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRelativePath());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDisplayName());
                }
            }
        };
    }

    @Override
    public Object searchCount(String relativePath, String displayName, Continuation<? super Integer> continuation) {
        // The query is taken from RoomSQLiteQuery's shared pool with room for two arguments.
        // CountByPathCallable releases it after reading, so it must not be released or reused
        // here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ignored_media WHERE relative_path = ? AND display_name = ?", 2);
        query.bindString(1, relativePath);
        query.bindString(2, displayName);
        return IgnoredMediaDaoCallsKt.execute(database, new CountByPathCallable(this, query), continuation);
    }

    @Override
    public Object searchCount(String data, Continuation<? super Integer> continuation) {
        // This query is also released by its callable, CountByDataCallable, once the count has
        // been read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ignored_media WHERE DATA = ?", 1);
        query.bindString(1, data);
        return IgnoredMediaDaoCallsKt.execute(database, new CountByDataCallable(this, query), continuation);
    }

    @Override
    public Object insert(IgnoredMedia media, Continuation<? super Long> continuation) {
        // The transaction and the id lookup happen inside InsertIgnoredMediaCallable, so this
        // method only schedules that work.
        return IgnoredMediaDaoCallsKt.execute(database, new InsertIgnoredMediaCallable(this, media), continuation);
    }
}
