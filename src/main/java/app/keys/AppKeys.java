/*
 * Groups string keys into nested interfaces by area, one for version and cache clearing and one
 * for brand entries; ReservedKeys holds none.
 */
package app.keys;

public interface AppKeys {

    interface ReservedKeys {

    }

    interface VersionKeys {
        String versionKey = "mineversion";
        String clearCacheKey = "mineclearcache";
    }

    interface BrandKeys {
        String officerKey = "dataofficer";

        String assistantKey = "brandassistant";

    }
}
