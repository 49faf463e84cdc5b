package com.pelmemex.app.recyclerlibrary.support;

/**
 * Tells a MultiItemCommonAdapter which row type an item is and which layout a type uses.
 */
public interface MultiItemTypeSupport<T> {

    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
