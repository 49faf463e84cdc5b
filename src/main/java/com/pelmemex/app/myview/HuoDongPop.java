/*
 * Shows a full-screen popup with a close button and a rounded image, sized from the screen width
 * minus a margin dimension. The constructor inflates the layout, then calls initView,
 * initListener, initPop and initData in that order, since the later steps use the image views
 * found first. Clicking the close button reports an event to both Umeng and Google Analytics
 * before dismissing. Clicking the image does the same and posts an EventBusClickActivityPic on the
 * default EventBus only when no ratio was given; otherwise it only dismisses.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelmemex.app.HomeChartApplication;
import com.pelmemex.app.R;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.home.bean.event.EventBusClickActivityPic;
import com.pelmemex.app.utils.UIUtils;
import com.pelmemex.app.utils.glide.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HuoDongPop extends PopupWindow  implements View.OnClickListener {
    private Context context;
    private String url;
    /**
     * Width-to-height ratio of the image. A value of 0 stands for no ratio: it picks the default
     * 550:700 shape and also turns on the reporting for image clicks.
     */
    private double detail_image_ratio;
    private String activity_id;

    public HuoDongPop(Context context, String url, double detail_image_ratio, String activity_id) {
        this.context = context;
        this.url = url;
        this.detail_image_ratio = detail_image_ratio;
        this.activity_id = activity_id;
        view = LayoutInflater.from(context).inflate(R.layout.layout_pop_huodong, null);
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
        // The cast succeeds only if the image sits inside a RelativeLayout in layout_pop_huodong.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int width = StaticMethodUtil.getScreenWidth(context) - UIUtils.getDimens(R.dimen.font_100);
        int height;
        // With a 980-pixel width and ratio 0, 980 * (700f / 550) is about 1247.3, which truncates
        // to 1247. With ratio 2 the height is 490.
        if (detail_image_ratio == 0) {
            height = (int) (width * (700f / 550));
        } else {
            height = (int) (width / detail_image_ratio);
        }
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(url)) {
            // Glide loads the url asynchronously into the image view, applying GlideRoundTransform
            // with argument 8. No load happens for a null or empty url.
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(context, 8));
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_huodong_close:
                HashMap map1 = new HashMap<String,String>();
                map1.put("evenname","首页浮层");
                map1.put("even","浮层-关闭");
                // Event id shijian2 carries the two labels in map1. The same pair is then sent to
                // the application's default Google Analytics tracker.
                MobclickAgent.onEvent(context,"shijian2",map1);

                //Google analytics
                Tracker mTracker = HomeChartApplication.getInstance().getDefaultTracker();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("浮层-关闭")
                        .setAction("首页浮层")
                        .build());
                dismiss();//取消弹出框
                break;

            case R.id.iv_pop_huodongg:
                // Only a zero ratio triggers the reporting and the EventBus post; any other ratio
                // just closes the popup.
                if (detail_image_ratio==0){
                    HashMap map2 = new HashMap<String,String>();
                    map2.put("evenname","首页浮层");
                    map2.put("even","浮层-关闭");
                    MobclickAgent.onEvent(context,"shijian2",map2);

                    //Google analytics
                    Tracker mTracker2 = HomeChartApplication.getInstance().getDefaultTracker();
                    mTracker2.send(new HitBuilders.EventBuilder()
                            .setCategory("浮层-关闭")
                            .setAction("首页浮层")
                            .build());
                    EventBusClickActivityPic bean = new EventBusClickActivityPic(true, activity_id);
                    EventBus.getDefault().post(bean);
                }
                dismiss();//取消弹出框
                break;
        }
    }
}
