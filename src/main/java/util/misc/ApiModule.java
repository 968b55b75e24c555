package util.misc;

/**
 * This class has no members and no behaviour.
 */
public final class ApiModule {
}
