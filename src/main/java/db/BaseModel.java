package db;

/**
 * Marker for data models (kept whole by ProGuard, read and written as JSON or Parcel).
 */
public interface BaseModel {
}
