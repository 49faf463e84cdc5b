/*
 * Abstract empty-state item: subclasses create the root view, then bind into it using the icon
 * resource and text fields.
 */
package com.pelmemex.app.footer;

import android.view.View;
import android.view.ViewGroup;

public abstract class EmptyItem {
    int mEmptyIconRes = -1;
    CharSequence mEmptyText ;

    /**
     * @param parent
     * @return item root view
     */
    abstract View onCreateView(ViewGroup parent);

    abstract void onBindData(View emptyView);
}
