package app.datasource.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import t.y.h;
import t.y.j;

/**
 * Runs the count query and returns the first column of the first row.
 */
public class CountByDataCallable implements Callable {
    public final IgnoredMediaDaoImpl dao;
    public final j query;

    public CountByDataCallable(IgnoredMediaDaoImpl dao, j query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        h database = this.dao.database;
        j query = this.query;
        Cursor cursor = t.y.o.b.a(database, query, false, null);
        try {
            // Gives null, not 0, when there is no row or the value is NULL.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
        } finally {
            // The cursor is closed and the query's f() is called even if reading throws.
            cursor.close();
            this.query.f();
        }
    }
}
