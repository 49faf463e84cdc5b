/*
 * Binds GsonBeanUtils.ShoppingBean items into item_shoppingfragment_adapter rows. Each row gets an
 * image loaded with Universal Image Loader, the item's title, and its price after the currency
 * string. setNewData swaps the whole list and redraws.
 */
package com.pelmemex.app.more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class Activity_leanothersdetail_adapter extends BaseArrayListAdapter<GsonBeanUtils.ShoppingBean> {
	private DisplayImageOptions options;

	private Context mContext;

	/**
	 * The options are built once and shared by every row. They show the default avatar drawable
	 * while loading, on failure and for an empty URI, cache in memory and on disk, honor EXIF
	 * orientation and fade in over 300 ms. The constructor does not assign data; setNewData
	 * supplies it.
	 */
	public Activity_leanothersdetail_adapter() {
		options = new DisplayImageOptions.Builder().// 设置图片加载/解码过程中错误时候显示的图片
				showImageOnFail(R.drawable.morentouxiang_touxiang)
				// 设置图片下载期间显示的图片
				.showImageOnLoading(R.drawable.morentouxiang_touxiang).
				// 设置图片Uri为空的时候显示的图片
				showImageForEmptyUri(R.drawable.morentouxiang_touxiang)

				.// 设置下载的图片是否缓存在内存中
				cacheInMemory(true).// 设置下载的图片是否缓存在SD卡中
				cacheOnDisk(true).// 考虑图片的EXIF参数
				considerExifParams(true).
				// 设置图片的显示方式，设置300ms的动画过程
				displayer(new FadeInBitmapDisplayer(300)).
				// 构建完成
				build();
	}

	public void setNewData(ArrayList<GsonBeanUtils.ShoppingBean> mShoppingBeanList) {
		// The caller's list is kept by reference, so later edits to it by the caller show up on
		// the next notifyDataSetChanged.
		this.data = mShoppingBeanList;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		// The context is taken from the parent on every call, because the constructor receives
		// none.
		mContext = parent.getContext();
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_shoppingfragment_adapter);
		ImageView iv_pic = (ImageView) viewHolder.findViewById(R.id.iv_pic);
		TextView tv_name = (TextView) viewHolder.findViewById(R.id.tv_name);
		TextView tv_money = (TextView) viewHolder.findViewById(R.id.tv_money);
		GsonBeanUtils.ShoppingBean shoppingBean = data.get(position);
		ImageLoader.getInstance().displayImage(shoppingBean.image_url, iv_pic, options);
		tv_name.setText(shoppingBean.title);
		// The price string is appended as-is after the money_chinese string, with no formatting of
		// its own.
		tv_money.setText(StaticMethodUtil.setResourcesString(mContext, R.string.money_chinese)
				+ shoppingBean.price);
		return viewHolder;

	}

}
