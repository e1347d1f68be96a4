/*
 * Builds one shared Retrofit client on first use and sends JSON API calls through it, each
 * carrying the same client fields: client API, OS, city, token and push registration ID, plus a
 * data string. requestData goes through getRetrofit, which goes through getRetrofitInstance, so
 * every Retrofit call shares one cached client with its interceptors and cookie jar. File uploads
 * take a separate path, posting a multipart form through okhttpfinal to api.php on the same base
 * URL.
 */
package com.melviza.communitystaff.utils;

import android.text.TextUtils;
import android.util.Log;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.melviza.communitystaff.interfaces.ApiRequestInterface;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Global;
import com.melviza.communitystaff.model.StaffResponse;
import com.melviza.communitystaff.widget.BaseApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *  请求工具类
 */
public class HttpUtils {



    /**
     * Holds the client once the first call to getRetrofitInstance has built it; later calls return
     * it unchanged.
     */
    private static Retrofit retrofit = null;

    private static Retrofit getRetrofitInstance() {
        if (retrofit != null) {
            return retrofit;
        } else {

            // 加载网络HttpLoggingInterceptor
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // OkHttp runs interceptors in the order they are added, so the BODY-level logger sees
            // each request before Stringinterceptor does.
            Stringinterceptor stringinterceptor = new Stringinterceptor(BaseApplication.getMcontext());
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // The cookie jar comes from BaseApplication, the same jar ImageCodeUtils uses for its
            // captcha request, so cookies set by that request are sent with the Retrofit calls
            // made here.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(stringinterceptor).retryOnConnectionFailure(true) //设置失败自动重连
          .connectTimeout(15, TimeUnit.SECONDS).cookieJar(BaseApplication.getClearableCookieJar())
          .build();
            retrofit = new Retrofit.Builder().baseUrl(Api.API_URL).addConverterFactory(GsonConverterFactory.create()).client(client)
                    .build();
        }

        return retrofit;
    }


    /**
     * Each call asks Retrofit for a fresh ApiRequestInterface proxy backed by the cached client.
     */
    public static ApiRequestInterface getRetrofit() {
        return getRetrofitInstance().create(ApiRequestInterface.class);
    }

    /**
     * Returns an unexecuted Call; the caller must enqueue or execute it, as JPushBroadcast does.
     */
    public static Call<StaffResponse> requestData(String api, String data) {
        if (data != null) {
            Log.i("--------", api + "------" + data.toString() + "---registrationID--" + (TextUtils.isEmpty(Global.registrationID)?null:Global.registrationID));
        }
        // An empty registration ID is passed as null, so a value of "" reaches the interface as
        // null.
        return getRetrofit().requestData(api, Api.CLIENT_API, Api.CLIENT_OS, Api.CITY_ID,
                Api.TOKEN,TextUtils.isEmpty(Global.registrationID)?null:Global.registrationID, data);
    }

    //    文件上传
    public static void requestFileData(String api,String data, File file,BaseHttpRequestCallback<StaffResponse> callback) {
        // Upload fields use Api.UPLOAD_TOKEN for TOKEN rather than Api.TOKEN; the endpoint name is
        // sent as the API form field.
        RequestParams params = new RequestParams();
        params.addFormDataPart("CLIENT_API", Api.CLIENT_API);
        params.addFormDataPart("CLIENT_OS", Api.CLIENT_OS);
        params.addFormDataPart("CITY_ID", Api.CITY_ID);
        params.addFormDataPart("TOKEN",Api.UPLOAD_TOKEN);
        params.addFormDataPart("REGISTER_ID",TextUtils.isEmpty(Global.registrationID)?null:Global.registrationID);
        // With a null file no file part is added. Otherwise the part is named photo only for
        // "staff/account/verify" and face for every other api.
        if (file!=null) {
            if (api.equals("staff/account/verify")) {
                params.addFormDataPart("photo",file);
            }else {
                Log.d("112233","ok");
                params.addFormDataPart("face",file);
            }
        }
        // The data part is left out when data is null or empty.
        if (!TextUtils.isEmpty(data)) {
            params.addFormDataPart("data",data);
        }
        params.addFormDataPart("API",api);

        // Nothing is returned; the result arrives only through callback.
        HttpRequest.post(Api.API_URL + "api.php", params, callback);

    }
}
