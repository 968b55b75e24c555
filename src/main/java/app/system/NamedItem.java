package app.system;

/**
 * Implemented by types that expose a name through getName().
 */
public interface NamedItem {
    String getName();
}
