package app.misc.provider;

import app.system.NamedItem;

/**
 * Authority name of FileProvider.
 */
public final class FileProviderAuthority implements NamedItem {
    @Override
    public String getName() {
        // Must match the FileProvider authority declared in the manifest, or URI lookups fail.
        return "com.example.tweetfabmedias.fileprovider";
    }
}
