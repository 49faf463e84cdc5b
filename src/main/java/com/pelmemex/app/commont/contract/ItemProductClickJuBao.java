/*
 * Callback that passes the tapped product item's int position to its implementer.
 */
package com.pelmemex.app.commont.contract;

/**
* 单品的被点击的item点击回调
 */

public interface ItemProductClickJuBao {
    abstract  void clickProductItem(int position);
}
