/*
 * Binds space filter beans for picture browsing to rows of the shared filter-content layout,
 * showing the name and a tick icon that depends on each bean's choose flag. The caller owns the
 * list and its flags, and the adapter only reads them. After the caller changes choose, it must
 * call setNewData or notifyDataSetChanged to update the ticks.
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

public class Adapter_ShowSaiXuanContentPopWindow_lookpicSpace extends BaseArrayListAdapter<GsonBeanUtils.LookpicSpaceBean> {

	private Context mContext;

	/**
	 * Assigns the list by reference and requests a redraw of all visible rows.
	 */
	public void setNewData(ArrayList<GsonBeanUtils.LookpicSpaceBean> lookpicSpaceList) {
		this.data = lookpicSpaceList;
		notifyDataSetChanged();
	}

	public Adapter_ShowSaiXuanContentPopWindow_lookpicSpace(Context context, ArrayList<GsonBeanUtils.LookpicSpaceBean> lookpicSpaceList) {
		this.data = lookpicSpaceList;
		mContext = context;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_showsaixuancontent);
		TextView adapter_showsaixuancontent_name_tv = (TextView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_name_tv);
		ImageView adapter_showsaixuancontent_seletor_iv = (ImageView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_seletor_iv);

		final GsonBeanUtils.LookpicSpaceBean lookpicSpaceBean = data.get(position);
		adapter_showsaixuancontent_name_tv.setText(lookpicSpaceBean.name);
		// Setting GONE in the else branch clears a tick left on a reused row view, and GONE also
		// removes the icon's space from the row.
		if (lookpicSpaceBean.choose) {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.VISIBLE);
		}else {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.GONE);
		}
		return viewHolder;
	}
}
