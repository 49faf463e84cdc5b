package com.pelmemex.app.utils.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A POST of form parameters whose text reply (or failure) goes to an OKResponseCallback on the
 * main thread.
 */
public class OkStringRequest extends StringRequest {

    public interface OKResponseCallback {
        void onErrorResponse(VolleyError volleyError);

        void onResponse(String response);
    }

    private final Map<String, String> mParams;

    public OkStringRequest(String url, Map<String, String> params, final OKResponseCallback callback) {
        super(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(error);
            }
        });
        mParams = params;
        // the replies depend on the form, which Volley's cache key (the URL) leaves out
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }
}
