/*
 * Binds idea-album beans to list rows that show a name, a description, the author's nickname and
 * round avatar, picture and follower counts, and up to three square thumbnails. The fragment hands
 * it its own list through the constructor and setNewData, and the rows read from that list by
 * position. Each thumbnail is sized to a third of the screen width less 4dp.
 */
package com.pelmemex.app.more.findidea;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils.FindIdeaBean;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class Fragment_findidea_adapter extends BaseArrayListAdapter<FindIdeaBean> {
	private Context			mContext;
	private int				screenWidth;
	private DisplayImageOptions	options;

	/**
	 * Replaces the data reference and redraws; passing the list the adapter already holds only
	 * forces a refresh.
	 */
	public void setNewData(ArrayList<FindIdeaBean> findIdeaBeanList) {
		data = findIdeaBeanList;
		notifyDataSetChanged();
	}

	public Fragment_findidea_adapter(Context context, ArrayList<FindIdeaBean> findIdeaBeanList) {
		this.mContext = context;
		this.data = findIdeaBeanList;
		// For example, a 1080 px screen at density 3 gives 1080 − 12 = 1068 px, so each thumbnail
		// is 356 px square.
		screenWidth = StaticMethodUtil.getScreenWidth(mContext) - StaticMethodUtil.dip2px(mContext, 4);
		// The default avatar is used while loading, on failure and for an empty URL; images are
		// cached in memory and on disk and fade in over 300 ms.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.morentouxiang_touxiang).showImageOnLoading(R.drawable.morentouxiang_touxiang).showImageForEmptyUri(R.drawable.morentouxiang_touxiang).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, final int position) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_findideafragment_adapter);

		SimpleDraweeView iv_pic1 = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic1);
		SimpleDraweeView iv_pic2 = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic2);
		SimpleDraweeView iv_pic3 = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic3);
		TextView tv_albumName = (TextView) viewHolder.findViewById(R.id.tv_albumName);
		TextView tv_description = (TextView) viewHolder.findViewById(R.id.tv_description);
		CircleImageView iv_pic_logo = (CircleImageView) viewHolder.findViewById(R.id.iv_pic_logo);
		TextView tv_nickname = (TextView) viewHolder.findViewById(R.id.tv_nickname);
		TextView tv_picNum = (TextView) viewHolder.findViewById(R.id.tv_picNum);
		TextView tv_followNum = (TextView) viewHolder.findViewById(R.id.tv_followNum);
		View view1 = (View) viewHolder.findViewById(R.id.view1);
		// view1 is hidden only on the first row; every other row shows it.
		if (position == 0)
			view1.setVisibility(View.GONE);
		else
			view1.setVisibility(View.VISIBLE);
		FindIdeaBean findIdeaBean = data.get(position);
		tv_albumName.setText(findIdeaBean.album_name);
		tv_description.setText(findIdeaBean.description);
		tv_nickname.setText(findIdeaBean.nickname);
		tv_picNum.setText(fromtext(findIdeaBean.item_num));
		tv_followNum.setText(fromtext(findIdeaBean.follow_num));
		ImageLoader.getInstance().displayImage(findIdeaBean.avatar, iv_pic_logo, options);
		if (!TextUtils.isEmpty(findIdeaBean.image_url)) {
			StaticMethodUtil.setPicHeighAndWidth_yuan(iv_pic1, screenWidth / 3, screenWidth / 3);
			StaticMethodUtil.setFresceImage(findIdeaBean.image_url, iv_pic1);
			iv_pic1.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the slot's space, so the remaining thumbnails stay in their columns.
			iv_pic1.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(findIdeaBean.image_url1)) {
			StaticMethodUtil.setPicHeighAndWidth_yuan(iv_pic2, screenWidth / 3, screenWidth / 3);
			StaticMethodUtil.setFresceImage(findIdeaBean.image_url1, iv_pic2);
			iv_pic2.setVisibility(View.VISIBLE);
		} else {
			iv_pic2.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(findIdeaBean.image_url2)) {
			StaticMethodUtil.setPicHeighAndWidth_yuan(iv_pic3, screenWidth / 3, screenWidth / 3);
			StaticMethodUtil.setFresceImage(findIdeaBean.image_url2, iv_pic3);
			iv_pic3.setVisibility(View.VISIBLE);
		} else {
			iv_pic3.setVisibility(View.INVISIBLE);
		}
		return viewHolder;
	}

	private CharSequence fromtext(String follow_num) {
		// Null or empty counts are shown as "0".
		return TextUtils.isEmpty(follow_num)?"0":follow_num;
	}

}
