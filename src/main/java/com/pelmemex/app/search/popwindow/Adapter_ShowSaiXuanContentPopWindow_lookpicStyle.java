/*
 * Binds style filter beans for picture browsing to rows of the shared filter-content layout, each
 * row showing the style name and a tick only when the bean's choose flag is set. The list and its
 * flags are owned by the caller and read fresh on every bind. Because of this, changing a flag
 * needs a following setNewData or notifyDataSetChanged call before it appears.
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

public class Adapter_ShowSaiXuanContentPopWindow_lookpicStyle extends BaseArrayListAdapter<GsonBeanUtils.LookpicStyleBean> {

	private Context mContext;

	/**
	 * Stores the given list reference as the data source and redraws; no copy is taken.
	 */
	public void setNewData(ArrayList<GsonBeanUtils.LookpicStyleBean> lookpicStyleList) {
		this.data = lookpicStyleList;
		notifyDataSetChanged();
	}

	public Adapter_ShowSaiXuanContentPopWindow_lookpicStyle(Context context, ArrayList<GsonBeanUtils.LookpicStyleBean> lookpicStyleList) {
		this.data = lookpicStyleList;
		mContext = context;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_showsaixuancontent);
		TextView adapter_showsaixuancontent_name_tv = (TextView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_name_tv);
		ImageView adapter_showsaixuancontent_seletor_iv = (ImageView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_seletor_iv);

		final GsonBeanUtils.LookpicStyleBean lookpicStyleBean = data.get(position);
		adapter_showsaixuancontent_name_tv.setText(lookpicStyleBean.name);
		// Both visibility states are written because row views are reused across positions, so a
		// stale tick would otherwise persist.
		if (lookpicStyleBean.choose) {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.VISIBLE);
		}else {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.GONE);
		}
		return viewHolder;
	}
}
