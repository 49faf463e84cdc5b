/*
 * Shows the space beans in a popup list under a title bar with a close area, and reports the
 * tapped bean to ShowSaiXuanLookPicPopWindow through chooseWhichSpace. The constructor binds the
 * adapter to the caller's list, sets the size, animation, focus and background, and then registers
 * the window as the row click listener. After a tap, the choose flag is set on the tapped bean and
 * cleared on every other bean in that list, and the window closes.
 */
package com.pelmemex.app.search.popwindow;

import android.annotation.SuppressLint;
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

public class ShowSaiXuanContentPopWindow_lookpicSpace extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;// 上下文

    private TextView showsaixuancontentpopwindow_closed_tv;// 关闭区域

    private TextView showsaixuancontentpopwindow_titleName_tv;// 标题
    private RelativeLayout mRl_title;

    private Adapter_ShowSaiXuanContentPopWindow_lookpicSpace mAdapter;// 空间适配器
    /**
     * The caller's list, shared with the adapter; onItemClick looks beans up in it by row
     * position, so rows and entries must stay one to one.
     */
    private ArrayList<GsonBeanUtils.LookpicSpaceBean> mLookpicSpaceList;

    private ListView showsaixuancontentpopwindow_listView;// listView

    private ShowSaiXuanLookPicPopWindow mShowSaiXuanLookPicPopWindow;


    /**
     * @param title          标题
     * @param mSpaceBeanData 空间集合
     * @param mHeight        高
     * @param mWith          宽
     */
    @SuppressLint("InflateParams")
    public ShowSaiXuanContentPopWindow_lookpicSpace(Context context, String title, final ArrayList<GsonBeanUtils.LookpicSpaceBean> mSpaceBeanData, int mHeight, int mWith, ShowSaiXuanLookPicPopWindow mShowSaiXuanLookPicPopWindow) {
        this.mContext = context;
        this.mLookpicSpaceList = mSpaceBeanData;
        this.mShowSaiXuanLookPicPopWindow = mShowSaiXuanLookPicPopWindow;

        // With a null root, the layout's own XML size is ignored; only setWidth and setHeight
        // decide the window size.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.showsaixuancontentpopwindow, null);// popWindow布局

        showsaixuancontentpopwindow_closed_tv = (TextView) mView.findViewById(R.id.showsaixuancontentpopwindow_closed_tv);
        showsaixuancontentpopwindow_titleName_tv = (TextView) mView.findViewById(R.id.showsaixuancontentpopwindow_titleName_tv);
        showsaixuancontentpopwindow_listView = (ListView) mView.findViewById(R.id.showsaixuancontentpopwindow_listView);

        showsaixuancontentpopwindow_titleName_tv.setText(title);

        showsaixuancontentpopwindow_closed_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The close area dismisses without a callback and without touching any choose
                // flag.
                dismiss();
            }
        });

		/*
         * 列表适配器
		 */
        mAdapter = new Adapter_ShowSaiXuanContentPopWindow_lookpicSpace(mContext, mLookpicSpaceList);
        showsaixuancontentpopwindow_listView.setAdapter(mAdapter);


        this.setContentView(mView);

        // 设置弹出窗体的动画效果
        this.setAnimationStyle(R.style.popwin_anim_style);

        this.setWidth(mWith);
        this.setHeight(mHeight);

        // 设置弹出窗体可获得焦点
        this.setFocusable(true);

        // 设置背景,不设置则点击不会消失
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);

        showsaixuancontentpopwindow_listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Called before the flags change, so during the callback the beans still carry the
        // previous selection.
        mShowSaiXuanLookPicPopWindow.chooseWhichSpace(mLookpicSpaceList.get(position));

		/*
        for循环替换choose
		 */
        for (int i = 0; i < mLookpicSpaceList.size(); i++) {
            GsonBeanUtils.LookpicSpaceBean bean = mLookpicSpaceList.get(i);
            if (i == position) {
                bean.choose = true;
            } else {
                bean.choose = false;
            }
        }

        dismiss();
    }


    /**
     * Callback shape matching the chooseWhichSpace call made in onItemClick.
     */
    public interface LookPicSpaceListener {
        void chooseWhichSpace(GsonBeanUtils.LookpicSpaceBean bean);
    }

}
