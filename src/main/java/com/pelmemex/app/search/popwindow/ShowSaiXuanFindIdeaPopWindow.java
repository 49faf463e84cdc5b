/*
 * Shows an inspiration-library filter panel as a dimmed popup. Each category in the filter data is
 * a list row; tapping a row opens a second popup with that category's sub-items. The picked
 * sub-item comes back through showFindIdeaPopWindow_nextchooseWhich. That callback stores the pick
 * in static fields, sends its cate_id to the fragment and marks only the picked row with the
 * chosen name. The clear actions call the same fragment method, with the kept category or an empty
 * id. Because the pick lives in static fields, it outlasts the panel and shows again when a new
 * one is opened.
 */
package com.pelmemex.app.search.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmemex.app.R;
import com.pelmemex.app.more.findidea.FindIdeaFragment;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;

/*************
 * 功能描述：灵感库的筛选popwindow
 *************/
public class ShowSaiXuanFindIdeaPopWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener, ShowSaiXuanFindIdeaPopWindow_next.showFindIdeaPopWindow_nextListener {

    private int mHeight;
    private int mWidth;
    private View popWindowView;
    private Context mContext;
    private RelativeLayout mRl_title;
    private GsonBeanUtils.FindIdeaFitlerMsg mFindIdeaFitlerMsg;
    private FindIdeaFragment mFindIdeaFragment;
    /**
     * Horizontal size used to place the second popup: its x-offset from the title bar is screen
     * width minus this value.
     */
    private int widthss;
    private TextView showsaixuanDesignerpopwindow_searchName_tv;
    private TextView showsaixuanloopicpopwindow_clearAllData_tv;
    private TextView showsaixuanloopicpopwindow_closed_tv;
    private RelativeLayout showsaixuanloopicpopwindow_sharecontent_rl;
    private ImageView showsaixuanloopicpopwindow_clearSearchContent_tv;
    private View view2;
    private ArrayList<GsonBeanUtils.DesignersFitlerProfessionBean> professionList;
    private ListView findideapopwindow_listView;
    private Adapter_findideapopwindow_listView mAdapter_findideapopwindow_listView;
    /**
     * The category row last tapped. The sub-item callback writes the chosen name onto this bean,
     * so onItemClick must run before that callback.
     */
    private GsonBeanUtils.FindIdeaFitler_ideaBean mFindIdeaFitler_ideaBean;
    /**
     * Static, so it is shared by all instances and kept after dismiss; clear-search uses it to
     * resend the current category.
     */
    public static GsonBeanUtils.FindIdeaFitler_subNameBean mFindIdeaFitler_subNameBean = null;

    /**
     * Static copy of the picked cate_id; it is empty when nothing is chosen.
     */
    public static String chooseCat_id = "";         //保存选择的筛选条件的id

    public ShowSaiXuanFindIdeaPopWindow(Context context, String searchContent, int height, int width, RelativeLayout rl_title, GsonBeanUtils.FindIdeaFitlerMsg findIdeaFitlerMsg, FindIdeaFragment findIdeaFragment) {
        this.mContext = context;
        this.mHeight = height;
        this.mWidth = width;
        this.mRl_title = rl_title;
        this.mFindIdeaFitlerMsg = findIdeaFitlerMsg;
        this.mFindIdeaFragment = findIdeaFragment;
        widthss = StaticMethodUtil.dip2px(mContext, 264);

        popWindowView = LayoutInflater.from(mContext).inflate(R.layout.showsaixuanfindideapopwindow, null);

        showsaixuanloopicpopwindow_sharecontent_rl = (RelativeLayout) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_sharecontent_rl);
        showsaixuanloopicpopwindow_closed_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_closed_tv);
        showsaixuanloopicpopwindow_clearSearchContent_tv = (ImageView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv);
        showsaixuanloopicpopwindow_clearAllData_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv);
        showsaixuanDesignerpopwindow_searchName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanDesignerpopwindow_searchName_tv);
        view2 = popWindowView.findViewById(R.id.view2);
        findideapopwindow_listView = (ListView) popWindowView.findViewById(R.id.findideapopwindow_listView);
        //为listview设置适配器
        if (mFindIdeaFitlerMsg != null && mFindIdeaFitlerMsg.data != null) {
            if (mFindIdeaFitlerMsg.data.idea_filter != null && mFindIdeaFitlerMsg.data.idea_filter.size() > 0) {
                mAdapter_findideapopwindow_listView = new Adapter_findideapopwindow_listView(mContext, mFindIdeaFitlerMsg.data.idea_filter);
                findideapopwindow_listView.setAdapter(mAdapter_findideapopwindow_listView);
            }
        }
        // The listener is set in any case, but taps happen only on rows, and rows exist only when
        // the adapter was set.
        findideapopwindow_listView.setOnItemClickListener(this);

        showsaixuanDesignerpopwindow_searchName_tv.setText(searchContent);

        showsaixuanloopicpopwindow_clearSearchContent_tv.setOnClickListener(this);
        showsaixuanloopicpopwindow_closed_tv.setOnClickListener(this);
        showsaixuanloopicpopwindow_clearAllData_tv.setOnClickListener(this);

        this.setContentView(popWindowView);
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(true);
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setTouchable(true);
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(lp);

        // Visibility comes from the static FindIdeaFragment.searchContent, while the text above
        // comes from the searchContent argument.
        if (TextUtils.isEmpty(FindIdeaFragment.searchContent)) {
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
                FindIdeaFragment.searchContent = "";
                showsaixuanloopicpopwindow_sharecontent_rl.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                // After the search text is cleared, the fragment reloads with the category still
                // chosen, or with an empty id if none is.
                if (mFindIdeaFitler_subNameBean != null) {
                    mFindIdeaFragment.showSaiXuanFindIdeaPopwindow_chooseWhich(mFindIdeaFitler_subNameBean.cate_id);
                } else {
                    mFindIdeaFragment.showSaiXuanFindIdeaPopwindow_chooseWhich("");
                }
                break;
            // Reads mFindIdeaFitlerMsg.data without a null check, so filter data must be present
            // here. The static sub-category fields are reset too, so no tick or later clear-search
            // brings the cleared category back.
            case R.id.showsaixuanloopicpopwindow_clearAllData_tv:
                //清除所有的筛选状态
                mFindIdeaFragment.showSaiXuanFindIdeaPopwindow_chooseWhich("");
                mFindIdeaFitler_subNameBean = null;
                chooseCat_id = "";
                ArrayList<GsonBeanUtils.FindIdeaFitler_ideaBean> idea_filterList = mFindIdeaFitlerMsg.data.idea_filter;
                if (idea_filterList != null) {
                    // Blanks every row's chosen name; setNewData then redraws the list with no
                    // pick shown.
                    for (int i = 0; i < idea_filterList.size(); i++) {
                        idea_filterList.get(i).chooseName = "";
                    }
                    if (mAdapter_findideapopwindow_listView != null) {
                        mAdapter_findideapopwindow_listView.setNewData(mFindIdeaFitlerMsg.data.idea_filter);
                    }
                }
                break;
        }
    }

    //点击listview中的item打开二级popwindow
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same idea_filter list the adapter shows, so it points at the
        // tapped category.
        mFindIdeaFitler_ideaBean = mFindIdeaFitlerMsg.data.idea_filter.get(position);
        // The second popup gets this row's sub_name list and this panel as the receiver of its
        // pick.
        ShowSaiXuanFindIdeaPopWindow_next popWindow = new ShowSaiXuanFindIdeaPopWindow_next(mContext, mFindIdeaFitler_ideaBean.name, mFindIdeaFitler_ideaBean.sub_name, mHeight, mWidth, this);
        popWindow.showAsDropDown(mRl_title, StaticMethodUtil.getScreenWidth(mContext) - widthss, 0);
    }

    @Override
    public void showFindIdeaPopWindow_nextchooseWhich(GsonBeanUtils.FindIdeaFitler_subNameBean findIdeaFitler_subNameBean) {
        // Storing the pick in static fields keeps it for clear-search and for panels opened later.
        mFindIdeaFitler_subNameBean = findIdeaFitler_subNameBean;
        chooseCat_id = findIdeaFitler_subNameBean.cate_id;
        //这个地方需要做的是加载数据，刷新数据
        mFindIdeaFragment.showSaiXuanFindIdeaPopwindow_chooseWhich(chooseCat_id);
        ArrayList<GsonBeanUtils.FindIdeaFitler_ideaBean> idea_filterList = mFindIdeaFitlerMsg.data.idea_filter;
        // Only one category can show a pick. For example, if row A shows "x" and "y" is picked
        // under row B, A becomes empty and B shows "y".
        for (int i = 0; i < idea_filterList.size(); i++) {
            idea_filterList.get(i).chooseName = "";
        }
        mFindIdeaFitler_ideaBean.chooseName = findIdeaFitler_subNameBean.name;
        // The adapter exists here, because this callback follows a row tap, and rows exist only
        // once the adapter is set.
        mAdapter_findideapopwindow_listView.setNewData(mFindIdeaFitlerMsg.data.idea_filter);
    }

    @Override
    public void dismiss() {
        // Closing the panel undoes the dim set in the constructor.
        super.dismiss();
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    //执行筛选条件任务
    public interface ShowSaiXuanFindIdeaPopwindowListener {
        /**
         * The fragment method called with the chosen cate_id, or with an empty string when the
         * category is cleared.
         */
        void showSaiXuanFindIdeaPopwindow_chooseWhich(String cat_id);
    }


}
