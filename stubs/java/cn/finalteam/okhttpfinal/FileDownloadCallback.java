// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal): the steps of HttpRequest.download, on the main thread.
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {

    public void onStart() {
    }

    /** progress: percent done; networkSpeed: bytes per second so far. */
    public void onProgress(int progress, long networkSpeed) {
    }

    public void onFailure() {
    }

    public void onDone() {
    }
}
