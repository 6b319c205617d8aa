package db;

/**
 * Marker for config models read from JSON.
 */
public interface Model {
}
