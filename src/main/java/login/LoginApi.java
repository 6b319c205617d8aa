/*
 * Declares the Retrofit endpoints for sign-in, password expiry checks, password change, login
 * info, verification codes and password recovery. Each one returns an RxJava Observable of a
 * response bean. Every method takes its full address through @Url, so callers pass a ready-made
 * address, such as those in LoginUrls, instead of relying on a base URL.
 */
package login;

import com.daldenia.app.login.model.BLoginInfo;
import com.daldenia.app.login.model.PasswordExpireInfo;
import com.daldenia.busi.model.LSLoginInfoModel;
import com.daldenia.busi.network.bean.BBSBean4BApi;
import com.daldenia.busi.network.bean.BBSBean4SSO;
import com.daldenia.busi.network.bean.BBSBeanContent4BApi;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LoginApi {

    /**
     * Interface fields are implicitly public, static and final, so this value is shared through
     * the type itself.
     */
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwnkQjzKAy8EaWwtjTyB9P0fmRoil9GM4Ny9aWaAYEs7TnPQCodDjh/ZwQhd8OSYYiKgkh5OZRosvDITcOQVlIfFviyetqBiw7YzZb8UKinKV18MvIeSQ3GpRbDesurNviWJkyCR8+HxzSVWW4u3nmXiy0w5AW3Fgr13woIO4G9QIDAQAB";

    /**
     * Returns the same response type as login below. This variant posts an already serialised JSON
     * string, while login sends form fields.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BBSBean4SSO<LSLoginInfoModel>> loginJson(@Url String url, @Body String loginModel);

    @FormUrlEncoded
    @POST
    Observable<BBSBean4SSO<LSLoginInfoModel>> login(@Url String url, @FieldMap Map<String, String> fields);

    @Headers("Content-Type: application/json")
    @POST
    Observable<BBSBeanContent4BApi<PasswordExpireInfo>> queryPasswordExpire(@Url String url, @Body String loginModel);

    @FormUrlEncoded
    @POST
    Observable<BBSBean4SSO<String>> changePassword(@Url String url, @FieldMap Map<String, String> fields);

    /**
     * Sends only platformId, in the query string.
     */
    @GET
    Observable<BBSBean4BApi<BLoginInfo>> getLoginInfo(@Url String url, @Query("platformId") String platformId);

    @FormUrlEncoded
    @POST
    Observable<BBSBean4SSO<String>> getVerifyCode(@Url String url, @FieldMap Map<String, String> fields);

    //找回密码： post
    @Headers("Content-Type: application/json")
    @POST
    Observable<BBSBean4SSO<String>> getBackPassword(@Url String url, @Body String getBackPasswordModel);

}
