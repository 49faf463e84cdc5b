/*
 * Lists users who collected a picture, showing one row per Collection_userBean. Each row shows the
 * avatar through Universal Image Loader, the nickname, a two-part styled line naming the album,
 * and the description. setNewData swaps the list reference and refreshes.
 */
package com.pelmemex.app.lookpicture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils.Collection_userBean;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class Adapter_photo_anli_detail extends BaseArrayListAdapter<Collection_userBean> {
	private Context mContext;
	private DisplayImageOptions options;

	public Adapter_photo_anli_detail(Context context, ArrayList<Collection_userBean> collection_userList) {
		this.mContext = context;
		this.data = collection_userList;

		// The same default avatar is shown while loading, on failure and for an empty URI. Images
		// are cached in memory and on disk, EXIF orientation is applied, and each image fades in
		// over 300 ms.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.morentouxiang_touxiang).showImageOnLoading(R.drawable.morentouxiang_touxiang).showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * Keeps the given list by reference, so later changes to that list appear here on the next
	 * refresh.
	 */
	public void setNewData(ArrayList<Collection_userBean> collection_userList) {
		this.data = collection_userList;
		notifyDataSetChanged();
	}

	@Override
	public BaseArrayListAdapter.ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		BaseArrayListAdapter.ViewHolder holder = BaseArrayListAdapter.ViewHolder.get(mContext, convertView, parent, R.layout.item_lookpicdetail_colletions);
		CircleImageView logo = (CircleImageView) holder.findViewById(R.id.iv_pic_logo);
		TextView colleterName_tv = (TextView) holder.findViewById(R.id.item_lookpicdetail_colletion_colleterName_tv);
		TextView colleToWhich_tv = (TextView) holder.findViewById(R.id.item_lookpicdetail_colletion_colleToWhich_tv);
		TextView description_tv = (TextView) holder.findViewById(R.id.item_lookpicdetail_colletion_description_tv);
		Collection_userBean Collection_userBean = data.get(position);
		colleterName_tv.setText(Collection_userBean.nickname);
		// Joins the fixed prefix and the album name into one text, each part in its own color
		// resource and both at 14.
		colleToWhich_tv.setText(StaticMethodUtil.fromTextSmallCourseList("收藏图片到  ", R.color.text_color_464646, 14, Collection_userBean.album_name, R.color.text_blueColor_2aa8aa, 14, mContext));
		description_tv.setText(Collection_userBean.description);
		// The avatar loads asynchronously; the options above decide what the view shows before and
		// after.
		ImageLoader.getInstance().displayImage(Collection_userBean.avatar, logo, options);
		return holder;
	}

}
