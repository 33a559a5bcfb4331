/*
 * Retrofit interface whose calls each yield an Observable of RespondInfo, meant to be subscribed
 * with RespondObserver.
 */
package com.syrinor.starcard.api;

import io.reactivex.Observable;

import com.syrinor.starcard.entities.RespondInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Path;

public interface ApiService {

    /**
     * The page number fills the URL path segment and the key is sent as form field "k".
     */
    @FormUrlEncoded
    Observable<RespondInfo<Object>> queryPage(@Path("page") int page, @Field("k") String key);

    Observable<RespondInfo<List<Object>>> fetchList();

}
