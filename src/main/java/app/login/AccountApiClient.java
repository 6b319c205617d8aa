/*
 * Sends account, verification, store, baby and invite requests through BaseHttpClient's post and
 * get, and each result is handed to the supplied NetCallback.Callback. Some methods forward a map
 * the caller built, adding nothing to it. Others assemble their own ArrayMap of fields, taking uid
 * and skey either from arguments or from the current auth account in AppContextHolder. The URL for
 * each call is always taken from AppConstants.ApiUrls, so that class is the single place to change
 * an address.
 */
package app.login;

import androidx.collection.ArrayMap;

import app.common.AppConstants;

import com.quarinex.component.function.net.NetCallback;

import appcontext.AppContextHolder;
import cz.BaseHttpClient;

import java.util.Map;

public class AccountApiClient extends BaseHttpClient {

    /**
     * The caller's map is posted exactly as given, so it must already hold every field the service
     * expects.
     */
    public void loginByBindInfo(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.LOGIN_BY_BIND_INFO_URL, map, callback);
    }

    public void wechatLogin(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.WECHAT_LOGIN_URL, map, callback);
    }

    public void forgetPassword(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.FORGET_PASSWD_URL, map, callback);
    }

    public void registerByBindInfo(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.REGISTER_BY_BIND_INFO_URL, map, callback);
    }

    public void wechatRegister(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.WECHAT_REGISTER_URL, map, callback);
    }

    public void getUserInfo(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.GET_USER_INFO_URL, map, callback);
    }

    /**
     * This posts to NEED_PICTURE_VERIFY_URL. LoginApi's method of the same name targets
     * CHECK_VERIFY_CODE_URL instead, so the two calls reach different services.
     */
    public void checkPictureVerifyCode(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.NEED_PICTURE_VERIFY_URL, map, callback);
    }

    public void requestVerifyNumber(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.GET_NUMBER_URL, map, callback);
    }

    public void sendVerifyCode(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.SEND_VERIFY_CODE_URL, map, callback);
    }

    public void logout(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.LOGOUT_URL, map, callback);
    }

    public void modifyBasicUserInfo(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.MODIFY_BASIC_USER_INFO_URL, map, callback);
    }

    /**
     * A plain GET with no parameters that fetches a JSON document.
     */
    public void getSignUpResult(NetCallback.Callback callback) {
        get(AppConstants.ApiUrls.APP_SIGN_UP_RESULT_URL, callback);
    }

    /**
     * The store id is sent under the key "item", together with the source value "1" from
     * SourceConstants.
     */
    public void addAttentionStore(String uid, String skey, String storeId, NetCallback.Callback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("skey", skey);
        map.put("source", AppConstants.SourceConstants.SOURCE_APP);
        map.put("item", storeId);
        post(AppConstants.ApiUrls.SET_ATTENTION_STORE_URL, map, callback);
    }

    /**
     * The fields match addAttentionStore, and only the endpoint differs, so both methods must
     * change together if the field names change.
     */
    public void modifyAttentionStore(String uid, String skey, String storeId, NetCallback.Callback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("skey", skey);
        map.put("source", AppConstants.SourceConstants.SOURCE_APP);
        map.put("item", storeId);
        post(AppConstants.ApiUrls.MODIFY_ATTENTION_STORE_URL, map, callback);
    }

    /**
     * The visitkey is read from the app proxy at call time, and all five fields go out as query
     * parameters of a GET.
     */
    public void submitInviteInfo(String uid, String skey, String referrer, String promoter, NetCallback.Callback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("skey", skey);
        map.put("visitkey", AppContextHolder.getInstance().getAppProxy().getVisitkey());
        map.put("referrer", referrer);
        map.put("promoter", promoter);
        get(AppConstants.ApiUrls.SUBMIT_INVITE_INFO_URL, map, callback);
    }

    /**
     * This overload sends no visitkey or referrer. It reads uid and skey from the current auth
     * account, so an account must be available in AppContextHolder when it is called.
     */
    public void submitInviteInfo(String promoter, NetCallback.Callback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("uid", AppContextHolder.getInstance().getAuthAccount().getUid());
        map.put("skey", AppContextHolder.getInstance().getAuthAccount().getSkey());
        map.put("promoter", promoter);
        get(AppConstants.ApiUrls.SUBMIT_INVITE_INFO_URL, map, callback);
    }

    public void addBaby(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.ADD_BABY_URL, map, callback);
    }

    public void modifyBabyInfo(Map<String, String> map, NetCallback.Callback callback) {
        post(AppConstants.ApiUrls.MODIFY_BABY_INFO_URL, map, callback);
    }

    /**
     * The request asks for page 1 with a page size of 1, so at most one store per call is
     * requested. The coordinates are sent as "lng" and "lat".
     */
    public void queryStoreList(String cityCode, String cityLng, String cityLat, NetCallback.Callback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "1");
        map.put("city_code", cityCode);
        map.put("lng", cityLng);
        map.put("lat", cityLat);
        get(AppConstants.ApiUrls.QUERY_STORE_LIST_URL, map, callback);
    }

    public void getNewCustomerPacks(NetCallback.Callback callback) {
        get(AppConstants.ApiUrls.NEW_CUSTOMER_PACKS_URL, callback);
    }

    /**
     * The service's short keys map to the arguments this way: "wd" is the keyword, "pn" the page
     * number and "cn" the city code.
     */
    public void queryPoiList(String keyword, String pageNo, String cityCode, NetCallback.Callback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("uid", AppContextHolder.getInstance().getAuthAccount().getUid());
        map.put("skey", AppContextHolder.getInstance().getAuthAccount().getSkey());
        map.put("sourceid", AppConstants.SourceConstants.SOURCE_APP);
        map.put("wd", keyword);
        map.put("pn", pageNo);
        map.put("cn", cityCode);
        post(AppConstants.ApiUrls.GET_POI_LIST_URL, map, callback);
    }


    public void getSuccessBanner(NetCallback.Callback callback){
        get(AppConstants.ApiUrls.SUCCESS_URL, callback);
    }

    public void getCustomerPacks(NetCallback.Callback callback){
        get(AppConstants.ApiUrls.CUSTOMER_PACKS_URL, callback);
    }
}
