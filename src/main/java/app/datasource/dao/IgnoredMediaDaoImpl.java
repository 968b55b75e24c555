package app.datasource.dao;

import me.solririx.tweetfabmedias.datasource.model.database.IgnoredMedia;

import t.a0.a.f.f;
import t.y.h;

/**
 * Holds the database and an insertion adapter for IgnoredMedia rows.
 */
public final class IgnoredMediaDaoImpl implements IgnoredMediaDao {
    public final h database;
    public final t.y.d<IgnoredMedia> insertionAdapter;

    public IgnoredMediaDaoImpl(h database) {
        this.database = database;
        this.insertionAdapter = new t.y.d(database) {
            @Override
            public void a(f statement, Object object) {
                IgnoredMedia entity = (IgnoredMedia) object;
                if (entity.getIdentify() == null) {
                    statement.f.bindNull(1);
                } else {
                    String identify = entity.getIdentify();
                    statement.f.bindString(1, identify);
                }
                if (entity.getData() == null) {
                    statement.f.bindNull(2);
                } else {
                    String data = entity.getData();
                    statement.f.bindString(2, data);
                }
                if (entity.getRelativePath() == null) {
                    statement.f.bindNull(3);
                } else {
                    String relativePath = entity.getRelativePath();
                    statement.f.bindString(3, relativePath);
                }
                if (entity.getDisplayName() == null) {
                    statement.f.bindNull(4);
                } else {
                    String displayName = entity.getDisplayName();
                    statement.f.bindString(4, displayName);
                }
            }
        };
    }
}
