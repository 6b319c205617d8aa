/*
 * Declares a Retrofit call that posts form-encoded parameters to a caller-given URL and emits the
 * parsed RecommendRespModel through an RxJava Observable.
 */
package com.quarinex.component.view.recommend;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RecommendApi {

    @FormUrlEncoded
    @POST
    Observable<RecommendRespModel> loadRecommend(@Url String url, @FieldMap Map<String, String> params);
}
