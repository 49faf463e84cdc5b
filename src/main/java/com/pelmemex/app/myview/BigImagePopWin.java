/*
 * Builds a full-screen, focusable popup that shows the pop_big_image layout over a
 * semi-transparent color background. All setup happens in the constructor, so the window is ready
 * to show as soon as it is created.
 */
package com.pelmemex.app.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelmemex.app.R;

public class BigImagePopWin extends PopupWindow {
    private View mMenuView;

    public BigImagePopWin(Activity context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the width and height set on the window below
        // decide its size.
        mMenuView = inflater.inflate(R.layout.pop_big_image, null);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xd0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

}
