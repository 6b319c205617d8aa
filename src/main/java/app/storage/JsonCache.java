/*
 * Stores objects as fastjson strings in SharedPreferences through SpHelper and reads them back.
 * The group (preferences file) defaults to the object's package name. The entry key is the class
 * name, optionally suffixed with the current user's uid. Reads never return a missing value as
 * null when the class can be instantiated: they fall back to a fresh instance.
 */
package app.storage;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import appcontext.AppContextHolder;
import appcontext.AuthAccount;

public class JsonCache {

    /**
     * Needs AppContextHolder's instance and data provider to be set before any save or read.
     */
    private static Context getContext() {
        return AppContextHolder.getInstance().getDataProvider().getContext();
    }

    /**
     * 以JSON形式保存对象,按当前用户区分
     *
     * @param value
     */
    public static void saveObject(Object value) {
        saveObject(null, value, true);
    }

    /**
     * 以JSON形式保存对象,按当前用户区分
     *
     * @param key   所属的group,为空时使用对象的包名
     * @param value
     */
    public static void saveObject(String key, Object value) {
        saveObject(key, value, true);
    }

    /**
     * 以JSON形式保存对象
     *
     * @param key      所属的group
     * @param value
     * @param needUuid 是否在键名后拼接当前用户的uid
     */
    public static void saveObject(String key, Object value, boolean needUuid) {
        // A null value is ignored rather than clearing the stored entry.
        if (value == null) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            // Example: a value of class com.x.Foo with no key is stored in group "com.x".
            Package aPackage = value.getClass().getPackage();
            if (aPackage != null) {
                key = aPackage.getName();
            }
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Uses the runtime class, so reads must pass that exact class. Saving a subclass instance
        // and reading with the base class looks up a different entry.
        String realKey = value.getClass().getName();
        if (needUuid) {
            AuthAccount authAccount = AppContextHolder.getInstance().getAuthAccount();
            // Example: uid "42" gives entry "com.x.Foo_42". With no account it gives "com.x.Foo_",
            // which is shared by all logged-out states.
            realKey += "_" + (authAccount != null ? authAccount.getUid() : "");
        }
        String json = JSON.toJSONString(value);
        SpHelper.putString(getContext(), key, realKey, json);
    }

    /**
     * 读取保存的对象,没有数据或解析失败时返回新实例
     *
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T getObject(Class<T> cls) {
        return getObject(null, cls, true);
    }

    /**
     * 读取保存的对象,没有数据或解析失败时返回新实例
     *
     * @param key
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T getObject(String key, Class<T> cls) {
        return getObject(key, cls, true);
    }

    /**
     * 读取保存的对象,没有数据或解析失败时返回新实例
     *
     * @param key
     * @param cls
     * @param needUuid
     * @param <T>
     * @return
     */
    public static <T> T getObject(String key, Class<T> cls, boolean needUuid) {
        // A null class or an empty group returns null, which is the only way apart from a failed
        // instantiation.
        if (cls == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            Package aPackage = cls.getPackage();
            if (aPackage != null) {
                key = aPackage.getName();
            }
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String realKey = cls.getName();
        if (needUuid) {
            AuthAccount authAccount = AppContextHolder.getInstance().getAuthAccount();
            realKey += "_" + (authAccount != null ? authAccount.getUid() : "");
        }
        // A missing entry yields null and a stored null yields "", and both fall through to a new
        // instance.
        String json = SpHelper.getString(getContext(), key, realKey, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                return JSON.parseObject(json, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Requires an accessible no-arg constructor. Otherwise the error is printed and null
            // is returned.
            return cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
