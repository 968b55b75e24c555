/*
 * Declares an empty final class that has no fields, constructors or methods of its own.
 */
package app.di.core.module;

public final class AppModule { }
