/*
 * Reports an upload outcome: onFails carries no detail, and onSucces carries a key string.
 */
package com.pelmemex.app.utils.volley;

public interface PutFileCallBack {
    public void onFails();
    public void onSucces(String azKey);
}
