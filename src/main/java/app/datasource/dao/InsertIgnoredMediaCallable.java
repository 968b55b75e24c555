/*
 * Inserts one IgnoredMedia row inside a database transaction and returns the new row id as a boxed
 * Long. IgnoredMediaDaoImpl.insert runs it through IgnoredMediaDaoCallsKt.execute.
 */
package app.datasource.dao;

import java.util.concurrent.Callable;

import me.solririx.tweetfabmedias.datasource.model.database.IgnoredMedia;

public class InsertIgnoredMediaCallable implements Callable {
    public final IgnoredMediaDaoImpl dao;
    public final IgnoredMedia media;

    public InsertIgnoredMediaCallable(IgnoredMediaDaoImpl dao, IgnoredMedia media) {
        this.dao = dao;
        this.media = media;
    }

    @Override
    public Object call() throws Exception {
        this.dao.database.beginTransaction();
        try {
            long id = this.dao.insertionAdapter.insertAndReturnId(this.media);
            this.dao.database.setTransactionSuccessful();
            return id;
        } finally {
            // This runs even when the insert throws; if setTransactionSuccessful was not reached,
            // ending the transaction rolls the insert back.
            this.dao.database.endTransaction();
        }
    }
}
