/*
 * Declares the Retrofit endpoints used by the home screens. Every method takes its full URL
 * through @Url, so callers pass constants such as those in ApiUrls. Results are RxJava
 * Observables. Tab configuration and seller lists use typed response wrappers, while form posts,
 * raw content and pop-task lists return KWKeepRespModel.
 */
package app.network.api;

import com.quarinex.component.function.net.KWKeepRespModel;
import com.daldenia.app.home.model.MainTabItemModel;
import com.daldenia.app.home.model.TLRSeller;
import com.daldenia.busi.network.bean.BBSBean4BApi;
import com.daldenia.busi.network.bean.BBSBean4Cms;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AppApi {

    @GET
    Observable<BBSBean4Cms<MainTabItemModel>> getTabConfig(@Url String tabConfigUrl);

    @FormUrlEncoded
    @POST
    Observable<KWKeepRespModel> postForm(@Url String url, @FieldMap Map<String, String> form);

    @GET
    Observable<KWKeepRespModel> getUrlContent(@Url String url);

    @GET
    Observable<BBSBean4BApi<List<TLRSeller>>> getSellerList(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Observable<KWKeepRespModel> getPopTaskList(@Url String url);
}
