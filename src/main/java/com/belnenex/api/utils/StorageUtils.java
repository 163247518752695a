/*
 * Finds the app's external storage volumes and sorts them into internal and removable.
 * listAllStorage turns each app-specific directory from ContextCompat.getExternalFilesDirs into a
 * volume root. getStorageDirectories keeps the mounted roots and appends every entry to the static
 * totalStorages list. isInternalStorage and isExternalStorage look files up in that list, so both
 * return false until getStorageDirectories has run.
 */
package com.belnenex.api.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
    private static final String TAG = "SHY";
    /**
     * Stays empty until listAllStorage finds a directory under SDCARD_PATH, and then holds the
     * last such path.
     */
    public static String appSpecificPath = "";
    /**
     * This list grows on every getStorageDirectories call and is not cleared here, so repeated
     * calls add duplicate entries. Lookups still give the same answer, because they stop at the
     * first match.
     */
    private static List<StorageInfo> totalStorages = new ArrayList<>();

    static boolean StartsWith(String[] prefixs, String str) {
        for (int i = 0; i < prefixs.length; i++) {
            if (str.startsWith(prefixs[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false both for null and when close throws IOException, so callers cannot tell the
     * two cases apart.
     */
    public static boolean close(Closeable c) {
        if (c == null) return false;
        try {
            c.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static List<StorageInfo> listAllStorage(Context context) {
        List<StorageInfo> list = new ArrayList<>();
        // Entries for unavailable volumes are null and are skipped.
        File[] files = ContextCompat.getExternalFilesDirs(context, null);
        for (File f : files) {
            if (f == null) continue;
            if (f.getPath().startsWith(Consts.SDCARD_PATH)) {
                appSpecificPath = f.getPath();
                // The primary volume is recorded as SDCARD_PATH itself rather than as the app
                // directory, and it is not marked removable.
                StorageInfo info = new StorageInfo(Consts.SDCARD_PATH);
                info.state = Environment.MEDIA_MOUNTED;
                list.add(info);
            } else {
                // 可移除存储：取 "/Android" 之前的部分作为根路径
                String path = f.getPath();
                if(!path.contains("/Android") ){
                    continue;
                }
                // Keeps the part before the first "/Android", so
                // /storage/ABCD-1234/Android/data/x/files becomes /storage/ABCD-1234.
                String subpath = path.substring(0, path.indexOf("/Android"));
                Log.e("StorageUtils", "subpath="+subpath);
                StorageInfo info = new StorageInfo(subpath);
                info.isRemoveable = true;
                info.state = Environment.MEDIA_MOUNTED;
                list.add(info);
            }
        }
        return list;
    }

    public static List<StorageInfo> getAvailableStorage(List<StorageInfo> storages) {
        List<StorageInfo> list = new ArrayList<StorageInfo>();
        for (StorageInfo sinfo : storages) {
            File file = new File(sinfo.path);
            // A volume is kept only if its root exists, is a writable directory and reports that
            // it is mounted.
            if (!file.exists()) continue;
            if (file.isDirectory() && file.canWrite()) {
                if (sinfo.isMounted()) {
                    list.add(sinfo);
                }
            }
        }
        return list;
    }

    /**
     * Returns all mounted storage directories (include emulated)
     *
     * @return paths to all mounted storage directories
     */
    public static ArrayList<File> getStorageDirectories(Context context) {
        ArrayList<File> list = new ArrayList<>();
        List<StorageInfo> all = listAllStorage(context);
        for (StorageInfo info : all) {
            if (info.isMounted()) {
                list.add(new File(info.path));
            }
        }
        totalStorages.addAll(all);
        return list;
    }

    public static boolean isInternalStorage(File file) {
        if(file == null){
            return false;
        }
        for (StorageInfo info : totalStorages) {
            // Paths must match exactly, so a file inside a volume root returns false; only the
            // root itself matches.
            if (info.path.equals(file.getAbsolutePath())) {
                if (!info.isRemoveable) {
                    return true;
                }
            }
        }
        return false;
    }
    public static boolean isExternalStorage(File file) {
        if(file == null){
            return false;
        }
        for (StorageInfo info : totalStorages) {
            if (info.path.equals(file.getAbsolutePath())) {
                if (info.isRemoveable) {
                    return true;
                }
            }
        }
        return false;
    }
}
