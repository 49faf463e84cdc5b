/*
 * Binds product sub-category beans of the shopping filter to rows of the shared filter-content
 * layout, showing each name with a tick icon. Which row is ticked comes from comparing each bean's
 * cate_id to the static ShowSaiXuanShopingPopWindow.chooseCat_id, so the choice is shared state
 * held by that class rather than a flag on the beans. Updating the static id and then calling
 * notifyDataSetChanged or setNewData redraws the ticks.
 */
package com.pelmemex.app.search.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;

import java.util.ArrayList;

public class Adapter_ShowSaiXuanContentPopWindow_shopping extends BaseArrayListAdapter<GsonBeanUtils.ShoppingFitler_product_sub> {

	private Context mContext;
	private ShowSaiXuanShopingPopWindow mShowSaiXuanShopingPopWindow;

	/**
	 * Replaces the list reference, without copying, and redraws; the selection is kept because it
	 * is read from the static chosen id.
	 */
	public void setNewData(ArrayList<GsonBeanUtils.ShoppingFitler_product_sub> shoppingFitler_product_subList) {
		this.data = shoppingFitler_product_subList;
		notifyDataSetChanged();
	}

	public Adapter_ShowSaiXuanContentPopWindow_shopping(Context context, ArrayList<GsonBeanUtils.ShoppingFitler_product_sub> shoppingFitler_product_subList, ShowSaiXuanShopingPopWindow showSaiXuanShopingPopWindow) {
		this.data = shoppingFitler_product_subList;
		mContext = context;
		mShowSaiXuanShopingPopWindow = showSaiXuanShopingPopWindow;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_showsaixuancontent);
		TextView adapter_showsaixuancontent_name_tv = (TextView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_name_tv);
		ImageView adapter_showsaixuancontent_seletor_iv = (ImageView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_seletor_iv);

		// The position passed in indexes into data and must be within its size.
		final GsonBeanUtils.ShoppingFitler_product_sub mShoppingFitler_product_sub = data.get(position);
		adapter_showsaixuancontent_name_tv.setText(mShoppingFitler_product_sub.name);
		// Worked case: with chooseCat_id "7", only rows whose cate_id is "7" show the tick. A null
		// chosen id matches nothing, because equals is called on the row's own cate_id.
		if (mShoppingFitler_product_sub.cate_id.equals(ShowSaiXuanShopingPopWindow.chooseCat_id)) {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.VISIBLE);
		}else {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.GONE);
		}
		return viewHolder;
	}
}
