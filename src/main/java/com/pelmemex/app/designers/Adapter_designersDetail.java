/*
 * Binds each FindIdeaBean in the inherited data list to an item_adapter_designers_detail row. The
 * row shows the album name, item count, follow count and a cover image loaded through
 * StaticMethodUtil.setFresceImage. setNewData replaces the list and calls notifyDataSetChanged so
 * that visible rows are bound again.
 */
package com.pelmemex.app.designers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils.FindIdeaBean;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;

public class Adapter_designersDetail extends BaseArrayListAdapter<FindIdeaBean>
{
	private Context mContext;

	public Adapter_designersDetail(Context context, ArrayList<FindIdeaBean> findIdeaBeanList)
	{
		this.mContext = context;
		data = findIdeaBeanList;

	}

	/**
	 * The new list is kept by reference, not copied, so later changes to it appear on the next
	 * redraw.
	 */
	public void setNewData(ArrayList<FindIdeaBean> findIdeaBeanList)
	{
		data = findIdeaBeanList;
		this.notifyDataSetChanged();
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position)
	{
		final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_adapter_designers_detail);

		SimpleDraweeView my_image_view = (SimpleDraweeView) viewHolder.findViewById(R.id.my_image_view);
		TextView item_designersdetail_picName_tv = (TextView) viewHolder.findViewById(R.id.item_designersdetail_picName_tv);// 相册的名字
		TextView item_designersdetail_picNum_tv = (TextView) viewHolder.findViewById(R.id.item_designersdetail_picNum_tv);// 相册图片数
		TextView item_designersdetail_dianzanNum_tv = (TextView) viewHolder.findViewById(R.id.item_designersdetail_dianzanNum_tv);// 点赞人数

		FindIdeaBean findIdeaBean = data.get(position);
		
		item_designersdetail_picName_tv.setText(findIdeaBean.album_name);
		// item_num and follow_num are shown exactly as received, so an empty string leaves the
		// field blank.
		item_designersdetail_picNum_tv.setText(findIdeaBean.item_num);
		item_designersdetail_dianzanNum_tv.setText(findIdeaBean.follow_num);

		StaticMethodUtil.setFresceImage(findIdeaBean.image_url, my_image_view);
         
		return viewHolder;
	}
}
