/*
 * Callback that hands the clicked item's int position to the implementer.
 */
package com.pelmemex.app.commont.contract;

/**
* 举报的item的点击事件
 */

public interface ItemClickJuBao {
    abstract  void clickItem(int position);
}
