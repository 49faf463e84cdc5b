/*
 * Shows a full-screen popup with a close button and an image whose height is fitted to the screen
 * width. The constructor inflates the layout, then runs initView, initListener, initPop and
 * initData in that order, because each later step uses the image views that initView looks up.
 * Clicking either view dismisses the popup. Clicking the image also posts an
 * EventBusClickActivityPic on the default EventBus when no ratio was given.
 */
package com.pelmemex.app.myview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.pelmemex.app.R;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.home.bean.event.EventBusClickActivityPic;
import com.pelmemex.app.utils.imageloader.ImageUtils;

import org.greenrobot.eventbus.EventBus;

public class HuoDongDetailsPop extends PopupWindow  implements View.OnClickListener {
    private Context context;
    private String url;
    /**
     * Width-to-height ratio of the image. A value of 0 means no ratio: it selects a default
     * 550:700 shape and also enables the click event.
     */
    private double detail_image_ratio;
    private String activity_id;

    public HuoDongDetailsPop(Context context, String url, double detail_image_ratio, String activity_id) {
        this.context = context;
        this.url = url;
        this.detail_image_ratio = detail_image_ratio;
        this.activity_id = activity_id;
        view = LayoutInflater.from(context).inflate(R.layout.layout_pop_huodong_detail, null);
        initView();
        initListener();
        initPop();
        initData();

    }

    private View view;

    private ImageView iv_close;
    private ImageView imageView;

    private void initView() {
        imageView = (ImageView) view.findViewById(R.id.iv_pop_huodongg);
        iv_close = (ImageView) view.findViewById(R.id.iv_huodong_close);

    }

    private void initListener() {
        iv_close.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    private void initPop() {
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);//设置宽高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);//点击外部消失
    }

    private void initData() {
        // The cast works only if the image's parent in layout_pop_huodong_detail is a
        // RelativeLayout; otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int width1 = StaticMethodUtil.getScreenWidth(context);
        int height1;
        // For a 1080-pixel screen and ratio 0, integer math gives 1080 * 700 / 550 = 1374. With
        // ratio 1.5 the height is 1080 / 1.5 = 720.
        if (detail_image_ratio == 0) {
            height1 = width1 * 700 / 550;
        } else {
            height1 = (int) (width1 / detail_image_ratio);
        }
        layoutParams.height = height1;
        imageView.setLayoutParams(layoutParams);
        // A null or empty url leaves the image unloaded, though it is still sized.
        if (!TextUtils.isEmpty(url)) {
            ImageUtils.displayFilletImage(url, imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_huodong_close:
                dismiss();//取消弹出框
                break;

            case R.id.iv_pop_huodongg:
                if (detail_image_ratio==0){
                    EventBusClickActivityPic bean = new EventBusClickActivityPic(true, activity_id);
                    EventBus.getDefault().post(bean);
                }
                dismiss();//取消弹出框
                break;
        }
    }
}
