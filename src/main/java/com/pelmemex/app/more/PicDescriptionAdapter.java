/*
 * Holds GsonBeanUtils.LeanOthersDetailItemsBean items for a list view, with the given context and
 * Universal Image Loader options. The options show the default avatar drawable while loading, on
 * failure and for empty URIs, cache in memory and on disk, honor EXIF orientation and fade in over
 * 300 ms. setNewData swaps the list and tells the view to redraw.
 */
package com.pelmemex.app.more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class PicDescriptionAdapter extends BaseArrayListAdapter<GsonBeanUtils.LeanOthersDetailItemsBean> {
	
	private DisplayImageOptions options;
	private Context mContext;
	
	/**
	 * The list is kept by reference; the caller's later edits appear on the next redraw.
	 */
	public void setNewData(ArrayList<GsonBeanUtils.LeanOthersDetailItemsBean> leanOthersDetailItemsBeanList){
		this.data = leanOthersDetailItemsBeanList;
		notifyDataSetChanged();
	}
	public PicDescriptionAdapter(Context mContext, ArrayList<GsonBeanUtils.LeanOthersDetailItemsBean> leanOthersDetailItemsBeanList) {
		this.mContext = mContext;
		this.data = leanOthersDetailItemsBeanList;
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
	
	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		return null;

	}
	
}
