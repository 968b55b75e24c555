/*
 * Final class with no fields or methods, so it holds no state.
 */
package app.di.module.env;

public final class EnvModule {
}
