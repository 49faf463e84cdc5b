/*
 * Turns each HTTP reply into one of three callbacks for subclasses: doSuccess gets the cleaned
 * body when its JSON status is 1, while network errors, empty bodies, unparsable JSON and other
 * status values end in failPageJian, with 1 for network and 2 for server. Network errors also
 * reach dofail first, but server-side failures never call dofail. The context is held only to show
 * toasts.
 */
package com.pelmemex.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelmemex.app.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HomeAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
	private Context mContext;

	public HomeAsyncHttpResponseHandler(Context context) {
		mContext = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			CustomToast.showToast(mContext, StaticMethodUtil.setResourcesString(mContext, R.string.no_netWork), 2000);
			dofail(statusCode, headers, responseBody, error);
			failPageJian(1);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String resultString = responseBody == null ? "" : new String(responseBody);
		// the body may carry the login ticket, so only its length is logged
		Log.i("111", "resultString length ="+resultString.length());
		
	    //去掉
	    if(!TextUtils.isEmpty(resultString)){
	        // The pattern is the text <br \/>, the JSON-escaped form of a line break tag, and it
	        // is removed before parsing so it never reaches doSuccess.
	        if (resultString.contains("<br \\/>")) {
		    	resultString = resultString.replace("<br \\/>", "");
		    }
		    if (resultString.contains("&nbsp;")) {
		    	// This removes rather than replaces, so "10&nbsp;m" becomes "10m".
		    	resultString = resultString.replace("&nbsp;", "");
		    } 

	    	 try {
	        	 JSONObject obj=new JSONObject(resultString);
	        
						// optInt gives 0 when status is missing or not numeric, so such replies
						// count as failures.
						int resposecode=obj.optInt("status");
						if(resposecode==1){
							doSuccess(statusCode, headers, resultString);
						}else{
							CustomToast.showToast(mContext, obj.optString("info"), 2000);
				        	failPageJian(2);
						}

					} catch (JSONException e) {
						// Unlike a bad status, unparsable JSON shows no toast.
						failPageJian(2);
						e.printStackTrace();
					}
	    }else{
	    	CustomToast.showToast(mContext, "没有数据~", 2000);
        	failPageJian(2);
	    }
	 
		
	}
	/*
	 *request succeed
	 */
	public abstract void doSuccess(int statusCode, Header[] headers, String responseString);


	/*
	 * request failure
	 */
	public abstract void dofail(int statusCode, Header[] headers, byte[] responseBody,  Throwable error);
	
	/*
	 *which type of fail: 1 is fail for net, 2 is fail for server
	 */
	public abstract void failPageJian(int failType);
}
