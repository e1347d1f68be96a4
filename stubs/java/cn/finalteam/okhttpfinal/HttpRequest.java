// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal): multipart POST and file download over the client
// that OkHttpFinal.init configured; every callback runs on the main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest {
    static final int ERROR_NETWORK = 1001;
    static final int ERROR_PARSE = 1002;

    private static Handler mainHandler;

    /**
     * Only onSuccess or onFailure is ever called back, unlike the library, whose callback also
     * gets onStart before the request and onFinish after it.
     */
    public static <T> void post(String url, RequestParams params, final BaseHttpRequestCallback<T> callback) {
        Request request = new Request.Builder().url(url).post(params.toBody()).build();
        OkHttpFinal.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(callback, ERROR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (ResponseBody rb = response.body()) {
                    body = rb.string();
                } catch (IOException e) {
                    failed(callback, ERROR_NETWORK, e.getMessage());
                    return;
                }
                if (!response.isSuccessful()) {
                    failed(callback, response.code(), response.message());
                    return;
                }
                final T result;
                try {
                    Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass())
                            .getActualTypeArguments()[0];
                    result = new Gson().fromJson(body, type);
                } catch (RuntimeException e) {
                    failed(callback, ERROR_PARSE, e.getMessage());
                    return;
                }
                final Headers headers = response.headers();
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(headers, result);
                    }
                });
            }
        });
    }

    private static void failed(final BaseHttpRequestCallback<?> callback, final int code, final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, String.valueOf(msg));
            }
        });
    }

    public static void download(String url, final File target, final FileDownloadCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        Request request = new Request.Builder().url(url).build();
        OkHttpFinal.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        downloadFailed();
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    long started = System.nanoTime();
                    File dir = target.getParentFile();
                    if (dir != null) dir.mkdirs();
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != shown) {
                                shown = progress;
                                long ms = Math.max(1, (System.nanoTime() - started) / 1000000);
                                final long speed = done * 1000 / ms;
                                onMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress, speed);
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    downloadFailed();
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDone();
                    }
                });
            }

            private void downloadFailed() {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        synchronized (HttpRequest.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }
}
