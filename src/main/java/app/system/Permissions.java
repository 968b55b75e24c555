/*
 * Holds one shared array of permission names, which lists only the external storage write
 * permission.
 */
package app.system;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Permission name lists.
 */
public final class Permissions {

    public static final String[] STORAGE_PERMISSIONS = new String[] {
            WRITE_EXTERNAL_STORAGE,
    };
}
