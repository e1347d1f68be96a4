/*
 * Inspects every HTTP response passing through the OkHttp chain and logs the user out when a JSON
 * body reports error "101" while a session token is held. intercept buffers the whole body, logs
 * it and parses it with Gson into ShareRequstModel. On that error it finishes all activities,
 * clears the stored user, token, upload token and register id in Hawk and in the static Api
 * fields, stops JPush if it is running, and opens LoginActivity. The response itself is returned
 * unchanged.
 */
package com.melviza.communitystaff.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.melviza.communitystaff.activity.LoginActivity;
import com.melviza.communitystaff.model.ActivityCollector;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.ShareRequstModel;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class Stringinterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private Context mcontext;

    public Stringinterceptor(Context context) {
        this.mcontext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        chain.connection();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        // Requesting Long.MAX_VALUE bytes makes the source read to end of stream, so the clone
        // below sees the complete text.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        // Reading from a clone leaves the original buffer untouched, so later code can still
        // consume the body; the text is always decoded as UTF-8, whatever charset the response
        // declares.
        String bodyString = buffer.clone().readString(UTF8);
        Log.i("-----------------", bodyString.toString());
        Gson gson = new Gson();
        // Only bodies starting with '{' are parsed; arrays, plain text and empty bodies skip the
        // logout check entirely.
        if (bodyString.startsWith("{")) {
            ShareRequstModel data = gson.fromJson(bodyString, ShareRequstModel.class);
            if (data != null) {
                if (data.error != null && data.error.equals("101")) {
                    // After the first logout sets Api.TOKEN to null, later "101" responses find it
                    // empty and do nothing, so the logout runs once per session.
                    if (!TextUtils.isEmpty(Api.TOKEN)) {

                        final Intent intent = new Intent(mcontext, LoginActivity.class);
                        // NEW_TASK is needed because mcontext may not be an Activity, and every
                        // activity is finished just below.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //clear data
                        ActivityCollector.finishAll();
                        Hawk.put("user",null);
                        Hawk.put("token",null);
                        Hawk.put("upload_token",null);
                        Hawk.put("register_id",null);
                        Api.UPLOAD_TOKEN = null;
                        Api.TOKEN = null;
                        //setting pushService
                        String token = Hawk.get("token");
                        // The token is read back from Hawk after being cleared, so push is stopped
                        // only when that read is empty and push is still running.
                        if (TextUtils.isEmpty(token)&&!JPushInterface.isPushStopped(mcontext.getApplicationContext())){
                            JPushInterface.stopPush(mcontext.getApplicationContext());
                        }
                        mcontext.startActivity(intent);

                    }
                }
            }
        }
        buffer.close();

        return response;
    }

}
