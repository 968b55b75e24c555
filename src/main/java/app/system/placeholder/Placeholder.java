package app.system.placeholder;

/**
 * Final class with no members, so it can be neither extended nor used for anything.
 */
public final class Placeholder { }
