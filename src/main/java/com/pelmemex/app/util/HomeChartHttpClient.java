package com.pelmemex.app.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.pelmemex.app.R;

/**
 * The app's HTTP client for the old API: every call is a POST of RequestParams to
 * R.string.base_url + path, answered on the thread that made the handler (the main looper).
 * Callers send "ticket" themselves on some calls only (album/save, user/account, album/show...
 * send none but still act for the logged-in user), so the ticket of the current login
 * (GsonBeanUtils.getLoging()) is added here to every request that lacks one.
 */
public class HomeChartHttpClient {

	private static final AsyncHttpClient client = new AsyncHttpClient();
	private static final AsyncHttpClient fileClient = new AsyncHttpClient();

	static {
		client.setTimeout(20 * 1000);
		fileClient.setTimeout(60 * 1000);
	}

	public static RequestHandle post2(Context context, String path, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		return client.post(context, getUrl(context, path), addTicket(params), responseHandler);
	}

	/** multipart upload (the params hold a File) */
	public static RequestHandle post2File(Context context, String path, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		return fileClient.post(context, getUrl(context, path), addTicket(params), responseHandler);
	}

	private static String getUrl(Context context, String path) {
		return context.getString(R.string.base_url) + path;
	}

	private static RequestParams addTicket(RequestParams params) {
		if (params == null) {
			params = new RequestParams();
		}
		GsonBeanUtils.UserBean user = GsonBeanUtils.getLoging();
		if (user != null && user.ticket != null && !params.has("ticket")) {
			params.put("ticket", user.ticket);
		}
		return params;
	}
}
