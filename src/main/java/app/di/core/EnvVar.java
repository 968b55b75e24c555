/*
 * Supplies one configuration string to any holder of an implementation.
 */
package app.di.core;

/**
 * Implemented by types that expose a name through getValue().
 */
public interface EnvVar {
    String getValue();
}
