/*
 * Shows a filter panel for the designer list as a dimmed popup. The panel shows the search text
 * and the chosen type and city, and it opens sub-list popups for each. Each pick comes back
 * through designerLeixing or chooseDesignerProvince and is forwarded to the fragment together with
 * the other current pick. The clear actions reset shared state and notify the fragment. The window
 * is dimmed to 0.7 when the panel is built and brought back to full opacity in dismiss, so
 * building and dismissing must come in pairs.
 */
package com.pelmemex.app.search.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmemex.app.R;
import com.pelmemex.app.designers.DesignersFragment;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;

/*************
 * 功能描述：设计师页面的筛选popwindow
 *************/
public class ShowSaiXuanDesignerPopWindow extends PopupWindow implements View.OnClickListener, ShowSaiXuanContentPopWindow_designer_leixing.DesignerLeixingListener, ShowSaiXuanContentPopWindow_designer_province.DesignerProvinceListener {

    /**
     * Height and width are passed on unchanged to each sub-list popup, so the lists open at the
     * same size as this panel.
     */
    private int mHeight;
    private int mWidth;
    private View popWindowView;
    private Context mContext;
    private RelativeLayout mRl_title;
    /**
     * Filter data whose choose flags set the initial labels; clear-all rewrites these flags in
     * place, so the caller's object changes too.
     */
    private GsonBeanUtils.DesignersFitlerMsg mDesignersFitlerMsg;
    private DesignersFragment mDesignersFragment;
    /**
     * Horizontal size used to place sub-popups: their x-offset from the title bar is screen width
     * minus this value.
     */
    private int widthss;
    private TextView showsaixuanDesignerpopwindow_searchName_tv;
    private TextView showsaixuanloopicpopwindow_clearAllData_tv;
    private TextView showsaixuanloopicpopwindow_closed_tv;
    private TextView showsaixuandesignerpopwindow_leixingName_tv;
    private TextView showsaixuanDegnerpopwindow_provinceName_tv;
    private RelativeLayout showsaixuanloopicpopwindow_sharecontent_rl;
    private ImageView showsaixuanloopicpopwindow_clearSearchContent_tv;
    /**
     * Left null when the filter data has no non-empty profession list; the type row then does
     * nothing when tapped.
     */
    private ArrayList<GsonBeanUtils.DesignersFitlerProfessionBean> professionList;
    private ArrayList<GsonBeanUtils.DesignersFitlerProvinceBean> provinceList;
    /**
     * Current picks sent with every doFilterTask call. Both start null and go back to null on
     * clear-all, so a call can carry one real pick and a null for the other.
     */
    private GsonBeanUtils.DesignersFitlerProfessionBean mDesignersFitlerProfessionBean;
    private GsonBeanUtils.DesignersFitlerProvinceBean mDesignersFitlerProvinceBean;
    private RelativeLayout showsaixuanloopicpopwindow_style_rl;
    private RelativeLayout showsaixuanloopicpopwindow_space_rl;
    private View view2;

    public ShowSaiXuanDesignerPopWindow(Context context, String searchContent, int height, int width, RelativeLayout rl_title, GsonBeanUtils.DesignersFitlerMsg designersFitlerMsg, DesignersFragment designersFragment) {
        this.mContext = context;
        this.mHeight = height;
        this.mWidth = width;
        this.mRl_title = rl_title;
        this.mDesignersFitlerMsg = designersFitlerMsg;
        this.mDesignersFragment = designersFragment;
        // Example: if the screen width is 1080 and this yields 792, sub-popups open 288 pixels
        // right of the title bar's left edge.
        widthss = StaticMethodUtil.dip2px(mContext, 264);

        // Inflated with no parent; the PopupWindow hosts the view through setContentView below.
        popWindowView = LayoutInflater.from(mContext).inflate(R.layout.showsaixuandedignerpopwindow, null);

        showsaixuanloopicpopwindow_sharecontent_rl = (RelativeLayout) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_sharecontent_rl);
        showsaixuanloopicpopwindow_space_rl = (RelativeLayout) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_space_rl);
        showsaixuanloopicpopwindow_style_rl = (RelativeLayout) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_style_rl);
        showsaixuanloopicpopwindow_closed_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_closed_tv);
        showsaixuanloopicpopwindow_clearSearchContent_tv = (ImageView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv);

        showsaixuandesignerpopwindow_leixingName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuandesignerpopwindow_leixingName_tv);
        showsaixuanDegnerpopwindow_provinceName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanDegnerpopwindow_provinceName_tv);
        showsaixuanloopicpopwindow_clearAllData_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv);
        showsaixuanDesignerpopwindow_searchName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanDesignerpopwindow_searchName_tv);
        view2 = popWindowView.findViewById(R.id.view2);
        // The label text comes from the argument, while the row's visibility further down comes
        // from the static DesignersFragment.searchContent.
        showsaixuanDesignerpopwindow_searchName_tv.setText(searchContent);
        showsaixuanloopicpopwindow_space_rl.setOnClickListener(this);
        showsaixuanloopicpopwindow_style_rl.setOnClickListener(this);
        showsaixuanloopicpopwindow_clearSearchContent_tv.setOnClickListener(this);
        showsaixuanloopicpopwindow_closed_tv.setOnClickListener(this);
        showsaixuanloopicpopwindow_clearAllData_tv.setOnClickListener(this);

        this.setContentView(popWindowView);
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(true);
        // A non-null background lets a PopupWindow close on an outside touch; the empty drawable
        // adds no visible fill.
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setTouchable(true);
        // The context must be an Activity, or the cast throws. The dim stays until dismiss resets
        // alpha to 1.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(lp);

        //开始加载数据
        if (mDesignersFitlerMsg != null && mDesignersFitlerMsg.data != null) {
            // Only the first item with choose set gives the label, e.g. flags [false, true, true]
            // show item 1's name. If no item is flagged, the label keeps its layout text.
            if (mDesignersFitlerMsg.data.profession_filter != null && mDesignersFitlerMsg.data.profession_filter.size() > 0) {
                professionList = mDesignersFitlerMsg.data.profession_filter;
                for (int i = 0; i < professionList.size(); i++) {
                    if (professionList.get(i).choose) {
                        showsaixuandesignerpopwindow_leixingName_tv.setText(professionList.get(i).name);
                        break;
                    }
                }
            }
            if (mDesignersFitlerMsg.data.province_filter != null && mDesignersFitlerMsg.data.province_filter.size() > 0) {
                provinceList = mDesignersFitlerMsg.data.province_filter;
                for (int i = 0; i < provinceList.size(); i++) {
                    if (provinceList.get(i).choose) {
                        showsaixuanDegnerpopwindow_provinceName_tv.setText(provinceList.get(i).name);
                        break;
                    }
                }
            }
        }
        // Hides the search row when the shared search text is null or empty.
        if (TextUtils.isEmpty(DesignersFragment.searchContent)) {
            showsaixuanloopicpopwindow_sharecontent_rl.setVisibility(View.GONE);
        } else {
            showsaixuanloopicpopwindow_sharecontent_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showsaixuanloopicpopwindow_closed_tv:    //关闭筛选按钮
                dismiss();
                break;
            case R.id.showsaixuanloopicpopwindow_clearSearchContent_tv:  //清除搜索内容按钮
                // Resets the static search text shared with the fragment, so a panel built later
                // also hides this row.
                DesignersFragment.searchContent = "";
                showsaixuanloopicpopwindow_sharecontent_rl.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                // The fragment reloads on its own side; this panel stays open.
                mDesignersFragment.clearSearchContent_designer();
                break;
            case R.id.showsaixuanloopicpopwindow_space_rl:
                // Null when the constructor found no profession data, so the tap is ignored.
                if (professionList != null) {
                    //去类型列表
                    ShowSaiXuanContentPopWindow_designer_leixing popWindow = new ShowSaiXuanContentPopWindow_designer_leixing(mContext, "类型", professionList, mHeight, mWidth, this);
                    // The sub-list gets this panel as its listener, so a pick returns through
                    // designerLeixing.
                    popWindow.showAsDropDown(mRl_title, StaticMethodUtil.getScreenWidth(mContext) - widthss, 0);
                }
                break;
            case R.id.showsaixuanloopicpopwindow_style_rl:
                // Null when the constructor found no province data; a pick from the city list
                // returns through chooseDesignerProvince.
                if (provinceList != null) {
                    //去城市列表
                    ShowSaiXuanContentPopWindow_designer_province popWindow = new ShowSaiXuanContentPopWindow_designer_province(mContext, "城市", provinceList, mHeight, mWidth, this);
                    popWindow.showAsDropDown(mRl_title, StaticMethodUtil.getScreenWidth(mContext) - widthss, 0);
                }
                break;
            case R.id.showsaixuanloopicpopwindow_clearAllData_tv:
                //清除所有的筛选状态
                if (mDesignersFitlerMsg != null && mDesignersFitlerMsg.data != null) {
                    if (mDesignersFitlerMsg.data.profession_filter != null && mDesignersFitlerMsg.data.profession_filter.size() > 0) {
                        ArrayList<GsonBeanUtils.DesignersFitlerProfessionBean> professionList = mDesignersFitlerMsg.data.profession_filter;
                        for (int i = 0; i < professionList.size(); i++) {
                            // Index 0 becomes the only chosen entry. For example, with three items
                            // and index 2 chosen, the flags become [true, false, false] and the
                            // label shows item 0's name.
                            if (i == 0) {
                                GsonBeanUtils.DesignersFitlerProfessionBean professionBean = professionList.get(i);
                                professionBean.choose = true;
                                showsaixuandesignerpopwindow_leixingName_tv.setText(professionBean.name);
                            } else {
                                professionList.get(i).choose = false;
                            }
                        }
                    }
                    if (mDesignersFitlerMsg.data.province_filter != null && mDesignersFitlerMsg.data.province_filter.size() > 0) {
                        ArrayList<GsonBeanUtils.DesignersFitlerProvinceBean> provinceList = mDesignersFitlerMsg.data.province_filter;
                        for (int i = 0; i < provinceList.size(); i++) {
                            if (i == 0) {
                                GsonBeanUtils.DesignersFitlerProvinceBean provinceBean = provinceList.get(i);
                                provinceBean.choose = true;
                                showsaixuanDegnerpopwindow_provinceName_tv.setText(provinceBean.name);
                            } else {
                                provinceList.get(i).choose = false;
                            }
                        }
                    }
                }
                // Clearing the held picks keeps the next sub-list choice from resending a pick
                // that was just cleared. The fragment is told through clearAllSaixuan_designer,
                // not doFilterTask.
                mDesignersFitlerProfessionBean = null;
                mDesignersFitlerProvinceBean = null;
                mDesignersFragment.clearAllSaixuan_designer();
                break;
        }
    }

    @Override
    public void designerLeixing(GsonBeanUtils.DesignersFitlerProfessionBean designersFitlerProfessionBean) {
        // Called by the type list when an item is picked; the name must be readable, as it is set
        // on the label at once.
        mDesignersFitlerProfessionBean = designersFitlerProfessionBean;
        showsaixuandesignerpopwindow_leixingName_tv.setText(mDesignersFitlerProfessionBean.name);
        // Sends the new type with the current city pick, which is null if no city has been picked
        // since the panel opened or since clear-all.
        mDesignersFragment.doFilterTask(mDesignersFitlerProfessionBean, mDesignersFitlerProvinceBean);
    }

    @Override
    public void chooseDesignerProvince(GsonBeanUtils.DesignersFitlerProvinceBean designersFitlerProvinceBean) {
        // Mirrors designerLeixing for the city list; the type pick sent along may be null for the
        // same reasons.
        mDesignersFitlerProvinceBean = designersFitlerProvinceBean;
        showsaixuanDegnerpopwindow_provinceName_tv.setText(mDesignersFitlerProvinceBean.name);
        mDesignersFragment.doFilterTask(mDesignersFitlerProfessionBean, mDesignersFitlerProvinceBean);
    }


    //点击清除搜索内容的接口
    public interface ClearSearchContentListner_designer {
        /**
         * Same method name that onClick calls on the fragment when the search text is cleared.
         */
        void clearSearchContent_designer();
    }

    //点击清除所有状态的接口
    public interface ClearAllSaixuanListner_designer {
        /**
         * Same method name that onClick calls on the fragment after every filter flag is reset.
         */
        void clearAllSaixuan_designer();
    }

    //执行筛选条件任务
    public interface DesignerPopWindowListener {
        /**
         * Receives both current picks, either of which may be null.
         */
        void doFilterTask(GsonBeanUtils.DesignersFitlerProfessionBean mDesignersFitlerProfessionBean, GsonBeanUtils.DesignersFitlerProvinceBean mDesignersFitlerProvinceBean);
    }

    @Override
    public void dismiss() {
        // Closing the panel undoes the dim set in the constructor, again through the Activity
        // cast.
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
