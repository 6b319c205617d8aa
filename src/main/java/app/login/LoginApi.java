/*
 * Declares the login service calls as a Retrofit interface, with each absolute URL taken from
 * AppConstants.ApiUrls. Each POST is form-encoded, so every @FieldMap entry becomes a form field.
 * Each call returns an RxJava Observable that is parsed into the listed model type. Several
 * endpoints are also reachable through AccountApiClient, and the two must stay consistent with the
 * field names the server expects.
 */
package app.login;

import app.common.AppConstants;

import com.quarinex.applogin.model.CodeRespModel;
import com.quarinex.applogin.model.LoginConsultantInfoModelResp;
import com.quarinex.applogin.model.LoginGroupChatModelResp;
import com.quarinex.applogin.model.LoginRespModel;
import com.quarinex.applogin.model.LoginSuccessBannerModelResp;
import com.quarinex.applogin.model.NeedPicRespModel;
import com.quarinex.applogin.model.UserRespConfirmModel;
import com.quarinex.applogin.model.UserRespModel;
import com.quarinex.component.base.RespModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    /**
     * Only this interface reaches the verify-code login endpoint, and the response is parsed into
     * LoginRespModel.
     */
    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.LOGIN_BY_VERIFY_CODE_URL)
    Observable<LoginRespModel> loginByVerifyCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.LOGIN_BY_BIND_INFO_URL)
    Observable<LoginRespModel> loginByBindInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.WECHAT_LOGIN_URL)
    Observable<LoginRespModel> wechatLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.WECHAT_REGISTER_URL)
    Observable<LoginRespModel> wechatRegister(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.FORGET_PASSWD_URL)
    Observable<LoginRespModel> forgetPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.GET_USER_INFO_URL)
    Observable<UserRespModel> getUserInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.NEED_PICTURE_VERIFY_URL)
    Observable<NeedPicRespModel> isNeedShowPictureVerifyCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.SEND_VERIFY_CODE_URL)
    Observable<CodeRespModel> sendVerifyCode(@FieldMap Map<String, String> map);

    /**
     * The raw ResponseBody is returned without conversion, so the subscriber must read and close
     * it.
     */
    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.CHECK_VERIFY_CODE_URL)
    Observable<ResponseBody> checkPictureVerifyCode(@FieldMap Map<String, String> map);

    /**
     * The reply is parsed only into the generic RespModel.
     */
    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.MODIFY_BASIC_USER_INFO_URL)
    Observable<RespModel> modifyBasicUserInfo(@FieldMap Map<String, String> map);

    /**
     * Performs a parameterless GET of the login-success banner JSON.
     */
    @GET(AppConstants.ApiUrls.SUCCESS_URL)
    Observable<LoginSuccessBannerModelResp> getNewCustomer();

    /**
     * Only this interface reaches the confirm-user endpoint.
     */
    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.CONFIRM_USER_URL)
    Observable<UserRespConfirmModel> confirmUser(@FieldMap Map<String, String> map);

    /**
     * 特殊顾问
     */
    @GET(AppConstants.ApiUrls.SPECIAL_CONTACTERS_URL)
    Observable<LoginConsultantInfoModelResp> getSpecialContacters(@Query("uid") String uid);

    /**
     * 顾问固定群
     */
    @FormUrlEncoded
    @POST(AppConstants.ApiUrls.AUTO_JOIN_GROUP_URL)
    Observable<LoginGroupChatModelResp> autoJoinGroup(@FieldMap Map<String, String> map);

}
