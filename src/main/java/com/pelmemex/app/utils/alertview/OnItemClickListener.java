/*
 * Callback for a tapped list entry, passing an untyped source, its position and a tag.
 */
package com.pelmemex.app.utils.alertview;

public interface OnItemClickListener {

    /**
     * 弹框的下列显示列表点击回调
     */
    void onItemClick(Object o,int position,String tag);
}
