package db;

/**
 * Marker for JSON data models.
 */
public interface IModel {
}
