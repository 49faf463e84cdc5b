/*
 * A shopping filter panel. It dims the host activity, shows the search text and lists the
 * top-level product categories from the ShoppingFitlerMsg. Tapping a category opens a sub-panel
 * with that category's sub_name list. The pick returns through
 * showShoppingPopWindow_nextchooseWhich, which stores it in static fields, marks the chosen name
 * on that category only, refreshes the list and sends its cate_id to the ShoppingFragment.
 * Clearing the search resends the current cate_id. Clear-all sends an empty id and blanks every
 * category.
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
import com.pelmemex.app.more.ShoppingFragment;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;

/**
 * 购物 筛选
 *
 */
public class ShowSaiXuanShopingPopWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener,
		ShowSaiXuanshoppingPopWindow_next.showShoppingPopWindow_nextListener {

	private Context mContext;
	private int mHeight;
	private int mWidth;
	private View popWindowView;
	private RelativeLayout showsaixuanloopicpopwindow_sharecontent_rl;
	private TextView showsaixuanloopicpopwindow_closed_tv, showsaixuanloopicpopwindow_clearAllData_tv, showsaixuanDesignerpopwindow_searchName_tv;
	private ImageView showsaixuanloopicpopwindow_clearSearchContent_tv;
	private View view2;
	private RelativeLayout mRl_title;
	private int widthss;
	private ArrayList<GsonBeanUtils.DesignersFitlerProfessionBean> professionList;
	private ArrayList<GsonBeanUtils.DesignersFitlerProvinceBean> provinceList;
	private GsonBeanUtils.ShoppingFitlerMsg mShoppingFitlerMsg;
	/**
	 * The category last tapped. The sub-panel callback writes the chosen name onto it, so
	 * onItemClick must run before that callback.
	 */
	private GsonBeanUtils.ShoppingFitler_product mShoppingFitler_product;
	private ListView findideapopwindow_listView;
	private Adapter_shoppingpopwindow_listView mAdapter_shoppingpopwindow_listView;
	private ShoppingFragment mShoppingFragment;
	/**
	 * Static, so the chosen cate_id and sub-category outlive this panel and carry into later
	 * instances. In this class, only clear-all resets them.
	 */
	public static String chooseCat_id = "";
	public static GsonBeanUtils.ShoppingFitler_product_sub mShoppingFitler_product_sub;

	/**
	 * Matches the ShoppingFragment method that every path here calls. An empty cat_id is sent on
	 * clear-all, and when no sub-category has been chosen.
	 */
	public interface ShowSaiXuanShoppingPopwindowListener {
		void showSaiXuanPopwindow_chooseWhich(String cat_id);
	}

	public ShowSaiXuanShopingPopWindow(Context context, String searchContent, int height, int width, RelativeLayout rl_title,
			GsonBeanUtils.ShoppingFitlerMsg mShoppingFitlerMsg, ShoppingFragment shoppingFragment) {
		super();
		mContext = context;
		mHeight = height;
		mWidth = width;
		mRl_title = rl_title;
		this.mShoppingFitlerMsg = mShoppingFitlerMsg;
		mShoppingFragment = shoppingFragment;
		widthss = StaticMethodUtil.dip2px(mContext, 264f);
		popWindowView = LayoutInflater.from(mContext).inflate(R.layout.showsaixuanfindideapopwindow, null);
		showsaixuanloopicpopwindow_sharecontent_rl = (RelativeLayout) popWindowView
				.findViewById(R.id.showsaixuanloopicpopwindow_sharecontent_rl);
		showsaixuanloopicpopwindow_closed_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_closed_tv);
		showsaixuanloopicpopwindow_clearSearchContent_tv = (ImageView) popWindowView
				.findViewById(R.id.showsaixuanloopicpopwindow_clearSearchContent_tv);
		showsaixuanloopicpopwindow_clearAllData_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanloopicpopwindow_clearAllData_tv);
		showsaixuanDesignerpopwindow_searchName_tv = (TextView) popWindowView.findViewById(R.id.showsaixuanDesignerpopwindow_searchName_tv);
		view2 = (View) popWindowView.findViewById(R.id.view2);
		findideapopwindow_listView = (ListView) popWindowView.findViewById(R.id.findideapopwindow_listView);
		// The adapter is only built when there is at least one category. Otherwise the list has no
		// adapter and mAdapter_shoppingpopwindow_listView stays null.
		if (mShoppingFitlerMsg != null && mShoppingFitlerMsg.data != null && mShoppingFitlerMsg.data.product_filter != null
				&& mShoppingFitlerMsg.data.product_filter.size() > 0) {
			mAdapter_shoppingpopwindow_listView = new Adapter_shoppingpopwindow_listView(mContext, mShoppingFitlerMsg.data.product_filter);
			findideapopwindow_listView.setAdapter(mAdapter_shoppingpopwindow_listView);
		}
		findideapopwindow_listView.setOnItemClickListener(this);
		showsaixuanDesignerpopwindow_searchName_tv.setText(searchContent);
		showsaixuanloopicpopwindow_clearSearchContent_tv.setOnClickListener(this);
		showsaixuanloopicpopwindow_closed_tv.setOnClickListener(this);
		showsaixuanloopicpopwindow_clearAllData_tv.setOnClickListener(this);
		// 设置弹出窗体的View
		this.setContentView(popWindowView);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popwin_anim_style);
		// 设置弹出窗体的宽
		this.setWidth(width);
		// 设置弹出窗体的高
		this.setHeight(height);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置空背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体可触动
		this.setTouchable(true);

		// Dims the host window to 0.7 alpha; mContext must be an Activity for this cast.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 0.7f;
		((Activity) mContext).getWindow().setAttributes(lp);
		// The static ShoppingFragment.searchContent decides row visibility, not the searchContent
		// argument.
		if (TextUtils.isEmpty(ShoppingFragment.searchContent)) {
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
			ShoppingFragment.searchContent = "";
			showsaixuanloopicpopwindow_sharecontent_rl.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			// Resends the current sub-category's cate_id, so the fragment keeps the category
			// filter once the search text is gone. That value is static and may have been set by
			// an earlier panel.
			if(mShoppingFitler_product_sub!=null){
				mShoppingFragment.showSaiXuanPopwindow_chooseWhich(mShoppingFitler_product_sub.cate_id);
			} else{
				mShoppingFragment.showSaiXuanPopwindow_chooseWhich("");
			}
			break;
		case R.id.showsaixuanloopicpopwindow_clearAllData_tv:// 清空筛选内容
			// The fragment is told first, then the static pick is cleared, so a later search-clear
			// also sends an empty id.
			mShoppingFragment.showSaiXuanPopwindow_chooseWhich("");
			mShoppingFitler_product_sub=null;
			chooseCat_id = "";
			ArrayList<GsonBeanUtils.ShoppingFitler_product> product_filter = mShoppingFitlerMsg.data.product_filter;
			if (product_filter != null) {
				for (int i = 0; i < product_filter.size(); i++) {
					product_filter.get(i).chooseName = "";
				}
				if (mAdapter_shoppingpopwindow_listView != null) {
					mAdapter_shoppingpopwindow_listView.setNewData(mShoppingFitlerMsg.data.product_filter);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 二级选择列表
		mShoppingFitler_product = mShoppingFitlerMsg.data.product_filter.get(position);
		// position indexes product_filter directly, the same list the adapter was built from.
		ShowSaiXuanshoppingPopWindow_next popWindow = new ShowSaiXuanshoppingPopWindow_next(mContext, mShoppingFitler_product.name,
				mShoppingFitler_product.sub_name, mHeight, mWidth, this);
		// 显示窗口
		popWindow.showAsDropDown(mRl_title, StaticMethodUtil.getScreenWidth(mContext) - widthss, 0);
	}

	/**
	 * 二级界面 选择 返回的内容
	 */
	@Override
	public void showShoppingPopWindow_nextchooseWhich(GsonBeanUtils.ShoppingFitler_product_sub showShoppingPopWindow_nextchooseWhich) {
		// Blanks chooseName on every category, then sets it on the one last tapped, so at most one
		// row shows a sub-category. For example, picking "B" under category 2 after "A" under
		// category 0 leaves category 0 blank and category 2 showing "B".
		mShoppingFitler_product_sub = showShoppingPopWindow_nextchooseWhich;
		// 将 cate_id 传递到 fragment 中
		chooseCat_id = showShoppingPopWindow_nextchooseWhich.cate_id;
		mShoppingFragment.showSaiXuanPopwindow_chooseWhich(chooseCat_id);
		ArrayList<GsonBeanUtils.ShoppingFitler_product> product_filter = mShoppingFitlerMsg.data.product_filter;
		for (int i = 0; i < product_filter.size(); i++) {
			product_filter.get(i).chooseName = "";
		}
		mShoppingFitler_product.chooseName = showShoppingPopWindow_nextchooseWhich.name;
		mAdapter_shoppingpopwindow_listView.setNewData(mShoppingFitlerMsg.data.product_filter);
	}

	@Override
	public void dismiss() {
		// Puts the window back to full opacity after the constructor dimmed it.
		super.dismiss();

		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 1f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}

}
