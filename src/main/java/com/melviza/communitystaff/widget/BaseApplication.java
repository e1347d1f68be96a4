/*
 * Application subclass that prepares process-wide state before any activity runs. onCreate
 * initialises Hawk first, because the static Api token fields and Global flags are loaded from it.
 * It then caches the application context, gives OkHttpFinal a cookie jar that persists cookies in
 * shared preferences, and starts JPush, stopping or resuming it according to whether a token is
 * saved. Static getters lazily create the cookie persistor, cache, jar and one shared MediaPlayer;
 * the persistor needs the static context, so those getters must run after onCreate sets it.
 */
package com.melviza.communitystaff.widget;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.jpush.android.api.JPushInterface;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.model.Global;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import okhttp3.Cookie;

public class BaseApplication extends Application {
    public static final String GOOGLE_MAP = "googleMap";
    public static final String GAODE_MAP = "gaodeMap";
    private static MediaPlayer mp;
    public static Context context;//上下文
    public static double current_lat=0;
    public static double current_lng =0;
    public static String CURRENT_MAP = GAODE_MAP;
    private static SharedPrefsCookiePersistor mSharedPrefsCookiePersistor;
    private static SetCookieCache mSetCookieCache;
    private static ClearableCookieJar cookieJar;
    private static ArrayList<Cookie> mcookies;

    /**
     * Created on first call from the static context, which is null until onCreate assigns it.
     */
    public static SharedPrefsCookiePersistor getSharedPrefsCookiePersistor() {
        if (mSharedPrefsCookiePersistor == null) {
            mSharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(context);
        }
        return mSharedPrefsCookiePersistor;
    }

    public static SetCookieCache getmSetCookieCache() {
        if (mSetCookieCache == null) {
            mSetCookieCache = new SetCookieCache();
        }
        return mSetCookieCache;
    }

    /**
     * Pairs the in-memory cache with the shared-preferences persistor so cookies survive restarts;
     * built once and reused by every caller.
     */
    public static ClearableCookieJar getClearableCookieJar() {
        if (cookieJar == null) {
            cookieJar = new PersistentCookieJar(getmSetCookieCache(),getSharedPrefsCookiePersistor());
        }
        return cookieJar;
    }

    /**
     * 获得缓存的Context
     *
     * @return
     */
    public static Context getMcontext() {
        return context;
    }

    /**
     * 初始化整个包
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk has to be initialised before any of the Hawk.get calls below.
        Hawk.init(this)
                .build();
        // Missing keys fall back to empty strings or the given booleans, so on a fresh install
        // these statics hold "" and the defaults rather than null.
        Api.TOKEN =Hawk.get("token","");
        Api.FROM =Hawk.get("from","");
        Api.UPLOAD_TOKEN =Hawk.get("upload_token","");
        Global.remind=Hawk.get("remind",true);
        Global.vibrator=Hawk.get("vibrator",false);
        Global.speech=Hawk.get("speech",false);
        // Set before getClearableCookieJar runs, because the persistor it builds is created from
        // this context.
        context = getApplicationContext();

        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        builder.setCookieJar(getClearableCookieJar());
        OkHttpFinal.getInstance().init(builder.build());



        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        String token = Hawk.get("token");
        // Push follows login state: with no stored token push is stopped, and with one it is
        // resumed if it had been stopped.
        if (TextUtils.isEmpty(token)){
            if (!JPushInterface.isPushStopped(this)){
                JPushInterface.stopPush(this);
            }
        }else{
            if (JPushInterface.isPushStopped(this)){
                JPushInterface.resumePush(this);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here lets classes in secondary dex files load before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Returns the single shared MediaPlayer, created on first use, so all callers share its
     * playback state.
     */
    public static MediaPlayer inIntMediaPlayer(){
        if(mp == null){
           mp = new MediaPlayer();
        }
        return mp;
    }
}
