/*
 * Lists albums by name for saving a picture into one. Only the first row shows the add icon.
 */
package com.pelmemex.app.lookpicture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.IdeaListBean;

import java.util.ArrayList;

/**
 * 保存到相册的适配器
 *
 */
public class Adapter_saveinalum extends BaseArrayListAdapter<IdeaListBean> {
	private Context mContext;

	/**
	 * Swaps the list reference and refreshes; the list is not copied.
	 */
	public void setNewData(ArrayList<GsonBeanUtils.IdeaListBean> ideaListBeanList) {
		this.data = ideaListBeanList;
		notifyDataSetChanged();
	}

	public Adapter_saveinalum(Context context, ArrayList<IdeaListBean> ideaListBean) {
		this.mContext = context;
		this.data = ideaListBean;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_saveinalum);
		TextView alumName_tv = (TextView) holder.findViewById(R.id.adapter_saveinalum_alumName_tv);
		ImageView add_iv = (ImageView) holder.findViewById(R.id.adapter_saveinalum_add_iv);
		GsonBeanUtils.IdeaListBean ideaListBean = data.get(position);
		// Row 0 alone shows the add icon. The GONE branch is needed because a recycled row that
		// once showed row 0 would otherwise keep the icon visible.
		if (position == 0) {
			add_iv.setVisibility(View.VISIBLE);
		} else {
			add_iv.setVisibility(View.GONE);
		}
		alumName_tv.setText(ideaListBean.album_name);
		return holder;
	}
}
