/*
 * Adapter that binds one album row per list entry: the album and user names, two count fields, a
 * cover image and an avatar. The owner hands it a list that it shares and mutates; after each
 * mutation the owner calls setNewdata to redraw. The base adapter supplies the row holder, and
 * getViewHolder fills that holder for each row.
 */
package com.pelmemex.app.more.leanothers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class Fragment_learnothers_adapter extends BaseArrayListAdapter<GsonBeanUtils.LearnOthersBean> 
{
	/**
	 * Read once in the constructor; it sizes every cover image, so rows never measure the screen
	 * on their own.
	 */
	private int screenWidth;
	private Context mContext;
	/**
	 * The owner passes back the same list object it already mutated, so this call mainly makes the
	 * list redraw.
	 */
	public void setNewdata(ArrayList<GsonBeanUtils.LearnOthersBean> mLearnOthersBeanList)
	{
		this.data = mLearnOthersBeanList;
		notifyDataSetChanged();
	}
	
	
	/**
	 * Avatar options for the image loader: one placeholder drawable for loading, failure and empty
	 * URIs, a memory and disk cache, and a 300 ms fade-in.
	 */
	private DisplayImageOptions options;
	
	public Fragment_learnothers_adapter(Context context,ArrayList<GsonBeanUtils.LearnOthersBean> mLearnOthersBeanList)
	{
		this.mContext = context;
		this.data = mLearnOthersBeanList;

		screenWidth = StaticMethodUtil.getScreenWidth(mContext);
		
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.morentouxiang_touxiang)
		.showImageOnLoading(R.drawable.morentouxiang_touxiang)
		.showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	}

	/**
	 * The base holder recycles convertView, and every row view is set again on each call, so a
	 * reused row keeps nothing from its previous position.
	 */
	@Override
	public BaseArrayListAdapter.ViewHolder getViewHolder(View convertView, ViewGroup parent,
			int position) 
	{
		BaseArrayListAdapter.ViewHolder mViewHolder = BaseArrayListAdapter.ViewHolder.get(mContext, convertView, parent, R.layout.item_learnothers_adapter);
		TextView tv_name_title = (TextView)mViewHolder.findViewById(R.id.tv_name_title);
		TextView tv_name = (TextView)mViewHolder.findViewById(R.id.tv_name);
		TextView tv_follow_num = (TextView)mViewHolder.findViewById(R.id.tv_follow_num);
		View view1 = mViewHolder.findViewById(R.id.view1);
		TextView tv_pic_num = (TextView)mViewHolder.findViewById(R.id.tv_pic_num);
		
		// Only the first row hides view1; every other row shows it, and both branches are needed
		// because recycled rows may carry either state.
		if(position == 0)view1.setVisibility(View.GONE);
		else 			 view1.setVisibility(View.VISIBLE);
		
		GsonBeanUtils.LearnOthersBean learnOthersBean = data.get(position);
		tv_name_title.setText(learnOthersBean.album_name);
		tv_name.setText(learnOthersBean.nickname);
		
		tv_pic_num.setText(learnOthersBean.item_num);
		tv_follow_num.setText(learnOthersBean.follow_num);
		
		SimpleDraweeView iv_pic = (SimpleDraweeView)mViewHolder.findViewById(R.id.iv_pic);
		ImageView iv_pic_logo =(ImageView)mViewHolder.findViewById(R.id.iv_pic_logo);
		// Passes the screen width and half of it, so a 1080 px screen gives values of 1080 and
		// 540.
		StaticMethodUtil.setPicHeighAndWidth_yuan(iv_pic, screenWidth, screenWidth/2);
		StaticMethodUtil.setFresceImage(learnOthersBean.image_url, iv_pic);//图片
		// The cover loads through Fresco, while the avatar loads through the universal image
		// loader with the placeholder options built in the constructor.
		ImageLoader.getInstance().displayImage(learnOthersBean.avatar, iv_pic_logo, options);

		return mViewHolder;
	}

}
