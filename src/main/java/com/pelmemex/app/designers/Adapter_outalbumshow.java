/*
 * Shows each OutalbumshowBean as a wide cover image with item, follow and comment counts, the
 * album name and a description. The cover is sized from the screen width, which the constructor
 * reads once. The divider is hidden only on the first row. setNewData swaps the list and asks for
 * a redraw.
 */
package com.pelmemex.app.designers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils.OutalbumshowBean;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;

public class Adapter_outalbumshow extends BaseArrayListAdapter<OutalbumshowBean>
{
	private Context mContext;
	private int screenWidth;

	public void setNewData(ArrayList<OutalbumshowBean> mOutalbumshowBean)
	{
		this.data = mOutalbumshowBean;
		this.notifyDataSetChanged();
	}

	public Adapter_outalbumshow(Context mContext, ArrayList<OutalbumshowBean> mOutalbumshowBean)
	{
		this.mContext = mContext;
		// The width is read once here and reused for every row's cover size.
		screenWidth = StaticMethodUtil.getScreenWidth(mContext);
		this.data = mOutalbumshowBean;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position)
	{

		final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_outalbumshow);

		SimpleDraweeView my_image_view = (SimpleDraweeView) viewHolder.findViewById(R.id.my_image_view);
		TextView adapter_outtalbumsow_picNum_tv = (TextView) viewHolder.findViewById(R.id.adapter_outtalbumsow_picNum_tv);// 图片数
		TextView adapter_outtalbumsow_followNum_tv = (TextView) viewHolder.findViewById(R.id.adapter_outtalbumsow_followNum_tv);// 点赞数量
		TextView adapter_outtalbumsow_comentNum_tv = (TextView) viewHolder.findViewById(R.id.adapter_outtalbumsow_comentNum_tv);// 评论数量
		TextView adapter_outtalbumsow_albumName_tv = (TextView) viewHolder.findViewById(R.id.adapter_outtalbumsow_albumName_tv);// 相册名
		TextView adapter_outtalbumsow_description_tv = (TextView) viewHolder.findViewById(R.id.adapter_outtalbumsow_description_tv);// 描述
		View view1_view1_view = viewHolder.findViewById(R.id.view1_view1_view);

		// Both branches are set so that a recycled row view shows the divider again after having
		// been row 0.
		if (position == 0)
		{
			view1_view1_view.setVisibility(View.GONE);
		} else
		{
			view1_view1_view.setVisibility(View.VISIBLE);
		}

		OutalbumshowBean outalbumshowBean = this.data.get(position);

		// Passes screenWidth and half of it, so the cover keeps a 2:1 ratio; a width of 1080 gives
		// 1080 and 540.
		StaticMethodUtil.setPicHeighAndWidth_yuan(my_image_view, screenWidth, (screenWidth / 2));
		StaticMethodUtil.setFresceImage(outalbumshowBean.image_url, my_image_view);

		// The counts are shown as received, with no "0" substitute for empty values.
		adapter_outtalbumsow_picNum_tv.setText(outalbumshowBean.item_num);
		adapter_outtalbumsow_followNum_tv.setText(outalbumshowBean.follow_num);
		adapter_outtalbumsow_comentNum_tv.setText(outalbumshowBean.comment_num);
		adapter_outtalbumsow_albumName_tv.setText(outalbumshowBean.album_name);
		adapter_outtalbumsow_description_tv.setText(outalbumshowBean.description);

		return viewHolder;
	}

}
