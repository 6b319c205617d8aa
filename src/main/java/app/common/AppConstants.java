/*
 * Holds the fixed values shared across the login code, grouped into nested classes: service
 * endpoints, web page addresses, login modes, step numbers and a request source tag. Every field
 * is a static final literal, so each one is a compile-time constant. LoginApi depends on that,
 * because it uses the ApiUrls fields inside Retrofit annotations. AccountApiClient reads the same
 * ApiUrls fields at run time. Several endpoints are reached through both clients, so editing one
 * URL changes both request paths.
 */
package app.common;

public class AppConstants {

    public static final int TYPE_NONE = 0;

    /**
     * The two request codes must stay different from each other and from any other code used on
     * the same screen, so that a returned result can be matched to the request that started it.
     */
    public static final int REQUEST_CODE_CAMERA = 93;

    public static final int REQUEST_CODE_ALBUM = 16;

    /**
     * Every value here must stay a plain string literal. Retrofit annotation arguments in LoginApi
     * must be constant expressions, so a computed or non-final value would stop that interface
     * from compiling.
     */
    public static class ApiUrls {

        /**
         * The address ends with an empty businesskey query parameter, so the key value has to be
         * appended before the request is made.
         */
        public static final String IM_GROUP_URL = "https://api.appc.mall.example?cmd=imgroup&businesskey=";

        /**
         * LoginApi.getSpecialContacters calls this with GET, and Retrofit appends the uid as a
         * query parameter.
         */
        public static final String SPECIAL_CONTACTERS_URL = "http://hgroup.portal.example/api/v1/contact/user/special/contacters";

        /**
         * LoginApi.autoJoinGroup posts a form-encoded map to this address.
         */
        public static final String AUTO_JOIN_GROUP_URL = "http://ktalk.mall.example/ktalk-web/groupChat/autoJoinGroup.do";

        /**
         * Fetched with a parameterless GET by AccountApiClient.getCustomerPacks. It is a different
         * document from NEW_CUSTOMER_PACKS_URL, which is also served by the CMS host.
         */
        public static final String CUSTOMER_PACKS_URL = "https://cms.portal.example/publish/998/CustomerPacks.json";

        /**
         * Only LoginApi.confirmUser uses this address, and its response is parsed into
         * UserRespConfirmModel.
         */
        public static final String CONFIRM_USER_URL = "https://user.mall.example/user4app/ConfirmUser";

        /**
         * 登录相关
         */
        public static final String LOGIN_BY_BIND_INFO_URL = "https://user.mall.example/user4app/LoginByBindInfo";

        /**
         * 登录相关
         */
        public static final String LOGIN_BY_VERIFY_CODE_URL = "https://user.mall.example/user4app/LoginByVerifyCode";

        /**
         * 微信相关
         */
        public static final String WECHAT_LOGIN_URL = "https://user.mall.example/user4wechat/WechatLogin";

        /**
         * Both AccountApiClient.forgetPassword and LoginApi.forgetPassword post to this address.
         */
        public static final String FORGET_PASSWD_URL = "https://user.mall.example/user4app/ForgetPasswdEx";

        public static final String REGISTER_BY_BIND_INFO_URL = "https://user.mall.example/user4app/RegisterByBindInfo";

        public static final String WECHAT_REGISTER_URL = "https://user.mall.example/user4wechat/WechatRegister";

        public static final String GET_USER_INFO_URL = "https://user.mall.example/user4app/GetUserInfo";

        /**
         * 是否需要图形验证码
         */
        public static final String NEED_PICTURE_VERIFY_USER_URL = "https://user.mall.example/user4app/IsNeedShowPictureVerifyCode";

        /**
         * 是否需要图形验证码
         */
        public static final String NEED_PICTURE_VERIFY_URL = "https://vc.mall.example/sendverifycode4app/IsNeedShowPictureVerifyCode";

        /**
         * 请求号码
         */
        public static final String GET_NUMBER_URL = "https://verifycode.mall.example/ucode-web/ucode/getNumber.do";

        /**
         * 发送验证码
         */
        public static final String SEND_VERIFY_CODE_URL = "https://vc.mall.example/sendverifycode4app/sendverifycode";

        /**
         * 检查验证码
         */
        public static final String CHECK_VERIFY_CODE_URL = "https://vc.mall.example/sendverifycode4app/CheckVerifyCode";

        /**
         * 注销
         */
        public static final String LOGOUT_URL = "https://user.mall.example/user4app/Logout";

        /**
         * 修改用户基本信息
         */
        public static final String MODIFY_BASIC_USER_INFO_URL = "https://user.mall.example/user4app/ModifyBasicUserInfo";

        /**
         * 查询用户相关门店信息
         */
        public static final String GET_ATTENTION_STORE_URL = "https://attention.mall.example/attention/GetAttentionStore";

        /**
         * 选择关注门店
         */
        public static final String SET_ATTENTION_STORE_URL = "https://attention.mall.example/attention/SetAttentionStore";

        /**
         * 修改关注门店
         */
        public static final String MODIFY_ATTENTION_STORE_URL = "https://attention.mall.example/attention/ModifyAttentionStore";

        /**
         * AccountApiClient.getSignUpResult fetches this JSON with a GET that carries no
         * parameters.
         */
        public static final String APP_SIGN_UP_RESULT_URL = "http://cms.portal.example/publish/998/appSignUpResult.json";

        public static final String NEW_CUSTOMER_PACKS_URL = "http://cms.portal.example/publish/998/newCustomerPacks.json";

        public static final String RECOMMEND_ADVISER_URL = "https://user.mall.example/user4app/RecommendParentingAdviser";

        /**
         * AccountApiClient sends both submitInviteInfo overloads here as GET requests, with the
         * fields in the query map.
         */
        public static final String SUBMIT_INVITE_INFO_URL = "https://user.mall.example/user4app/SubmitInviteInfo";

        /**
         * 新增宝贝
         */
        public static final String ADD_BABY_URL = "https://user.mall.example/user4app/AddBaby";

        /**
         * 修改宝贝信息
         */
        public static final String MODIFY_BABY_INFO_URL = "https://user.mall.example/user4app/ModifyBabyInfo";

        /**
         * 查询门店列表
         */
        public static final String QUERY_STORE_LIST_URL = "https://activity.portal.example/activity/storeO2O/queryStoreList.do";

        /**
         * 获取POI列表
         */
        public static final String GET_POI_LIST_URL = "https://buy.mall.example/poi/GetPoiList";

        //登录成功Banner
        public static final String SUCCESS_URL = "https://cms.portal.example/publish/998/success.json";

    }

    /**
     * Each page address already contains a query string, so any extra parameter must be joined
     * with '&' rather than '?'.
     */
    public static class WebUrls {

        public static final String NEW_CLIENT_URL = "https://w.portal.example/active/new-client.html?activeId=7208";

        public static final String AGREEMENT_URL = "http://passport.mall.example/agreement?cmd=share&sharetype=0";

        public static final String PRIVACY_URL = "https://passport.portal.example/privacyProtection?cmd=share&sharetype=0";

        public static final String HOME_URL = "http://w.mall.example/?cmd=kwhome";
    }

    /**
     * The values form two overlapping sets. PHONE, PASSWORD and CODE use 1 to 3, while BIND,
     * REGISTER and WECHAT use 2 to 4. A stored mode can only be read correctly if it is known
     * which set it belongs to.
     */
    public static class LoginModes {

        public static final int PHONE_LOGIN_MODE = 1;

        public static final int PASSWORD_LOGIN_MODE = 2;

        public static final int CODE_LOGIN_MODE = 3;

        /**
         * This equals PASSWORD_LOGIN_MODE, and REGISTER_LOGIN_MODE equals CODE_LOGIN_MODE. A
         * comparison on the number alone cannot tell the members of each pair apart.
         */
        public static final int BIND_LOGIN_MODE = 2;

        public static final int REGISTER_LOGIN_MODE = 3;

        public static final int WECHAT_LOGIN_MODE = 4;

    }

    /**
     * Reading and writing the phone number must both use this same key text.
     */
    public static class PhoneKeys {

        public static final String PHONE_NUM_KEY = "key_phone_num";

    }

    /**
     * The step numbers start at 2 and rise by one through 5.
     */
    public static class StepTypes {

        public static final int STEP_PHONE = 2;

        public static final int STEP_CODE = 3;

        public static final int STEP_PASSWORD = 4;

        public static final int STEP_PROFILE = 5;

    }

    /**
     * AccountApiClient sends this value as "source" in the attention-store calls and as "sourceid"
     * in queryPoiList.
     */
    public static class SourceConstants {

        public static final String SOURCE_APP = "1";

    }

}
