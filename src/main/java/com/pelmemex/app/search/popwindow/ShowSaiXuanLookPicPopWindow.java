/*
 * A filter panel for the picture-browsing screen. It dims the host activity window and shows the
 * search text plus the order, space and style currently chosen in the LookPicMsg. Each of those
 * three rows opens its own drop-down sub-panel. Picks come back through chooseWhich,
 * chooseWhichSpace and chooseWhichStyle. Each of these stores the pick, updates the row label and
 * asks the LookpicFragment to reload with all three current values. Clear-all resets every list in
 * the message to its first item and the order to index 0, and the dimming set in the constructor
 * is undone only in dismiss.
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
import com.pelmemex.app.lookpicture.LookpicFragment;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;

/**
 * Acts as the listener for all three sub-panels, so their picks come back into this panel's fields
 * before anything reaches the fragment.
 */
public class ShowSaiXuanLookPicPopWindow extends PopupWindow implements View.OnClickListener,
        ShowSaiXuanContentPopWindow_lookpicOrder.LookPicOrderChooseListner, ShowSaiXuanContentPopWindow_lookpicSpace.LookPicSpaceListener,
        ShowSaiXuanContentPopWindow_lookpicStyle.lookpicStyleListener {

    private Context mContext;
    private int mHeight;
    private int mWidth;
    private View popWindowView;
    private RelativeLayout showsaixuanloopicpopwindow_sharecontent_rl, showsaixuanloopicpopwindow_space_rl,
            showsaixuanloopicpopwindow_style_rl, showsaixuanloopicpopwindow_order_rl;
    private TextView showsaixuanloopicpopwindow_closed_tv, showsaixuanloopicpopwindow_orderName_tv,
            showsaixuanloopicpopwindow_spaceName_tv, showsaixuanloopicpopwindow_styleName_tv, showsaixuanloopicpopwindow_clearAllData_tv,
            showsaixuanloopicpopwindow_searchName_tv;
    private ImageView showsaixuanloopicpopwindow_clearSearchContent_tv;
    private View view2;
    private RelativeLayout mRl_title;
    private int widthss;
    /**
     * Same list object as mLookPicMsg.data.space, assigned in the constructor. It is handed to the
     * space sub-panel, and clear-all edits the flags on that same message list.
     */
    private ArrayList<GsonBeanUtils.LookpicSpaceBean> spaceList;
    private ArrayList<GsonBeanUtils.LookpicStyleBean> styleList;
    private GsonBeanUtils.LookPicMsg mLookPicMsg;
    /**
     * Holds the order label text, not an index; chooseWhich maps it back to whichIschoose by
     * comparing it with dayHot, hot and neW.
     */
    private String chooseOrderName;
    /**
     * Sent with every reload. It stays null until the message flags an item as chosen, a sub-panel
     * returns one, or clear-all picks the first item.
     */
    private GsonBeanUtils.LookpicSpaceBean mLookpicSpaceBean;
    private GsonBeanUtils.LookpicStyleBean mLookpicStyleBean;
    private LookpicFragment mLookpicFragment;

    /**
     * doGetPicTask on the fragment is called with these same three arguments after every single
     * pick.
     */
    public interface LookPicPopWindowListener {
        void doGetPicTask(String chooseOrderName, GsonBeanUtils.LookpicSpaceBean mLookpicSpaceBean,
                          GsonBeanUtils.LookpicStyleBean mLookpicStyleBean);
    }

    public interface ClearSearchContentListner {
        void clearSearchContent();
    }

    /**
     * After a reset, orderBy gets the dayHot label when the message has an orderby; otherwise it
     * gets whatever order label was last held.
     */
    public interface ClearAllSaixuanListner {
        void clearAllSaixuan(String orderBy);
    }

    /**
     * height and width size this panel and are passed unchanged to every sub-panel. rl_title is
     * the view those sub-panels drop down from.
     */
    public ShowSaiXuanLookPicPopWindow(Context context, String searchContent, int height, int width, RelativeLayout rl_title,
                                       GsonBeanUtils.LookPicMsg lookPicMsg, LookpicFragment lookpicFragment) {
        super();
        mContext = context;
        mHeight = height;
        mWidth = width;
        mRl_title = rl_title;
        mLookPicMsg = lookPicMsg;
        mLookpicFragment = lookpicFragment;
        // Sub-panels are shown at x offset screen width minus this value. For example, if dip2px
        // gives 792 on a 1080-pixel-wide screen, they open 288 pixels from the anchor's left.
        widthss = StaticMethodUtil.dip2px(mContext, 264f);
        popWindowView = LayoutInflater.from(mContext).inflate(R.layout.showsaixuanlookpicpopwindow, null);
        showsaixuanloopicpopwindow_sharecontent_rl = (RelativeLayout) popWindowView
                .findViewById(R.id.showsaixuanloopicpopwindow_sharecontent_rl);
        showsaixuanloopicpopwindow_space_rl = (RelativeLayout) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_space_rl);
        showsaixuanloopicpopwindow_style_rl = (RelativeLayout) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_style_rl);
        showsaixuanloopicpopwindow_order_rl = (RelativeLayout) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_order_rl);
        showsaixuanloopicpopwindow_closed_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_closed_tv);
        showsaixuanloopicpopwindow_clearSearchContent_tv = (ImageView) popWindowView
                .findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv);
        showsaixuanloopicpopwindow_orderName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_orderName_tv);
        showsaixuanloopicpopwindow_spaceName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_spaceName_tv);
        showsaixuanloopicpopwindow_styleName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_styleName_tv);
        showsaixuanloopicpopwindow_clearAllData_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv);
        showsaixuanloopicpopwindow_searchName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_searchName_tv);
        view2 = popWindowView.findViewById(R.id.view2);
        // The label comes from the argument, but whether its row is shown is decided further down
        // from the static LookpicFragment.searchContent.
        showsaixuanloopicpopwindow_searchName_tv.setText(searchContent);
        showsaixuanloopicpopwindow_space_rl.setOnClickListener(this);
        showsaixuanloopicpopwindow_style_rl.setOnClickListener(this);
        showsaixuanloopicpopwindow_order_rl.setOnClickListener(this);
        showsaixuanloopicpopwindow_clearSearchContent_tv.setOnClickListener(this);
        showsaixuanloopicpopwindow_closed_tv.setOnClickListener(this);
        showsaixuanloopicpopwindow_clearAllData_tv.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(popWindowView);
        // 设置弹出窗体的宽
        this.setWidth(width);
        // 设置弹出窗体的高
        this.setHeight(height);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwin_anim_style);
        // 设置空背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可触动
        this.setTouchable(true);

        // Dims the whole host window to 0.7 alpha while the panel is up. mContext must be an
        // Activity, or this cast throws ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(lp);

        // 根据已选中的数据初始化显示
        if (mLookPicMsg != null && mLookPicMsg.data != null) {

            // spaceList stays null when no spaces were sent, and the space row then ignores taps.
            // The label shows the first item flagged as chosen, and that item is what the fragment
            // gets back with the next pick. If none is flagged, it keeps the layout text.
            if (mLookPicMsg.data.space != null && mLookPicMsg.data.space.size() > 0) {
                spaceList = mLookPicMsg.data.space;
                for (int i = 0; i < spaceList.size(); i++) {
                    if (spaceList.get(i).choose) {
                        showsaixuanloopicpopwindow_spaceName_tv.setText(spaceList.get(i).name);
                        mLookpicSpaceBean = spaceList.get(i);
                        break;
                    }
                }
            }

            // Styles follow the same rule as spaces: styleList stays null when the message has
            // none, and the first flagged style becomes mLookpicStyleBean.
            if (mLookPicMsg.data.style != null && mLookPicMsg.data.style.size() > 0) {
                styleList = mLookPicMsg.data.style;
                for (int i = 0; i < styleList.size(); i++) {
                    if (styleList.get(i).choose) {
                        showsaixuanloopicpopwindow_styleName_tv.setText(styleList.get(i).name);
                        mLookpicStyleBean = styleList.get(i);
                        break;
                    }
                }
            }

            // whichIschoose 0, 1 and 2 select dayHot, hot and neW. Any other value leaves
            // chooseOrderName null, and that null is still passed to setText.
            if (mLookPicMsg.data.orderby != null) {
                GsonBeanUtils.LookpicsOrderbyBean orderby = mLookPicMsg.data.orderby;
                if (orderby.whichIschoose == 0) {
                    chooseOrderName = orderby.dayHot;
                } else if (orderby.whichIschoose == 1) {
                    chooseOrderName = orderby.hot;
                } else if (orderby.whichIschoose == 2) {
                    chooseOrderName = orderby.neW;
                }
                showsaixuanloopicpopwindow_orderName_tv.setText(chooseOrderName);
            }
        }
        // The static field, not the constructor argument, decides visibility, so a search cleared
        // earlier keeps this row hidden.
        if (TextUtils.isEmpty(LookpicFragment.searchContent)) {
            showsaixuanloopicpopwindow_sharecontent_rl.setVisibility(View.GONE);
        } else {
            showsaixuanloopicpopwindow_sharecontent_rl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showsaixuanloopicpopwindow_closed_tv:// 收起
                dismiss();
                break;
            case R.id.showsaixuanloopicpopwindow_clearSearchContent_tv:// 清除搜索内容
                // Empties the shared static search text as well as hiding the row, so a panel
                // built later also hides it.
                LookpicFragment.searchContent = "";
                showsaixuanloopicpopwindow_sharecontent_rl.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                mLookpicFragment.clearSearchContent();
                break;
            case R.id.showsaixuanloopicpopwindow_space_rl:// 空间
                if (spaceList != null) {
                    // Gets the live spaceList with this panel as listener; the pick returns
                    // through chooseWhichSpace.
                    ShowSaiXuanContentPopWindow_lookpicSpace popWindow = new ShowSaiXuanContentPopWindow_lookpicSpace(mContext, "空间",
                            spaceList, mHeight, mWidth, this);
                    // 显示窗口
                    popWindow.showAsDropDown(mRl_title, StaticMethodUtil.getScreenWidth(mContext) - widthss, 0);
                }
                break;
            case R.id.showsaixuanloopicpopwindow_style_rl:// 风格
                if (styleList != null) {
                    // Gets the live styleList; the pick returns through chooseWhichStyle.
                    ShowSaiXuanContentPopWindow_lookpicStyle popWindow = new ShowSaiXuanContentPopWindow_lookpicStyle(mContext, "风格",
                            styleList, mHeight, mWidth, this);
                    // 显示窗口
                    popWindow.showAsDropDown(mRl_title, StaticMethodUtil.getScreenWidth(mContext) - widthss, 0);
                }
                break;
            case R.id.showsaixuanloopicpopwindow_clearAllData_tv:// 清空筛选内容
                // 将选中状态重置为第一项
                if (mLookPicMsg != null && mLookPicMsg.data != null) {
                    // Sets choose on index 0 and clears it on every other item of the message's
                    // list. That list is the one the space row hands to its sub-panel.
                    if (mLookPicMsg.data.space != null && mLookPicMsg.data.space.size() > 0) {
                        ArrayList<GsonBeanUtils.LookpicSpaceBean> spaceList = mLookPicMsg.data.space;
                        for (int i = 0; i < (spaceList).size(); i++) {
                            if (i == 0) {
                                GsonBeanUtils.LookpicSpaceBean lookpicSpaceBean = spaceList.get(i);
                                lookpicSpaceBean.choose = true;
                                mLookpicSpaceBean = lookpicSpaceBean;
                                showsaixuanloopicpopwindow_spaceName_tv.setText(lookpicSpaceBean.name);
                            } else {
                                spaceList.get(i).choose = false;
                            }
                        }
                    }

                    if (mLookPicMsg.data.style != null && mLookPicMsg.data.style.size() > 0) {
                        ArrayList<GsonBeanUtils.LookpicStyleBean> styleList = mLookPicMsg.data.style;
                        for (int i = 0; i < (styleList).size(); i++) {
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
                    // The order resets to dayHot with whichIschoose 0, which matches the index
                    // mapping the constructor reads.
                    if (mLookPicMsg.data.orderby != null) {
                        chooseOrderName = mLookPicMsg.data.orderby.dayHot;
                        mLookPicMsg.data.orderby.whichIschoose = 0;
                        showsaixuanloopicpopwindow_orderName_tv.setText(chooseOrderName);
                    }
                }
                // Runs even when mLookPicMsg or its data is null; chooseOrderName then keeps its
                // earlier value.
                mLookpicFragment.clearAllSaixuan(chooseOrderName);
                break;
            case R.id.showsaixuanloopicpopwindow_order_rl:// 排序
                // Passes the orderby bean and the current label to the sub-panel; its pick returns
                // through chooseWhich.
                if (mLookPicMsg != null && mLookPicMsg.data != null && mLookPicMsg.data.orderby != null) {
                    GsonBeanUtils.LookpicsOrderbyBean orderby = mLookPicMsg.data.orderby;
                    // 显示筛选内容界面
                    ShowSaiXuanContentPopWindow_lookpicOrder showSaiXuanContentPopWindow_lookpicOrder = new ShowSaiXuanContentPopWindow_lookpicOrder(
                            mContext, "排序", orderby, mHeight, mWidth, chooseOrderName, this);
                    // 显示窗口
                    showSaiXuanContentPopWindow_lookpicOrder.showAsDropDown(mRl_title,
                            StaticMethodUtil.getScreenWidth(mContext) - widthss, 0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void chooseWhich(String chooseName) {
        chooseOrderName = chooseName;
        GsonBeanUtils.LookpicsOrderbyBean lookpicsOrderbyBean = mLookPicMsg.data.orderby;
        String dayHot = mLookPicMsg.data.orderby.dayHot;
        String hot = mLookPicMsg.data.orderby.hot;
        String neW = mLookPicMsg.data.orderby.neW;
        if (!TextUtils.isEmpty(dayHot) && (chooseOrderName).equals(dayHot)) {
            lookpicsOrderbyBean.whichIschoose = 0;
        }
        if (!TextUtils.isEmpty(hot) && (chooseOrderName).equals(hot)) {
            lookpicsOrderbyBean.whichIschoose = 1;
        }
        if (!TextUtils.isEmpty(neW) && (chooseOrderName).equals(neW)) {
            lookpicsOrderbyBean.whichIschoose = 2;
        }
        showsaixuanloopicpopwindow_orderName_tv.setText(chooseName);
        // Space and style start as the choices the panel shows (null when the server sent none).
        mLookpicFragment.doGetPicTask(chooseOrderName, mLookpicSpaceBean, mLookpicStyleBean);
    }

    @Override
    public void chooseWhichSpace(GsonBeanUtils.LookpicSpaceBean lookpicSpaceBean) {
        // Stores the pick and reloads with the current order and style. This method leaves the
        // choose flags in spaceList as they are.
        mLookpicSpaceBean = lookpicSpaceBean;
        showsaixuanloopicpopwindow_spaceName_tv.setText(lookpicSpaceBean.name);
        // 请求数据
        mLookpicFragment.doGetPicTask(chooseOrderName, mLookpicSpaceBean, mLookpicStyleBean);
    }

    @Override
    public void chooseWhichStyle(GsonBeanUtils.LookpicStyleBean lookpicStyleBean) {
        // Like chooseWhichSpace, this reloads with the current order and space. It does not change
        // the flags in styleList.
        mLookpicStyleBean = lookpicStyleBean;
        showsaixuanloopicpopwindow_styleName_tv.setText(lookpicStyleBean.name);
        // 请求数据
        mLookpicFragment.doGetPicTask(chooseOrderName, mLookpicSpaceBean, mLookpicStyleBean);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
