/*
 * Supplies a fixed authority string through EnvVar, returning the same value on every call.
 */
package app.di.module.env;

import app.di.core.EnvVar;

/**
 * Authority name of FileProvider.
 */
public final class DefaultEnvVar implements EnvVar {
    @Override
    public String getValue() {
        // Must match the FileProvider authority declared in the manifest, or URI lookups fail.
        return "com.example.tweetfabmedias.fileprovider";
    }
}
