// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal): holds the OkHttp client HttpRequest uses.
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();

    private OkHttpClient client = new OkHttpClient();

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void init(OkHttpFinalConfiguration configuration) {
        // Only the cookie jar is applied, unlike the library, which also applies the configured
        // timeouts, common headers and common params.
        client = new OkHttpClient.Builder().cookieJar(configuration.cookieJar).build();
    }

    synchronized OkHttpClient getClient() {
        return client;
    }
}
