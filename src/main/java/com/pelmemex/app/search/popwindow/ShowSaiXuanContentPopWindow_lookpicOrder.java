/*
 * Builds a popup whose body is a title bar followed by up to three sort option rows, made from the
 * dayHot, hot and neW strings of the order bean, in that fixed order. A row is added only when its
 * string is non-empty, so with all three empty only the title bar shows. The row whose text equals
 * currentChoosed shows its check image; the others hide it. Tapping a row passes that row's own
 * text to ShowSaiXuanLookPicPopWindow.chooseWhich and closes the window. Nothing from a row is
 * kept after construction except its click listener.
 */
package com.pelmemex.app.search.popwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;

public class ShowSaiXuanContentPopWindow_lookpicOrder extends PopupWindow {

    private Context mContext;// 上下文

    private TextView showsaixuancontentpopwindow_closed_tv;// 关闭区域

    private TextView showsaixuancontentpopwindow_titleName_tv;// 标题

    private ShowSaiXuanLookPicPopWindow mShowSaiXuanLookPicPopWindow;


    /**
     * @param context        上下文
     * @param title          标题
     * @param mHeight        高
     * @param mWith          宽
     * @param mOrderByBean   排序集合对象
     * @param currentChoosed 当前选中的排序
     */
    @SuppressLint("InflateParams")
    public ShowSaiXuanContentPopWindow_lookpicOrder(Context context, String title, final GsonBeanUtils.LookpicsOrderbyBean mOrderByBean, int mHeight, int mWith, final String currentChoosed, ShowSaiXuanLookPicPopWindow mShowSaiXuanLookPicPopWindow) {
        this.mContext = context;
        this.mShowSaiXuanLookPicPopWindow = mShowSaiXuanLookPicPopWindow;

        View mView = LayoutInflater.from(mContext).inflate(R.layout.showsaixuancontentpopwindow_lookpicorder, null);// popWindow布局

        // Rows are added to this container one after another, so the title bar goes first and the
        // options follow in the order of the blocks below.
        LinearLayout mShowsaixuan_lookpic_order = (LinearLayout) mView.findViewById(R.id.showsaixuan_lookpic_order);//动态添加排序的父布局

		/*
		 * 标题栏
		 */
        View mView2 = LayoutInflater.from(mContext).inflate(R.layout.saixuan_title, null);
        // The title bar is a separate inflated layout, so its close and title views are looked up
        // in mView2, not in mView.
        showsaixuancontentpopwindow_closed_tv = (TextView) mView2.findViewById(R.id.showsaixuancontentpopwindow_closed_tv);
        showsaixuancontentpopwindow_titleName_tv = (TextView) mView2.findViewById(R.id.showsaixuancontentpopwindow_titleName_tv);

        /*
        设置标题
         */
        showsaixuancontentpopwindow_titleName_tv.setText(title);

        showsaixuancontentpopwindow_closed_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

		/*
        添加标题栏
		 */
        mShowsaixuan_lookpic_order.addView(mView2);

        // Each of the three blocks repeats the same steps for one field; an empty or null field
        // skips the row entirely.
        if (!TextUtils.isEmpty(mOrderByBean.dayHot)) {

            // With a null root, the row's XML root size is dropped, and addView gives it the
            // container's default layout params.
            View mView2_dayhot = LayoutInflater.from(mContext).inflate(R.layout.item_saixuan, null);


            TextView mTv_saixuanName = (TextView) mView2_dayhot.findViewById(R.id.tv_saixuanName);
            mTv_saixuanName.setText(mOrderByBean.dayHot);

            ImageView mIv_saixuanChooosePic = (ImageView) mView2_dayhot.findViewById(R.id.iv_saixuanChooosePic);

            mShowsaixuan_lookpic_order.addView(mView2_dayhot);


            // Selection is matched by display text: a null currentChoosed checks no row, and if
            // two fields hold the same text, both rows show the check.
            if (mOrderByBean.dayHot.equals(currentChoosed)) {
                mIv_saixuanChooosePic.setVisibility(View.VISIBLE);

            } else {
                mIv_saixuanChooosePic.setVisibility(View.GONE);
            }


			/*
	         * 每个选项的点击事件
			 */
            mView2_dayhot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The display string itself is what the caller receives as the chosen sort.
                    mShowSaiXuanLookPicPopWindow.chooseWhich(mOrderByBean.dayHot);
                    ShowSaiXuanContentPopWindow_lookpicOrder.this.dismiss();
                }
            });
        }

        // Same as the dayHot row, for the hot field.
        if (!TextUtils.isEmpty(mOrderByBean.hot)) {

            View mView2_hot = LayoutInflater.from(mContext).inflate(R.layout.item_saixuan, null);


            TextView mTv_saixuanName = (TextView) mView2_hot.findViewById(R.id.tv_saixuanName);
            mTv_saixuanName.setText(mOrderByBean.hot);

            ImageView mIv_saixuanChooosePic = (ImageView) mView2_hot.findViewById(R.id.iv_saixuanChooosePic);

            mShowsaixuan_lookpic_order.addView(mView2_hot);


            if (mOrderByBean.hot.equals(currentChoosed)) {
                mIv_saixuanChooosePic.setVisibility(View.VISIBLE);

            } else {
                mIv_saixuanChooosePic.setVisibility(View.GONE);
            }


			/*
	         * 每个选项的点击事件
			 */
            mView2_hot.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mShowSaiXuanLookPicPopWindow.chooseWhich(mOrderByBean.hot);
                    ShowSaiXuanContentPopWindow_lookpicOrder.this.dismiss();
                }
            });
        }

        // Same pattern for the neW field, which becomes the last option row when present.
        if (!TextUtils.isEmpty(mOrderByBean.neW)) {

            View mView2_new = LayoutInflater.from(mContext).inflate(R.layout.item_saixuan, null);


            TextView mTv_saixuanName = (TextView) mView2_new.findViewById(R.id.tv_saixuanName);
            mTv_saixuanName.setText(mOrderByBean.neW);

            ImageView mIv_saixuanChooosePic = (ImageView) mView2_new.findViewById(R.id.iv_saixuanChooosePic);

            mShowsaixuan_lookpic_order.addView(mView2_new);


            if (mOrderByBean.neW.equals(currentChoosed)) {
                mIv_saixuanChooosePic.setVisibility(View.VISIBLE);

            } else {
                mIv_saixuanChooosePic.setVisibility(View.GONE);
            }


			/*
	         * 每个选项的点击事件
			 */
            mView2_new.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mShowSaiXuanLookPicPopWindow.chooseWhich(mOrderByBean.neW);
                    ShowSaiXuanContentPopWindow_lookpicOrder.this.dismiss();
                }
            });
        }


        // mView holds the container, which already has the title bar and every option row added.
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
    }

    /**
     * Callback shape matching the chooseWhich calls made by the option rows.
     */
    public interface LookPicOrderChooseListner {

        /**
         * @param sortedby 选中的排序
         */
        void chooseWhich(String sortedby);

    }
}
