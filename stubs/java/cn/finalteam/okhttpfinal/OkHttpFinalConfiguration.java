// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal): the settings of the shared client (its cookie jar).
package cn.finalteam.okhttpfinal;

import okhttp3.CookieJar;

public class OkHttpFinalConfiguration {
    final CookieJar cookieJar;

    private OkHttpFinalConfiguration(Builder builder) {
        cookieJar = builder.cookieJar;
    }

    public static class Builder {
        private CookieJar cookieJar = CookieJar.NO_COOKIES;

        public Builder setCookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
