package app.misc;

/**
 * Declares no members.
 */
public final class NetworkConstants {
}
