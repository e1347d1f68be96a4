// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal): the answer of HttpRequest.post, on the main thread.
// T (this class's type argument in the caller's subclass) is what Gson makes of the reply body.
package cn.finalteam.okhttpfinal;

import okhttp3.Headers;

public class BaseHttpRequestCallback<T> {

    protected void onSuccess(Headers headers, T t) {
    }

    /** errorCode: the HTTP status, or HttpRequest.ERROR_NETWORK / ERROR_PARSE. */
    public void onFailure(int errorCode, String msg) {
    }
}
