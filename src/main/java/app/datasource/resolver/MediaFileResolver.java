package app.datasource.resolver;

import java.io.File;

public interface MediaFileResolver {
    /**
     * Maps a media data string and its MIME type to a File.
     */
    File resolveFile(String data, String mimeType);
}
