package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id is made once per install and kept in its own preferences file.
 */
public class DeviceUtils {

    private static final String PREFS = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
