package com.pelmemex.app.utils.widget;

import android.support.v4.view.PagerAdapter;

/**
 * Contract for an auto-cycling pager: endScorll and startScorll stop and restart the periodic page
 * change.
 */
public interface AutoInterface {
    /**
     * 刷新图片
     * @param position 索引
     */
    void updateIndicatorView(int position);

    /**
     * 关闭轮训图片
     */
    void endScorll();

    /**
     * 开启轮询
     */
    void startScorll();

    /**
     * 设置适配器
     * @param adapter   适配器
     */
    void setAdapter(PagerAdapter adapter);
}
