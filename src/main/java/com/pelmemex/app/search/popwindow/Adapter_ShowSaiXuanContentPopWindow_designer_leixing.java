/*
 * Binds a list of profession filter beans to rows of the shared filter-content layout, showing
 * each bean's name and showing a tick icon only for beans whose choose flag is set. The adapter
 * keeps the caller's list reference in the inherited data field. Toggling choose on those beans
 * followed by setNewData or notifyDataSetChanged is what makes the ticks change on screen.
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

public class Adapter_ShowSaiXuanContentPopWindow_designer_leixing extends BaseArrayListAdapter<GsonBeanUtils.DesignersFitlerProfessionBean> {

	private Context mContext;

	/**
	 * Swaps in a new list reference (no copy is made) and triggers a redraw, so later changes to
	 * that list's beans show up on the next bind.
	 */
	public void setNewData(ArrayList<GsonBeanUtils.DesignersFitlerProfessionBean> mDesignersFitlerProfessionList) {
		this.data = mDesignersFitlerProfessionList;
		notifyDataSetChanged();
	}

	public Adapter_ShowSaiXuanContentPopWindow_designer_leixing(Context context, ArrayList<GsonBeanUtils.DesignersFitlerProfessionBean> mDesignersFitlerProfessionList) {
		this.data = mDesignersFitlerProfessionList;
		mContext = context;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_showsaixuancontent);
		// Both views come from the single row layout shared by every filter-content adapter in
		// this package.
		TextView adapter_showsaixuancontent_name_tv = (TextView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_name_tv);
		ImageView adapter_showsaixuancontent_seletor_iv = (ImageView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_seletor_iv);

		final GsonBeanUtils.DesignersFitlerProfessionBean designersFitlerProfessionBean = data.get(position);
		adapter_showsaixuancontent_name_tv.setText(designersFitlerProfessionBean.name);
		// Both branches set visibility because Android reuses row views for other positions, and
		// an unselected row could otherwise keep a tick left by the item it showed before.
		if (designersFitlerProfessionBean.choose) {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.VISIBLE);
		}else {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.GONE);
		}
		return viewHolder;
	}
}
