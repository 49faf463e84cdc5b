/*
 * Keeps its rows in the data list inherited from BaseArrayListAdapter. setNewData swaps that list
 * and redraws, and each row's text is built from the item's typed text and place code.
 */
package com.pelmemex.app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils.SearchBean;

import java.util.ArrayList;

/**
 * Rows of the search popup: one per place to search, each naming the typed text and where it is
 * searched (goWhich: 1 pictures, 2 cases, 4 inspiration, 5 designers, 6 products, 7 users).
 */
public class Adapter_serthViewPopWindow extends BaseArrayListAdapter<SearchBean> {
	private Context mContext;

	public Adapter_serthViewPopWindow(Context context, ArrayList<SearchBean> list) {
		// The caller's list itself becomes the data, so later changes to it show after the next
		// refresh.
		mContext = context;
		data = list;
	}

	public void setNewData(ArrayList<SearchBean> list) {
		data = list;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_serthviewpopwindow);
		TextView serth_item_tv = (TextView) viewHolder.findViewById(R.id.serth_item_tv);
		SearchBean bean = data.get(position);
		// For example, itemName "sofa" with goWhich "6" reads 搜索“sofa”相关的商品.
		serth_item_tv.setText("搜索“" + bean.itemName + "”相关的" + which(bean.goWhich));
		return viewHolder;
	}

	private String which(String goWhich) {
		if ("1".equals(goWhich)) {
			return "图片";
		} else if ("2".equals(goWhich)) {
			return "案例";
		} else if ("4".equals(goWhich)) {
			return "灵感";
		} else if ("5".equals(goWhich)) {
			return "设计师";
		} else if ("6".equals(goWhich)) {
			return "商品";
		}
		// Any other code, including null or "3", falls through to users.
		return "用户";
	}
}
