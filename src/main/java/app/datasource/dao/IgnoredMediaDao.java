package app.datasource.dao;

/**
 * Implemented by IgnoredMediaDaoImpl. It declares no methods.
 */
public interface IgnoredMediaDao {
}
