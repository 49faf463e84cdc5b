/*
 * Full-screen PopupWindow whose inflated layout holds two alternative sections, one of which is
 * shown according to the isMy flag given at construction. Clicks are forwarded to a pingLunDelete
 * callback, and the popup itself never dismisses on a click, so the callback owns closing it. The
 * constructor stores isMy before calling initView, because initView reads it. Initialisation then
 * follows the same order as JuBaoDialog: find views, attach listeners, configure the popup.
 */
package com.pelmemex.app.commont.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmemex.app.R;

/**
* 底部弹出框
 */

public class MyBottomDialog extends PopupWindow implements View.OnClickListener {

    private TextView mTvQuXiao;
    private TextView mTvShanChu;
    private TextView mTvFuZhi;
    private TextView mTvFuZhiOther;
    private View view;
    private Context mContext;
    /**
     * Fixed at construction. Changing it later has no effect, because visibility is set only once
     * in initView.
     */
    private boolean isMy;
    private String mContent;
    private MyBottomDialog.pingLunDelete pingLunDelete;
    private RelativeLayout rl_bottom_pop_dialog_my;
    private RelativeLayout rl_bottom_pop_dialog_other;

    public MyBottomDialog(Context context, MyBottomDialog.pingLunDelete pingLunDelete, boolean isMy) {
        mContext = context;
        this.pingLunDelete = pingLunDelete;
        // Must be assigned before initView runs, since initView reads it to pick the visible
        // section.
        this.isMy = isMy;
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_pop_dialog,null);
        initView();
        initListener();
        initPop();
    }

    private void initView() {
        mTvQuXiao = (TextView) view.findViewById(R.id.tv_quxiao);
        mTvShanChu = (TextView) view.findViewById(R.id.tv_shanchu);
        mTvFuZhi = (TextView) view.findViewById(R.id.tv_fuzhi);
        mTvFuZhiOther = (TextView) view.findViewById(R.id.tv_fuzhi_other);

        rl_bottom_pop_dialog_my = (RelativeLayout) view.findViewById(R.id.rl_bottom_pop_dialog_my);
        rl_bottom_pop_dialog_other = (RelativeLayout) view.findViewById(R.id.rl_bottom_pop_dialog_other);
        // Exactly one section is visible: isMy false shows rl_bottom_pop_dialog_other, and true
        // shows rl_bottom_pop_dialog_my. GONE also removes the hidden section from layout.
        if (!isMy){
            rl_bottom_pop_dialog_my.setVisibility(View.GONE);
            rl_bottom_pop_dialog_other.setVisibility(View.VISIBLE);
        }else {
            rl_bottom_pop_dialog_my.setVisibility(View.VISIBLE);
            rl_bottom_pop_dialog_other.setVisibility(View.GONE);
        }

    }

    private void initListener() {
        mTvQuXiao.setOnClickListener(this);
        mTvShanChu.setOnClickListener(this);
        mTvFuZhi.setOnClickListener(this);
        // Listeners go on all four views, including those inside the hidden section; GONE views
        // receive no touches, so the extra listeners are never triggered.
        mTvFuZhiOther.setOnClickListener(this);
    }



    private void initPop() {
        setOutsideTouchable(true);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);


    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case  R.id.tv_quxiao:
                pingLunDelete.quxiao();
                break;
            case R.id.tv_shanchu:
                pingLunDelete.shanchu();
                break;
            case  R.id.tv_fuzhi:
                pingLunDelete.fuzhi();
                break;
            // Shares fuzhi with tv_fuzhi, so the callback cannot tell which of the two copy views
            // was tapped.
            case  R.id.tv_fuzhi_other:
                pingLunDelete.fuzhi();
                break;
        }
    }
    public interface pingLunDelete{
        abstract  void  quxiao();
        abstract  void  shanchu();
        abstract  void  fuzhi();
    }
}
