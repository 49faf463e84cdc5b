/*
 * Activity that, on create, builds two three-key JSON objects and puts them at indexes 0 and 1 of
 * a JSONArray. It adds both, with a plain string, to loopj RequestParams and logs their string
 * form, setting no layout.
 */
package com.pelmemex.app;

import android.app.Activity;
import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.umeng.socialize.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestCancleActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			JSONObject obj2;
			JSONObject obj;
			try {
				obj = new JSONObject();
				obj.put("obj1","objValue1");
				obj.put("obj2","objValue2");
				obj.put("obj3","objValue3");
				obj2 = new JSONObject();
				obj2.put("obj1","objValue21");
				obj2.put("obj2","objValue22");
				obj2.put("obj3","objValue23");
				JSONArray ary = new JSONArray();
				ary.put(0, obj);
				ary.put(1, obj2);
				RequestParams params = new RequestParams();
				params.put("key1","values1");
				params.put("obj",obj);
				params.put("ary",ary);
				Log.i("111", "params.toString() ="+params.toString());
			} catch (JSONException e) {
				// A JSONException from any put is only printed, and onCreate still completes.
				e.printStackTrace();
			}
			
		}
}
