package app.misc.provider;

/**
 * Declares no members.
 */
public final class ProviderConstants {
}
