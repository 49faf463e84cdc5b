package com.pelmemex.app.recyclerlibrary.recyclerview;

/**
 * Called when the list is pulled down at its top.
 */
public interface OnRefreshListener {
    void onRefresh();
}
