/*
 * Retrofit endpoint that fetches the update descriptor as an UpdateModel from a caller-supplied
 * URL.
 */
package com.daldenia.busi.update;

import com.daldenia.busi.update.model.UpdateModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UpdateApi {
    @GET
    Observable<UpdateModel> fetchUpdate(@Url String url);
}
