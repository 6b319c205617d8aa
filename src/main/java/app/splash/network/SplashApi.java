/*
 * Declares the splash screen's HTTP GET calls for Retrofit. Each takes a full request URL through
 * @Url and returns an RxJava Observable, leaving body parsing to the caller.
 */
package app.splash.network;

import com.quarinex.component.function.net.KWKeepRespModel;
import com.daldenia.app.splash.model.SplashAdModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface SplashApi {

    @GET
    Observable<SplashAdModel> getSplashAd(@Url String url);

    /**
     * 获取app配置
     */
    @GET
    Observable<KWKeepRespModel> getAppSetting(@Url String url);

    /**
     * 获取登录密码开关
     */
    @GET
    Observable<KWKeepRespModel> getPwdSwitchConfig(@Url String url);
}
