package com.daldenia.busi.model;

/**
 * The launch config stored under "ls_launch_config" (fastjson).
 */
public class AppLaunchConfig {

    public EntryInfo entryInfo;

    public EntryInfo getEntryInfo() {
        return entryInfo;
    }

    /**
     * The merchant entry switch.
     */
    public static class EntryInfo {

        public boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
