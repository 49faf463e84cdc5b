/*
 * Binds a list of province filter beans to rows of the shared filter-content layout, each row
 * showing the province name and a tick icon that is visible only when the bean's choose flag is
 * true. Selection state lives on the beans themselves, not in the adapter, and the adapter holds
 * the caller's list by reference. Callers set choose and then call setNewData or
 * notifyDataSetChanged to refresh the ticks.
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

public class Adapter_ShowSaiXuanContentPopWindow_designer_province extends BaseArrayListAdapter<GsonBeanUtils.DesignersFitlerProvinceBean> {

	private Context mContext;

	/**
	 * Replaces the backing list and asks the view to redraw; the list is not copied, so edits the
	 * caller makes to it afterwards are what the next bind shows.
	 */
	public void setNewData(ArrayList<GsonBeanUtils.DesignersFitlerProvinceBean> mDesignersFitlerProvinceList) {
		this.data = mDesignersFitlerProvinceList;
		notifyDataSetChanged();
	}

	public Adapter_ShowSaiXuanContentPopWindow_designer_province(Context context, ArrayList<GsonBeanUtils.DesignersFitlerProvinceBean> mDesignersFitlerProvinceList) {
		this.data = mDesignersFitlerProvinceList;
		mContext = context;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_showsaixuancontent);
		TextView adapter_showsaixuancontent_name_tv = (TextView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_name_tv);
		ImageView adapter_showsaixuancontent_seletor_iv = (ImageView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_seletor_iv);

		// The position passed in is the row's index into data, so it must be below the list size.
		final GsonBeanUtils.DesignersFitlerProvinceBean designersFitlerProvinceBean = data.get(position);
		adapter_showsaixuancontent_name_tv.setText(designersFitlerProvinceBean.name);
		// Visibility is set on both paths because a recycled row may still carry the icon state of
		// another province.
		if (designersFitlerProvinceBean.choose) {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.VISIBLE);
		}else {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.GONE);
		}
		return viewHolder;
	}
}
