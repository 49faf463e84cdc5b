/*
 * Full-screen PopupWindow built from an inflated layout, whose four text views forward their
 * clicks to the juBaoDialog callback given to the constructor. The constructor inflates the
 * layout, then finds the views, then attaches listeners, then configures the popup. Views must be
 * found before listeners are set, or setOnClickListener would run on null fields. Each view id
 * maps to exactly one callback method.
 */
package com.pelmemex.app.commont.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmemex.app.R;

/**
* 举报弹框的dialog
 */

public class JuBaoDialog extends PopupWindow implements View.OnClickListener {

    private TextView mTvQuXiao;
    private TextView mTvXiazai;
    private TextView mTvFuZhi;
    private TextView mTvJubao;
    private View view;
    private Context mContext;
    private String mContent;
    /**
     * Receives every click routed by onClick and must be non-null, because onClick calls it
     * without a check.
     */
    private JuBaoDialog.juBaoDialog juBaoDialog;

    public JuBaoDialog(Context context, juBaoDialog juBaoDialog) {
        mContext = context;
        this.juBaoDialog = juBaoDialog;
        // Inflated with a null parent, so the root's layout params are ignored; initPop sets both
        // dimensions to MATCH_PARENT instead.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_jubao_dialog,null);
        initView();
        initListener();
        initPop();
    }

    private void initView() {
        mTvQuXiao = (TextView) view.findViewById(R.id.tv_quxiao);
        mTvXiazai = (TextView) view.findViewById(R.id.tv_xiazai);
        mTvFuZhi = (TextView) view.findViewById(R.id.tv_fuzhi_lianjie);
        mTvJubao = (TextView) view.findViewById(R.id.tv_jubao_pic);
    }

    private void initListener() {
        mTvQuXiao.setOnClickListener(this);
        mTvXiazai.setOnClickListener(this);
        mTvFuZhi.setOnClickListener(this);
        mTvJubao.setOnClickListener(this);
    }



    private void initPop() {
        setOutsideTouchable(true);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key events such as back, which dismisses it.
        setFocusable(true);


    }

    @Override
    public void onClick(View v) {
        // Clicks never dismiss the popup here, so the callback has to call dismiss itself if it
        // wants the popup closed.
        switch(v.getId()){
            case  R.id.tv_quxiao:
                juBaoDialog.quxiao();
                break;
            case R.id.tv_jubao_pic:
                juBaoDialog.jubao();
                break;
            case  R.id.tv_fuzhi_lianjie:
                juBaoDialog.fuzhi();
                break;

            case  R.id.tv_xiazai:
                juBaoDialog.xiazai();
                break;
        }
    }
    /**
     * One method per clickable view; each is called from onClick on the UI thread.
     */
    public interface juBaoDialog{
        abstract  void  quxiao();
        abstract  void  jubao();
        abstract  void  fuzhi();
        abstract  void  xiazai();
    }
}
