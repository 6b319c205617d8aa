/*
 * Clears the app's external and internal cache directories, and does both only while external
 * storage is mounted.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageCleaner {

    public static void clearAppCaches(Context context) {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
            deleteRecursive(context.getCacheDir());
        }
    }


    private static boolean deleteRecursive(File pathFile) {
        // Deletes depth-first, children before their directory, because File.delete fails on a
        // non-empty directory. The first failure stops the walk and returns false, and a null path
        // counts as success.
        if (pathFile != null && pathFile.isDirectory()) {
            String[] children = pathFile.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(pathFile, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        if (pathFile != null && !pathFile.delete()) {
            return false;
        }
        return true;
    }
}
