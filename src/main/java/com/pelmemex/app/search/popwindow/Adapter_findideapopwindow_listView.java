/*
 * Lists the top-level idea filter categories, one row each, with the category name on the left and
 * the name of the sub-item chosen under it on the right. The chosen name is read from each bean's
 * chooseName field. Callers change chooseName on the beans they passed in and then call setNewData
 * or notifyDataSetChanged to show the new choice.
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

public class Adapter_findideapopwindow_listView extends BaseArrayListAdapter<GsonBeanUtils.FindIdeaFitler_ideaBean> {
	private Context mContext;

	/**
	 * Assigns the list by reference and redraws every visible row.
	 */
	public void setNewData(ArrayList<GsonBeanUtils.FindIdeaFitler_ideaBean> mFindIdeaFitler_ideaList) {
		data = mFindIdeaFitler_ideaList;
		notifyDataSetChanged();
	}

	public Adapter_findideapopwindow_listView(Context context, ArrayList<GsonBeanUtils.FindIdeaFitler_ideaBean> mFindIdeaFitler_ideaList) {
		data = mFindIdeaFitler_ideaList;
		mContext = context;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,R.layout.adapter_findideapopwindow_listview);
		TextView adapter_findideapopwindow_name_tv = (TextView) viewHolder.findViewById(R.id.adapter_findideapopwindow_name_tv);
		TextView adapter_findideapopwindow_itemName_tv = (TextView) viewHolder.findViewById(R.id.adapter_findideapopwindow_itemName_tv);

		GsonBeanUtils.FindIdeaFitler_ideaBean mFindIdeaFitler_ideaBean = data.get(position);
		adapter_findideapopwindow_name_tv.setText(mFindIdeaFitler_ideaBean.name);
		// TextUtils.isEmpty treats both null and "" as empty. In either case the text is
		// explicitly cleared, so a reused row never keeps the previous category's chosen name.
		if (TextUtils.isEmpty(mFindIdeaFitler_ideaBean.chooseName)) {
			adapter_findideapopwindow_itemName_tv.setText("");
		}else {
			adapter_findideapopwindow_itemName_tv.setText(mFindIdeaFitler_ideaBean.chooseName);
		}
		return viewHolder;
	}
}
