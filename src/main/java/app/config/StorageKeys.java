/*
 * Holds preference key names shared across the app, as plain string constants with no storage
 * logic.
 */
package app.config;

public class StorageKeys {

    public static final String FIRST_RUN = "first_run";

    /**
     * "userInfo" differs from the "user_info" key under which UserSession stores the login model;
     * clearLoginInfo blanks both.
     */
    public static final String USER_INFO = "userInfo";

    public static final String USER_ACCOUNT = "user_account";

    public static final String LOGIN_PHONE = "login_phone";

    public static final String COM_DOMAIN = "com";

    public static final String PROVIDE_ID = "provideId";

    public static final String EVENT_CODE = "eventCode";

    public static final String DOMAINS = "domains";


    public static final String UP_KEY = "upkey";
    public static final String UP_VAL = "upval";
    public static final String TITLE_NAME = "titlename";
    public static final String MEMBER_ID = "memberid";

    public static final String VERSION_INFO_KEY = "key_version_info";
    public static final String PAGE_ID = "pageid";

}
