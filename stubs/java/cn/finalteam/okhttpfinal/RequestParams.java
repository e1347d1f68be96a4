// Stand-in for OkHttpFinal (cn.finalteam.okhttpfinal): the form fields and files of a multipart POST.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

    /** A null value adds nothing. */
    public void addFormDataPart(String key, String value) {
        if (value != null) {
            builder.addFormDataPart(key, value);
        }
    }

    /** A null file adds nothing. */
    public void addFormDataPart(String key, File file) {
        if (file != null) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            builder.addFormDataPart(key, file.getName(), RequestBody.create(mediaType, file));
        }
    }

    RequestBody toBody() {
        return builder.build();
    }
}
