/*
 * Defines string key constants, which are implicitly public static final because they are
 * interface fields. The stored entry is located by each literal's text, so changing a literal
 * changes which saved value is read.
 */
package app.common;

public interface SpKeys {

    String UID = "uid";

    String SKEY = "skey";

    String INVITE_CODE = "inviteCode";

    String IS_GRAVIDITY_STATE = "isGravidityState";

    String IS_COMPLETE = "isComplete";

    String FIRST_LOGIN = "first_login";

    String IS_REGISTER = "is_register";

    String BABY_INFO = "baby_info";

    String FRAGMENT = "fragment";

    String CITY_NAME = "city_name";

    String CITY_CODE = "city_code";

    String STORE_LIST = "store_list";

    String LOGIN_TYPE = "key_login_type";

    String EVENT_ID = "key_event_id";

    String WX_ACCESS_TOKEN = "key_wx_access_token";

    String WX_OPENID = "key_wx_openid";

}
