package app.datasource.dao;

import java.util.concurrent.Callable;

import me.solririx.tweetfabmedias.datasource.model.database.IgnoredMedia;

import t.y.h;

/**
 * Inserts one IgnoredMedia inside a transaction and returns the id from the insertion adapter.
 */
public class InsertIgnoredMediaCallable implements Callable {
    public final IgnoredMediaDaoImpl dao;
    public final IgnoredMedia media;

    public InsertIgnoredMediaCallable(IgnoredMediaDaoImpl dao, IgnoredMedia media) {
        this.dao = dao;
        this.media = media;
    }

    @Override
    public Object call() throws Exception {
        h database = this.dao.database;
        database.a();
        t.a0.a.b writableDatabase = database.d.b();
        database.e.d(writableDatabase);
        ((t.a0.a.f.a) writableDatabase).f.beginTransaction();
        try {
            long id = this.dao.insertionAdapter.d(this.media);
            ((t.a0.a.f.a) this.dao.database.d.b()).f.setTransactionSuccessful();
            return id;
        } finally {
            // Runs on every path, success or failure, so the transaction begun above is always
            // ended.
            this.dao.database.e();
        }
    }
}
