/*
 * Extra names for passing an index, uid, image, web URL and share flag between screens through
 * Intents.
 */
package app.constants;

public class IntentKeys {

    public static final String KEY_INDEX = "index";
    public static final String KEY_UID = "uid";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_WEB_URL = "key_web_url";
    public static final String KEY_SHOW_WX_SHARE = "show_wx_share";
}
