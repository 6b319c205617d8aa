/*
 * Retrofit endpoints for the mine page: a GET for the brands bound to a platform, and a form POST
 * that logs out. Both take full addresses through @Url, which MinePresenter supplies from
 * MineUrls.
 */
package mine;

import com.daldenia.app.mine.model.AppBrand;
import com.daldenia.busi.network.bean.BBSBean4BApi;
import com.daldenia.busi.network.bean.BBSBean4SSO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MineApi {
    @GET
    Observable<BBSBean4BApi<List<AppBrand>>> queryBindBrands(@Url String url, @Query("platformId") String platformId);

    @FormUrlEncoded
    @POST
    Observable<BBSBean4SSO<String>> logout(@Url String url, @FieldMap Map<String, String> fields);
}
