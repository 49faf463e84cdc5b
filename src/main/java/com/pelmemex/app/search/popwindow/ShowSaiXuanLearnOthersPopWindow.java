/*
 * Shows a filter panel for the learn-others list: the current search term, the chosen style and
 * the chosen sort order, plus actions to clear the search, reset all filters, or pick a new style
 * or order. The constructor inflates the layout, dims the host activity's window and fills the
 * labels from the filter message it is given, while dismiss restores full opacity. Picking a style
 * or order opens a sub-popup, which reports back through chooseWhichStyle or chooseWhichOrder.
 * Those callbacks update the labels and ask the fragment to reload with the current order name and
 * style bean. The filter message is changed in place, so the caller's object sees the new choose
 * flags and chooseWhich value.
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
import com.pelmemex.app.more.leanothers.LearnOthersFragment;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;

/**
 * Implements both sub-popup listener interfaces so the style and order windows can pass their
 * selections straight back to this panel.
 */
public class ShowSaiXuanLearnOthersPopWindow extends PopupWindow implements View.OnClickListener, ShowSaiXuanContentPopWindow_learnOthersStyle.LearnOthersStyleListener, ShowSaiXuanContentPopWindow_learnOthersOrder.LearnOthersOrderChooseListner {

    private Context mContext;
    private View popWindowView;
    private RelativeLayout showsaixuanloopicpopwindow_sharecontent_rl;
    private TextView showsaixuanloopicpopwindow_closed_tv;
    private TextView showsaixuanloopicpopwindow_searchName_tv;
    private ImageView showsaixuanloopicpopwindow_clearSearchContent_tv;
    private RelativeLayout showsaixuanloopicpopwindow_space_rl;
    private RelativeLayout showsaixuanloopicpopwindow_style_rl;
    private RelativeLayout showsaixuanloopicpopwindow_order_rl;
    private TextView showsaixuanloopicpopwindow_spaceName_tv;
    private TextView showsaixuanloopicpopwindow_styleName_tv;
    private TextView showsaixuanloopicpopwindow_orderName_tv;
    /**
     * mHeight and mWidth size this window and are also passed to each sub-popup it opens.
     */
    private int mHeight;
    private int mWidth;
    private RelativeLayout mRl_title;
    /**
     * Pixel value from StaticMethodUtil.dip2px for 264; sub-popups are placed at x offset
     * screenWidth - widthss under the title bar. For example, if it yields 792 on a 1080-pixel
     * screen, the offset is 288.
     */
    private int widthss;
    private View view2;
    private TextView showsaixuanloopicpopwindow_clearAllData_tv;


    /**
     * The context is cast to Activity here and in dismiss, so passing any other Context throws
     * ClassCastException.
     */
    public ShowSaiXuanLearnOthersPopWindow(Context context, String searchContent, int height, int width, RelativeLayout rl_title, GsonBeanUtils.LearnOthersFitlerMsg mlearnOthersFitlerMsg, LearnOthersFragment learnOthersFragment) {
        mContext = context;
        mHeight = height;
        mWidth = width;
        mRl_title = rl_title;
        mLearnOthersFitlerMsg = mlearnOthersFitlerMsg;
        mLearnOthersFragment = learnOthersFragment;

        widthss = StaticMethodUtil.dip2px(mContext, 264);

        popWindowView = LayoutInflater.from(mContext).inflate(R.layout.showsaixuanlookpicpopwindow, null);
        showsaixuanloopicpopwindow_sharecontent_rl = (RelativeLayout) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_sharecontent_rl);
        showsaixuanloopicpopwindow_space_rl = (RelativeLayout) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_space_rl);
        showsaixuanloopicpopwindow_style_rl = (RelativeLayout) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_style_rl);
        showsaixuanloopicpopwindow_order_rl = (RelativeLayout) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_order_rl);

        showsaixuanloopicpopwindow_closed_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_closed_tv);
        showsaixuanloopicpopwindow_clearSearchContent_tv = (ImageView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv);
        showsaixuanloopicpopwindow_orderName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_orderName_tv);//orderby
        showsaixuanloopicpopwindow_spaceName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_spaceName_tv);
        showsaixuanloopicpopwindow_styleName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_styleName_tv);
        showsaixuanloopicpopwindow_clearAllData_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv);
        showsaixuanloopicpopwindow_searchName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_searchName_tv);
        view2 = popWindowView.findViewById(R.id.view2);
        showsaixuanloopicpopwindow_searchName_tv.setText(searchContent);

        // The space row stays hidden; only the style and order rows are shown as filters.
        showsaixuanloopicpopwindow_space_rl.setVisibility(View.GONE);

        showsaixuanloopicpopwindow_space_rl.setOnClickListener(this);
        showsaixuanloopicpopwindow_style_rl.setOnClickListener(this);
        showsaixuanloopicpopwindow_order_rl.setOnClickListener(this);
        showsaixuanloopicpopwindow_clearSearchContent_tv.setOnClickListener(this);
        showsaixuanloopicpopwindow_closed_tv.setOnClickListener(this);
        showsaixuanloopicpopwindow_clearAllData_tv.setOnClickListener(this);

        this.setContentView(popWindowView);

        this.setAnimationStyle(R.style.popwin_anim_style);
        // 设置弹出窗体的宽
        this.setWidth(width);
        // 设置弹出窗体的高
        this.setHeight(height);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        // 弹出时背景变暗
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(lp);

        // 回显已选的风格和排序
        if (mLearnOthersFitlerMsg != null) {
            if (mLearnOthersFitlerMsg.data != null) {
                // Echoes the first style whose choose flag is set and keeps it as
                // mLookpicStyleBean. If none is flagged, the label keeps its layout text and the
                // bean stays null. styleList is only assigned when the list is non-empty, so
                // otherwise the style row does nothing.
                if (mLearnOthersFitlerMsg.data.style != null && mLearnOthersFitlerMsg.data.style.size() > 0) {
                    styleList = mLearnOthersFitlerMsg.data.style;
                    for (int i = 0; i < styleList.size(); i++) {
                        if (styleList.get(i).choose) {
                            mLookpicStyleBean = styleList.get(i);
                            showsaixuanloopicpopwindow_styleName_tv.setText(styleList.get(i).name);
                            break;
                        }
                    }
                }
                if (mLearnOthersFitlerMsg.data.orderby != null) {
                    GsonBeanUtils.LearnOthersOrderFitlerData orderby = mLearnOthersFitlerMsg.data.orderby;
                    // chooseWhich 0 selects dayHot and 1 selects comment. Any other value leaves
                    // chooseOrderName null, and the label then shows empty text.
                    if (orderby.chooseWhich == 0) {
                        chooseOrderName = orderby.dayHot;
                    } else if (orderby.chooseWhich == 1) {
                        chooseOrderName = orderby.comment;
                    }
                    showsaixuanloopicpopwindow_orderName_tv.setText(chooseOrderName);
                }
            }
        }

        // Visibility follows the fragment's static searchContent, not the searchContent argument
        // shown in the label.
        if (TextUtils.isEmpty(LearnOthersFragment.searchContent)) {
            showsaixuanloopicpopwindow_sharecontent_rl.setVisibility(View.GONE);
        } else {
            showsaixuanloopicpopwindow_sharecontent_rl.setVisibility(View.VISIBLE);
        }
    }

    private ArrayList<GsonBeanUtils.LookpicStyleBean> styleList;
    private String chooseOrderName;
    private GsonBeanUtils.LearnOthersFitlerMsg mLearnOthersFitlerMsg;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showsaixuanloopicpopwindow_closed_tv:
                dismiss();
                break;
            case R.id.showsaixuanloopicpopwindow_clearSearchContent_tv:
                // Clears the shared static search term before hiding the rows and telling the
                // fragment. This keeps a later panel built from that field from showing the search
                // row again.
                LearnOthersFragment.searchContent = "";
                showsaixuanloopicpopwindow_sharecontent_rl.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                mLearnOthersFragment.clearSearchContent();
                break;
            case R.id.showsaixuanloopicpopwindow_style_rl:
                // Without a non-empty style list from the constructor there is nothing to choose,
                // so no sub-popup opens.
                if (styleList != null) {
                    ShowSaiXuanContentPopWindow_learnOthersStyle popWindow = new ShowSaiXuanContentPopWindow_learnOthersStyle(mContext, "风格", styleList, mHeight, mWidth, this);
                    popWindow.showAsDropDown(mRl_title, StaticMethodUtil.getScreenWidth(mContext) - widthss, 0);
                }
                break;

            case R.id.showsaixuanloopicpopwindow_clearAllData_tv:
                // Resets the filters: the first style becomes chosen and all others are unflagged,
                // and the order goes back to dayHot with chooseWhich 0.
                boolean b = mLearnOthersFitlerMsg != null;
                if (b && mLearnOthersFitlerMsg.data != null) {
                    if (mLearnOthersFitlerMsg.data.style != null && mLearnOthersFitlerMsg.data.style.size() > 0) {
                        // This local list shadows the field but reads the same data.style list, so
                        // flag changes show up in both.
                        ArrayList<GsonBeanUtils.LookpicStyleBean> styleList = mLearnOthersFitlerMsg.data.style;
                        for (int i = 0; i < styleList.size(); i++) {
                            if (i == 0) {
                                GsonBeanUtils.LookpicStyleBean lookpicStyleBean = styleList.get(i);
                                lookpicStyleBean.choose = true;
                                mLookpicStyleBean = lookpicStyleBean;
                                showsaixuanloopicpopwindow_styleName_tv.setText(lookpicStyleBean.name);
                            } else {
                                styleList.get(i).choose = false;
                            }
                        }
                    }
                    if (mLearnOthersFitlerMsg.data.orderby != null) {
                        chooseOrderName = mLearnOthersFitlerMsg.data.orderby.dayHot;
                        mLearnOthersFitlerMsg.data.orderby.chooseWhich = 0;
                        showsaixuanloopicpopwindow_orderName_tv.setText(chooseOrderName);
                    }
                }
                // Called in every case, even when no filter data exists. chooseOrderName may then
                // still be null.
                mLearnOthersFragment.clearAllSaixuan(chooseOrderName);
                break;

            case R.id.showsaixuanloopicpopwindow_order_rl:
                if (mLearnOthersFitlerMsg != null) {
                    if (mLearnOthersFitlerMsg.data != null) {
                        if (mLearnOthersFitlerMsg.data.orderby != null) {
                            // Passes the current order name so the order popup can tell which
                            // entry is selected.
                            ShowSaiXuanContentPopWindow_learnOthersOrder showSaiXuanContentPopWindow_learnOthersOrder = new ShowSaiXuanContentPopWindow_learnOthersOrder(mContext, "排序", mLearnOthersFitlerMsg.data.orderby, mHeight, mWidth, chooseOrderName, this);
                            showSaiXuanContentPopWindow_learnOthersOrder.showAsDropDown(mRl_title, StaticMethodUtil.getScreenWidth(mContext) - widthss, 0);
                        }
                    }
                }
                break;
        }
    }

    // 排序
    @Override
    public void chooseWhichOrder(String chooseName) {
        // Maps the chosen name back to an index by string comparison. A name equal to neither
        // dayHot nor comment leaves chooseWhich as it was. If both strings are equal, the comment
        // check runs last and 1 wins.
        chooseOrderName = chooseName;
        // No null checks here: this runs only after the order popup was opened, and that popup is
        // created only when data and orderby are non-null.
        GsonBeanUtils.LearnOthersOrderFitlerData orderby = mLearnOthersFitlerMsg.data.orderby;
        String dayHot = orderby.dayHot;
        String comment = orderby.comment;
        if (!TextUtils.isEmpty(dayHot)) {
            if (chooseOrderName.equals(dayHot)) {
                orderby.chooseWhich = 0;
            }
        }
        if (!TextUtils.isEmpty(comment)) {
            if (chooseOrderName.equals(comment)) {
                orderby.chooseWhich = 1;
            }
        }
        showsaixuanloopicpopwindow_orderName_tv.setText(chooseOrderName);
        // Reloads with the new order and the current style bean, which is null if no style was
        // ever flagged or picked.
        mLearnOthersFragment.doGetLearnOthersTask(chooseOrderName, mLookpicStyleBean);
    }

    // 风格
    private GsonBeanUtils.LookpicStyleBean mLookpicStyleBean;

    @Override
    public void chooseWhichStyle(GsonBeanUtils.LookpicStyleBean lookpicStyleBean) {
        // Keeps the picked bean so a later order change reloads with this style. Only the label
        // and field change here; the style list's choose flags are not touched.
        mLookpicStyleBean = lookpicStyleBean;
        showsaixuanloopicpopwindow_styleName_tv.setText(lookpicStyleBean.name);
        mLearnOthersFragment.doGetLearnOthersTask(chooseOrderName, mLookpicStyleBean);
    }

    private LearnOthersFragment mLearnOthersFragment;

    /**
     * Reload contract that takes an order name and a style bean. This class calls the fragment's
     * doGetLearnOthersTask method directly through its concrete type.
     */
    public interface LearnOthersPopWindowListener {
        public void doGetLearnOthersTask(String chooseName, GsonBeanUtils.LookpicStyleBean lookpicStyleBean);
    }

    /**
     * Contract for clearing the search term, matching the clearSearchContent call made on the
     * fragment.
     */
    public interface ClearSearch_learnOthersContentListner {
        public void clearSearchContent();
    }

    /**
     * Contract for resetting every filter; name carries the order name that applies after the
     * reset.
     */
    public interface ClearAllSaixuan_learnOthersListner {
        public void clearAllSaixuan(String name);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
