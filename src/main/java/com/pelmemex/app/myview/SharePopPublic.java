package com.pelmemex.app.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelmemex.app.R;

/**
 * Bottom share board of the newer screens: WeChat, Moments, Weibo, QQ and "more". It shares
 * nothing itself; a tap closes it and tells the ClickInter which target was chosen.
 */
public class SharePopPublic implements View.OnClickListener {

    private final ClickInter clickInter;
    private final PopupWindow popup;

    public SharePopPublic(Context context, ClickInter clickInter) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share_public, null);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.clickInter = clickInter;
        view.findViewById(R.id.tv_share_weixin).setOnClickListener(this);
        view.findViewById(R.id.tv_share_pyq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_gengduo).setOnClickListener(this);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        switch (v.getId()) {
            case R.id.tv_share_weixin:
                clickInter.onClickWeiXin();
                break;
            case R.id.tv_share_pyq:
                clickInter.onClickPYQ();
                break;
            case R.id.tv_share_weibo:
                clickInter.onClickWeiBo();
                break;
            case R.id.tv_share_qq:
                clickInter.onClickQQ();
                break;
            case R.id.tv_share_gengduo:
                clickInter.OnGengduo();
                break;
            default:
                break;
        }
    }

    public interface ClickInter {
        void onClickWeiXin();

        void onClickPYQ();

        void onClickWeiBo();

        void onClickQQ();

        void OnGengduo();
    }
}
