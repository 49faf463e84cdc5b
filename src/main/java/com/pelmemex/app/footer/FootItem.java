/*
 * Abstract footer item holding three texts. Subclasses create the root view in onCreateView and
 * fill it in onBindData for a given position.
 */
package com.pelmemex.app.footer;

import android.view.View;
import android.view.ViewGroup;

/**
 * 尾部的自定义部分
 */
public abstract class FootItem {
    public CharSequence pullToLoadText ;
    public CharSequence loadingText ;
    public CharSequence endText ;

    /**
     * @param parent
     * @return item root view
     */
    public abstract View onCreateView(ViewGroup parent);

    public abstract void onBindData(View itemView, int position);
}
