/*
 * Shows one category's sub-items as a list popup above the inspiration filter panel. A tap hands
 * the matching bean to the parent panel's showFindIdeaPopWindow_nextchooseWhich and then closes
 * this popup. The close button closes it without a pick. The background is not dimmed here, so the
 * parent's dim remains.
 */
package com.pelmemex.app.search.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;

import java.util.ArrayList;

/*************
 * 功能描述：每一个筛选条件点击进去弹出来的popwindow
 *************/
public class ShowSaiXuanFindIdeaPopWindow_next extends PopupWindow implements AdapterView.OnItemClickListener {

    private TextView showsaixuancontentpopwindow_closed_tv;
    private TextView showsaixuancontentpopwindow_titleName_tv;
    private ListView showsaixuancontentpopwindow_listView;
    private Context mContext;
    private Adapter_ShowSaiXuanContentPopWindow_findIdea mAdapter;
    private RelativeLayout mRl_title;
    /**
     * The parent panel that receives the pick; it must be set, since every tap calls it.
     */
    private ShowSaiXuanFindIdeaPopWindow mShowSaiXuanFindIdeaPopWindow;
    /**
     * Kept so a tapped position can be mapped back to its bean.
     */
    private ArrayList<GsonBeanUtils.FindIdeaFitler_subNameBean> mFindIdeaFitler_subNameList;

    public ShowSaiXuanFindIdeaPopWindow_next(Context context, String titleName, ArrayList<GsonBeanUtils.FindIdeaFitler_subNameBean> findIdeaFitler_subNameList, int height, int width, ShowSaiXuanFindIdeaPopWindow showSaiXuanFindIdeaPopWindow) {
        this.mContext = context;
        this.mFindIdeaFitler_subNameList = findIdeaFitler_subNameList;
        this.mShowSaiXuanFindIdeaPopWindow = showSaiXuanFindIdeaPopWindow;
        View view = LayoutInflater.from(mContext).inflate(R.layout.showsaixuancontentpopwindow, null);
        showsaixuancontentpopwindow_closed_tv = (TextView) view.findViewById(R.id.showsaixuancontentpopwindow_closed_tv);
        showsaixuancontentpopwindow_titleName_tv = (TextView) view.findViewById(R.id.showsaixuancontentpopwindow_titleName_tv);
        showsaixuancontentpopwindow_listView = (ListView) view.findViewById(R.id.showsaixuancontentpopwindow_listView);
        // Closing here sends no pick, so the parent's current choice stays as it was.
        showsaixuancontentpopwindow_closed_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showsaixuancontentpopwindow_titleName_tv.setText(titleName);
        // The adapter gets the same list, so list positions match the indexes used in onItemClick.
        mAdapter = new Adapter_ShowSaiXuanContentPopWindow_findIdea(mContext, findIdeaFitler_subNameList, showSaiXuanFindIdeaPopWindow);
        showsaixuancontentpopwindow_listView.setAdapter(mAdapter);

        setContentView(view);
        setAnimationStyle(R.style.popwin_anim_style);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        BitmapDrawable dw = new BitmapDrawable();
        // A non-null background lets this popup close on an outside touch; the empty drawable adds
        // no visible fill.
        setBackgroundDrawable(dw);
        setTouchable(true);

        //listview点击选中事件
        showsaixuancontentpopwindow_listView.setOnItemClickListener(this);
    }

    //点击选中popwindow
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent is notified before dismiss, so it updates its list while this popup is still
        // shown.
        mShowSaiXuanFindIdeaPopWindow.showFindIdeaPopWindow_nextchooseWhich(mFindIdeaFitler_subNameList.get(position));
        dismiss();
    }

    public interface showFindIdeaPopWindow_nextListener {
        /**
         * Implemented by ShowSaiXuanFindIdeaPopWindow, which receives the tapped sub-item.
         */
        void showFindIdeaPopWindow_nextchooseWhich(GsonBeanUtils.FindIdeaFitler_subNameBean findIdeaFitler_subNameBean);
    }
}
