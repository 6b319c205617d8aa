package entity;

/**
 * Marker for entity models (brands); a separate type from db.BaseModel, as AppBrand notes.
 */
public interface BaseModel {
}
