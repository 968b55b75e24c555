package app.datasource.resolver;

import java.io.File;

public interface MediaFileResolver {
    /**
     * Maps a media type and its sub directory name to the directory File.
     */
    File resolveFile(String mediaType, String subDirName);
}
