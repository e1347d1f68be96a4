/*
 * Declares the Retrofit endpoints this client calls. One is a form-encoded POST to api.php that
 * returns a StaffResponse. The other is a GET to a caller-given URL that returns a LoadResponse
 * with routes, waypoints and a status. Retrofit generates the implementation and resolves api.php
 * against the base URL the caller configures.
 */
package com.melviza.communitystaff.interfaces;

import com.melviza.communitystaff.model.LoadResponse;
import com.melviza.communitystaff.model.StaffResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * @类 名 ： ApiRequestInterface
 * @描 述 ： 用户API请求接口类
 **/

public interface ApiRequestInterface {
    /**
     * Seven form fields are sent in their declared order, under the fixed User-Agent header.
     * Retrofit leaves any field with a null value out of the encoded form.
     */
    @POST("api.php")
    @FormUrlEncoded
    @Headers({
            "User-Agent:Mozilla/5.0 (Linux; U; Android 5.0.2; zh-cn; Redmi Note 3 Build/LRX22G) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Mobile Safari/537.36JHbaocms/1.2.20160808 (iPhone; iOS 9.2.1; Scale/3.00) com.jhcms.android.sqJHbaocms/1.2.20160808 (iPhone; iOS 9.2.1; Scale/3.00) com.jhcms.android.sq"
    })
    Call<StaffResponse> requestData(@Field("API") String API, @Field("CLIENT_API") String CLIENT_API, @Field("CLIENT_OS") String CLIENT_OS, @Field("CITY_ID") String CITY_ID, @Field("TOKEN") String TOKEN, @Field("REGISTER_ID") String REGISTER_ID, @Field("data") String data);

    @GET
    Call<LoadResponse> requestGoogleData(@Url String url);
}
