/*
 * Shows a second-level shopping filter list in a popup window and hands the tapped entry back to
 * the parent filter popup. The constructor inflates the layout, sets the title, binds the given
 * sub-item list to an adapter that also receives the parent popup, and sizes the window. Tapping
 * an item forwards that list element to the parent and closes this window; tapping the close text
 * just closes it.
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

public class ShowSaiXuanshoppingPopWindow_next extends PopupWindow implements AdapterView.OnItemClickListener {
	/**
	 * Declares a callback that receives the sub-item chosen in this window.
	 */
	public interface showShoppingPopWindow_nextListener {
		public void showShoppingPopWindow_nextchooseWhich(
				GsonBeanUtils.ShoppingFitler_product_sub whichChoose);
	}

	private Context mContext;
	private Adapter_ShowSaiXuanContentPopWindow_shopping mAdapter;

	private TextView showsaixuancontentpopwindow_closed_tv,
			showsaixuancontentpopwindow_titleName_tv;
	private ListView showsaixuancontentpopwindow_listView;

	private RelativeLayout mRl_title;
	/**
	 * This is the same list handed to the adapter, so a tapped list position indexes it directly.
	 */
	private ArrayList<GsonBeanUtils.ShoppingFitler_product_sub> mshoppingFitler_product_subList;
	private ShowSaiXuanShopingPopWindow mShowSaiXuanShopingPopWindow;

	@SuppressWarnings("deprecation")
	public ShowSaiXuanshoppingPopWindow_next(
			final Context context,
			String titleName,
			ArrayList<GsonBeanUtils.ShoppingFitler_product_sub> shoppingFitler_product_subList,
			int height, int width,
			ShowSaiXuanShopingPopWindow mShowSaiXuanShopingPopWindow) {
		mContext = context;
		this.mshoppingFitler_product_subList = shoppingFitler_product_subList;
		this.mShowSaiXuanShopingPopWindow = mShowSaiXuanShopingPopWindow;
		View view = LayoutInflater.from(mContext).inflate(R.layout.showsaixuancontentpopwindow, null);

		showsaixuancontentpopwindow_closed_tv = (TextView) view.findViewById(R.id.showsaixuancontentpopwindow_closed_tv);
		showsaixuancontentpopwindow_titleName_tv = (TextView) view.findViewById(R.id.showsaixuancontentpopwindow_titleName_tv);
		showsaixuancontentpopwindow_listView = (ListView) view.findViewById(R.id.showsaixuancontentpopwindow_listView);
		showsaixuancontentpopwindow_titleName_tv.setText(titleName);
		showsaixuancontentpopwindow_closed_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mAdapter = new Adapter_ShowSaiXuanContentPopWindow_shopping(mContext,
				shoppingFitler_product_subList, mShowSaiXuanShopingPopWindow);
		showsaixuancontentpopwindow_listView.setAdapter(mAdapter);
		this.setContentView(view);
		this.setAnimationStyle(R.style.popwin_anim_style);
		this.setWidth(width);
		this.setHeight(height);
		// Being focusable with a non-null background drawable lets the popup take key events and
		// be dismissed by touches outside it or by the back key, as is usual for PopupWindow.
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);

		showsaixuancontentpopwindow_listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes on the element at the tapped position and then dismisses, so each tap selects
		// exactly one item and closes the window.
		mShowSaiXuanShopingPopWindow
				.showShoppingPopWindow_nextchooseWhich(mshoppingFitler_product_subList
						.get(position));
		dismiss();
	}

}
