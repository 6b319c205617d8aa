/*
 * Static helpers over Android SharedPreferences, where an empty spName means the default
 * preferences and any other name a private named file. Every keyed operation rejects an empty key
 * with PrefsException, an unchecked exception. Single-value writes open an editor, put one value
 * and apply asynchronously. PrefsEditor batches several puts and leaves the caller to choose
 * apply() or commit(), and nothing is written until one of them is called.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public class SpHelper {

    /**
     * Throws even through reflection, so the class is used only statically.
     */
    private SpHelper() {
        throw new PrefsException("Stub!");
    }

    private static <T> void checkNotNull(T object, String message) {
        if (object == null)
            throw new PrefsException(String.valueOf(message));
    }

    private static void checkNotEmpty(String string, String message) {
        if (TextUtils.isEmpty(string))
            throw new PrefsException(String.valueOf(message));
    }

    /**
     * Applies editor changes; falls back to commit on a background thread
     * when apply throws.
     */
    private static final class EditorCommitter {

        /**
         * apply() persists asynchronously. If it throws, the same editor is committed on
         * AsyncTask's thread pool so the caller's thread is not blocked on disk.
         */
        static void applyEditor(final SharedPreferences.Editor editor) {
            try {
                editor.apply();
            } catch (Throwable t) {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        editor.commit();
                    }
                });
            }
        }

        /**
         * Synchronous and runs on the calling thread. Its boolean success result is discarded.
         */
        static void commitEditor(SharedPreferences.Editor editor) {
            editor.commit();
        }
    }

    /**
     * The context is checked first, so a null context fails with PrefsException before any
     * preferences lookup.
     */
    private static SharedPreferences getPreferences(Context context, String spName) {
        checkNotNull(context, "Context can not be null!");
        return TextUtils.isEmpty(spName) ? PreferenceManager.getDefaultSharedPreferences(context) :
                context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String spName, String key, String value) {
        checkNotEmpty(key, "SharedPreferences key can not be empty!");
        // A null value is stored as "", so a later getString returns "" rather than the caller's
        // default.
        if (value == null) value = "";
        SharedPreferences.Editor editor = getPreferences(context, spName).edit();
        editor.putString(key, value);
        EditorCommitter.applyEditor(editor);
    }

    /**
     * Returns defaultValue only when the key is absent, not when a stored "" is present.
     */
    public static String getString(Context context, String spName, String key, String defaultValue) {
        checkNotEmpty(key, "SharedPreferences key can not be empty!");
        return getPreferences(context, spName).getString(key, defaultValue);
    }

    public static void putInt(Context context, String spName, String key, int value) {
        checkNotEmpty(key, "SharedPreferences key can not be empty!");
        SharedPreferences.Editor editor = getPreferences(context, spName).edit();
        editor.putInt(key, value);
        EditorCommitter.applyEditor(editor);
    }

    public static int getInt(Context context, String spName, String key, int defaultValue) {
        checkNotEmpty(key, "SharedPreferences key can not be empty!");
        return getPreferences(context, spName).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String spName, String key, long value) {
        checkNotEmpty(key, "SharedPreferences key can not be empty!");
        SharedPreferences.Editor editor = getPreferences(context, spName).edit();
        editor.putLong(key, value);
        EditorCommitter.applyEditor(editor);
    }

    public static long getLong(Context context, String spName, String key, long defaultValue) {
        checkNotEmpty(key, "SharedPreferences key can not be empty!");
        return getPreferences(context, spName).getLong(key, defaultValue);
    }


    public static void putBoolean(Context context, String spName, String key, boolean value) {
        checkNotEmpty(key, "SharedPreferences key can not be empty!");
        SharedPreferences.Editor editor = getPreferences(context, spName).edit();
        editor.putBoolean(key, value);
        EditorCommitter.applyEditor(editor);
    }

    public static boolean getBoolean(Context context, String spName, String key, boolean defaultValue) {
        checkNotEmpty(key, "SharedPreferences key can not be empty!");
        return getPreferences(context, spName).getBoolean(key, defaultValue);
    }


    /**
     * Takes no key, so no empty-key check applies. It removes every entry in the chosen file.
     */
    public static void clear(Context context, String spName) {
        SharedPreferences.Editor editor = getPreferences(context, spName).edit();
        editor.clear();
        EditorCommitter.applyEditor(editor);
    }

    public static void remove(Context context, String spName, String key) {
        checkNotEmpty(key, "SharedPreferences key can not be empty!");
        SharedPreferences.Editor editor = getPreferences(context, spName).edit();
        editor.remove(key);
        EditorCommitter.applyEditor(editor);
    }

    /**
     * The returned map is whatever SharedPreferences.getAll gives. Writes go only through the
     * editor methods here, not through this map.
     */
    public static Map<String, ?> getAll(Context context, String spName) {
        checkNotNull(context, "Context can not be null!");
        return getPreferences(context, spName).getAll();
    }


    public static boolean contains(Context context, String spName, String key) {
        checkNotEmpty(key, "SharedPreferences key can not be empty!");
        return getPreferences(context, spName).contains(key);
    }

    /**
     * Returns defaultValues when the key is absent.
     */
    public static Set<String> getStringSet(Context context, String spName, String key, Set<String> defaultValues) {
        checkNotEmpty(key, "SharedPreferences key can not be empty!");
        return getPreferences(context, spName).getStringSet(key, defaultValues);
    }


    /*Editor*/

    public static PrefsEditor edit(Context context, String spName) {
        return new PrefsEditor(context, spName);
    }


    /**
     * Unchecked, so callers are not forced to catch it. The cause-taking constructor is available
     * for wrapping.
     */
    private static final class PrefsException extends RuntimeException {

        public PrefsException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public PrefsException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * One editor is opened at construction and every put is recorded on it. Calls chain, and the
     * batch is persisted together by apply() or commit().
     */
    public static final class PrefsEditor {

        private SharedPreferences.Editor editor;

        private PrefsEditor(Context context, String spName) {
            editor = getPreferences(context, spName).edit();
        }

        public PrefsEditor putString(String key, String value) {
            checkNotEmpty(key, "SharedPreferences key can not be empty!");
            // Applies the same null-to-"" substitution as the static putString.
            if (value == null) value = "";
            editor.putString(key, value);
            return this;
        }

        public PrefsEditor putInt(String key, int value) {
            checkNotEmpty(key, "SharedPreferences key can not be empty!");
            editor.putInt(key, value);
            return this;
        }

        public PrefsEditor putLong(String key, long value) {
            checkNotEmpty(key, "SharedPreferences key can not be empty!");
            editor.putLong(key, value);
            return this;
        }

        public PrefsEditor putBoolean(String key, boolean value) {
            checkNotEmpty(key, "SharedPreferences key can not be empty!");
            editor.putBoolean(key, value);
            return this;
        }

        /**
         * Float writes exist only on this batch editor, not as a static helper.
         */
        public PrefsEditor putFloat(String key, float value) {
            checkNotEmpty(key, "SharedPreferences key can not be empty!");
            editor.putFloat(key, value);
            return this;
        }

        public PrefsEditor remove(String key) {
            checkNotEmpty(key, "SharedPreferences key can not be empty!");
            editor.remove(key);
            return this;
        }

        public void apply() {
            if (editor != null) {
                EditorCommitter.applyEditor(editor);
            }
        }

        public void commit() {
            if (editor != null) {
                EditorCommitter.commitEditor(editor);
            }
        }
    }
}
