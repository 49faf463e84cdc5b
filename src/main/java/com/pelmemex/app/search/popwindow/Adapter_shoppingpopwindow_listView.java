/*
 * Lists the top-level shopping filter products in the same two-text row layout as the idea filter
 * list: the product name, followed by the chosen sub-item name taken from chooseName. The beans
 * and their chooseName values are owned by the caller. After editing them, the caller calls
 * setNewData or notifyDataSetChanged to refresh the rows.
 */
package com.pelmemex.app.search.popwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;

import java.util.ArrayList;

public class Adapter_shoppingpopwindow_listView extends BaseArrayListAdapter<GsonBeanUtils.ShoppingFitler_product> {
	private Context mContext;

	/**
	 * Replaces the backing list reference without copying and asks the view to redraw.
	 */
	public void setNewData(ArrayList<GsonBeanUtils.ShoppingFitler_product> shoppingFitler_productList) {
		data = shoppingFitler_productList;
		notifyDataSetChanged();
	}

	public Adapter_shoppingpopwindow_listView(Context context, ArrayList<GsonBeanUtils.ShoppingFitler_product> shoppingFitler_productList) {
		data = shoppingFitler_productList;
		mContext = context;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		// Reuses the idea filter row layout, so the view ids below belong to that layout.
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,R.layout.adapter_findideapopwindow_listview);
		TextView adapter_findideapopwindow_name_tv = (TextView) viewHolder.findViewById(R.id.adapter_findideapopwindow_name_tv);
		TextView adapter_findideapopwindow_itemName_tv = (TextView) viewHolder.findViewById(R.id.adapter_findideapopwindow_itemName_tv);

		GsonBeanUtils.ShoppingFitler_product mShoppingFitler_product = data.get(position);
		adapter_findideapopwindow_name_tv.setText(mShoppingFitler_product.name);
		// A null or empty chooseName writes "" instead of leaving the old text, because recycled
		// rows would otherwise show another product's choice.
		if (TextUtils.isEmpty(mShoppingFitler_product.chooseName)) {
			adapter_findideapopwindow_itemName_tv.setText("");
		}else {
			adapter_findideapopwindow_itemName_tv.setText(mShoppingFitler_product.chooseName);
		}
		return viewHolder;
	}
}
