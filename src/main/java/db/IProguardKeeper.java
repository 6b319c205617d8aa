package db;

/**
 * Marker: ProGuard keeps the members of these classes, so JSON field names survive.
 */
public interface IProguardKeeper {
}
