package app.datasource.ignoredmedia;

import me.solririx.tweetfabmedias.datasource.model.database.MediaStoreEntry;

public interface MediaStoreSource {
    /**
     * Takes the same name, type and title triple as the DAO's entryExists.
     */
    public Object exists(String name, String type, String title, g.v.d<? super Boolean> continuation);

    public Object insertEntry(MediaStoreEntry record, g.v.d<? super Long> continuation);
}
