/*
 * Single-method listener that takes no arguments and returns nothing.
 */
package com.pelmemex.app.footer;

/**
 * loadMore callback
 */

public interface OnLoadMoreListener {
    void onLoadMore();
}
