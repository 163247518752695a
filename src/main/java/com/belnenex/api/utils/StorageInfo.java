package com.belnenex.api.utils;

import android.os.Environment;

/**
 * One storage root: its path, its mount state and whether it is removable.
 */
public class StorageInfo {
    public String path;
    public String state;
    public boolean isRemoveable;

    public StorageInfo(String path) {
        this.path = path;
    }

    /**
     * Only a fully mounted root counts; a null state counts as not mounted.
     */
    public boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}
