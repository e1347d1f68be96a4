/*
 * Shows a full-screen popup with an image captcha and hands the typed code to a listener. The
 * constructor inflates the layout, starts the first image fetch and wires the buttons; tapping the
 * image fetches a new one. Each fetch runs off the main thread, and the decoded Bitmap travels
 * back through mhandler, which sets it on the ImageView. The caller must call
 * ShowImageCodePoouWindow to display the popup; OK dismisses it and then calls SendSmsCode with
 * the text entered.
 */
package com.melviza.communitystaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.melviza.communitystaff.R;
import com.melviza.communitystaff.model.Api;
import com.melviza.communitystaff.widget.BaseApplication;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ImageCodeUtils{

	private Context context;
	private PopupWindow ImagePupwindow;
	private final ImageView ImageCode;

	/**
	 * Message codes that mhandler switches on.
	 */
	private static final int ERROR = 1;
	private static final int SUCCESS = 2;
	private ClearableCookieJar cookieJar;




	/**
	 * A no-argument Handler binds to the Looper of the thread that creates this object, so
	 * construction must happen on the main thread for the image update to run there.
	 */
	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ERROR:
					ToastUtil.show(context,"\u8bf7\u6c42\u8d85\u65f6");
					break;

				case SUCCESS:
					// decodeStream returns null for data it cannot decode, in which case this
					// clears the image.
					ImageCode.setImageBitmap((Bitmap) msg.obj);


					break;
			}

		}
	};

	public ImageCodeUtils(final Context context, final SandSmsCodeListener mSandSmsCodeListener)
	{
		this.context = context;
		cookieJar = new PersistentCookieJar(new SetCookieCache(), BaseApplication.getSharedPrefsCookiePersistor());
		View view = LayoutInflater.from(context).inflate(R.layout.layout_popuwindow_imagecode,null);
		final EditText ImagecodeEd = (EditText) view.findViewById(R.id.ImagecodeEd);
		ImageCode = (ImageView) view.findViewById(R.id.imagecode);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView OkBtn = (TextView) view.findViewById(R.id.trueButton);
		// Runs after ImageCode is assigned, because the handler writes the result to it.
		RequestImageCode();
		// The popup is focusable so the EditText inside it can take keyboard input.
		ImagePupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ImageCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestImageCode();
			}
		});
		ScrollView layout = (ScrollView) view.findViewById(R.id.layout);
		// 127 of 255 makes the backdrop about half transparent.
		layout.getBackground().setAlpha(127);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ImagePupwindow!=null&&ImagePupwindow.isShowing())
				{
					ImagePupwindow.dismiss();
				}

			}
		});
		OkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input shows a toast and keeps the popup open.
				if(TextUtils.isEmpty(ImagecodeEd.getText()))
				{
					ToastUtil.show(context,"\u56fe\u7247\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a!");
					return;
				}
				// The listener fires only while the popup is showing, and only after it has been
				// dismissed.
				if(ImagePupwindow!=null&&ImagePupwindow.isShowing())
				{
					ImagePupwindow.dismiss();
					mSandSmsCodeListener.SendSmsCode(ImagecodeEd.getText().toString());
				}
			}
		});
		ImagePupwindow.setContentView(view);



	}
	private void RequestImageCode()
	{
		// The try only covers building and enqueueing the request. Network failures arrive in
		// onFailure instead of the catch block.
		new Thread(){
			@Override
			public void run() {
				try {
					// A new client is built for every fetch, but it shares the BaseApplication
					// cookie jar, so the captcha's session cookie carries over to later Retrofit
					// calls.
					OkHttpClient client = new OkHttpClient.Builder().cookieJar(BaseApplication.getClearableCookieJar()).build();
					//构造表单参数
					RequestBody formBody = new FormBody.Builder().add("API", "magic/verify").build();
					//要访问的网络接口
					Request request = new Request.Builder().url(Api.API_URL + "api.php").post(formBody).build();

					// OkHttp runs both callbacks on its own worker thread, which is why the bitmap
					// is posted to mhandler.
					client.newCall(request).enqueue(new okhttp3.Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							ToastUtil.show(context,"\u7f51\u7edc\u5f02\u5e38\uff01");
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							// The body is decoded as an image without checking the HTTP status.
							ResponseBody body = response.body();
							InputStream in = body.byteStream();
							Bitmap bitmap = BitmapFactory.decodeStream(in);
							// Closing the body releases the connection once decoding has read the
							// stream.
							body.close();
							Message msg = Message.obtain();
							msg.what = SUCCESS;
							msg.obj = bitmap;
							mhandler.sendMessage(msg);

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = Message.obtain();
					msg.what = ERROR;
					mhandler.sendMessage(msg);

				}
			};
		}.start();

	}

	public void ShowImageCodePoouWindow(View view)
	{
		// Shows the popup centered in the window that holds view, and does nothing if it is
		// already showing.
		if(ImagePupwindow!=null&&!ImagePupwindow.isShowing())
		{
			ImagePupwindow.showAtLocation(view,Gravity.CENTER,0,0);
		}
	}

	public interface SandSmsCodeListener
	{
		void SendSmsCode(String code);
	}
}
