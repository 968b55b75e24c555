/*
 * Final class with no fields or methods, so it holds no state.
 */
package app.di.data.module;

public final class RepositoryModule {
}
