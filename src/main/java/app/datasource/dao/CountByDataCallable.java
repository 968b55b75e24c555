/*
 * Runs a prepared COUNT query on the DAO's Room database and returns the first column of the first
 * row as an Integer, or null when there is no row or the value is SQL NULL. IgnoredMediaDaoImpl
 * uses it for the lookup by absolute DATA path.
 */
package app.datasource.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public class CountByDataCallable implements Callable {
    public final IgnoredMediaDaoImpl dao;
    public final RoomSQLiteQuery query;

    public CountByDataCallable(IgnoredMediaDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // COUNT(*) without GROUP BY yields one row, so the null branch only guards against an
            // empty cursor or a NULL value.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
        } finally {
            // The cursor is closed and the query is released even if reading throws.
            cursor.close();
            this.query.release();
        }
    }
}
