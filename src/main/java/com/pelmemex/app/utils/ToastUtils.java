/*
 * Inflates the prompt layout once in the constructor, then sets it up in a fixed order: look up
 * the views, fill in text and image, attach the click handler, and make the view this popup's
 * content. show() anchors the popup to an Activity's decor view at the bottom, and cancle()
 * dismisses it.
 */
package com.pelmemex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmemex.app.R;
import com.pelmemex.app.home.bean.Interface.ToastInterface;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.utils.imageloader.ImageUtils;

/**
 * Popup showing a title in 《》 marks with an optional rounded image. Tapping the content calls
 * ToastInterface.clickToast. showCenter shows a plain message through the app's one toast.
 */
public class ToastUtils extends PopupWindow {
    private String albumUrl;
    private TextView tvContent;
    private ImageView imageView;
    private View view;
    private Context context;
    private String content;
    private ToastInterface toastInterface;
    private ToastUtils pop;
    private RelativeLayout relativeLayout;

    /**
     * The context must be an Activity because show() casts it. toastInterface is called without a
     * null check, so it must be set before the content is tapped.
     */
    public ToastUtils(Context context, String albumUrl, String title, ToastInterface toastInterface) {
        this.albumUrl = albumUrl;
        this.toastInterface = toastInterface;
        this.context = context;
        this.content = title;
        view = LayoutInflater.from(context).inflate(R.layout.view_pop_bottom_prompt, null);
        // initView must run before initData and initListener, because both use the views it looks
        // up.
        initView();
        initData();
        initListener();
        initPop();
    }

    /**
     * 初始化弹窗样式
     */
    private void initPop() {
        this.setOutsideTouchable(false);
        this.setContentView(view);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key input such as back while it is shown.
        this.setFocusable(true);
    }

    /**
     * 初始化页面内容
     */
    private void initView() {
        tvContent = (TextView) view.findViewById(R.id.tv_toast_content);
        imageView = (ImageView) view.findViewById(R.id.iv_view_toast);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_toast_view);
    }

    /**
     * 点击事件
     */
    private void initListener() {
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toastInterface.clickToast();
            }
        });
    }

    private void initData() {
        // For example, the title "Spring" shows as 《Spring》, and a null title shows as 《null》
        // through string concatenation.
        tvContent.setText("《" + content + "》");
        // With an empty or null URL, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(albumUrl)) {
            ImageUtils.displayFilletImage(albumUrl, imageView);
        }
    }

    public static void showCenter(Context context, String text) {
        // Static, so no popup is needed; the message stays for 2000 ms.
        CustomToast.showToast(context, text, 2000);
    }

    /** Shows the prompt at the bottom of the screen it was made for. */
    public void show() {
        // The x and y offsets of 0 place the popup flush with the bottom edge of the decor view.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void cancle() {
        dismiss();
    }
}
