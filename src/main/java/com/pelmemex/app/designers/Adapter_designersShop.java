/*
 * Renders each DesigerShopBean as a row with an album name, an item count and three square images
 * from image_url, image_url1 and image_url2. The square side is a third of screenWidth, which the
 * constructor computes once, so every row uses the same size. setNewData swaps the list and
 * triggers a redraw.
 */
package com.pelmemex.app.designers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils.DesigerShopBean;
import com.pelmemex.app.util.StaticMethodUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class Adapter_designersShop extends BaseArrayListAdapter<DesigerShopBean>
{
	private Context mContext;
	/**
	 * Holds the screen width less dip2px(mContext, 4), shared by the three images in each row.
	 */
	private int screenWidth;
	private DisplayImageOptions options;

	public void setNewData(ArrayList<DesigerShopBean> desigerShopBeanList)
	{
		this.data = desigerShopBeanList;
		this.notifyDataSetChanged();
	}

	public Adapter_designersShop(Context context, ArrayList<DesigerShopBean> desigerShopBeanList)
	{
		this.mContext = context;
		this.data = desigerShopBeanList;
		screenWidth = StaticMethodUtil.getScreenWidth(mContext) - StaticMethodUtil.dip2px(mContext, 4);
		
		this.options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.morentouxiang_touxiang)
				.showImageOnLoading(R.drawable.morentouxiang_touxiang)
				.showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position)
	{
		final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_designershop);

		SimpleDraweeView iv_pic1 = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic1);// 图片1
		SimpleDraweeView iv_pic2 = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic2);// 图片2
		SimpleDraweeView iv_pic3 = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic3);// 图片3
		TextView tv_albumName = (TextView) viewHolder.findViewById(R.id.tv_albumName);// 相册的名字
		TextView tv_picNum = (TextView) viewHolder.findViewById(R.id.tv_picNum);// 图片数

		DesigerShopBean desigerShopBean = this.data.get(position);
        
		tv_albumName.setText(desigerShopBean.album_name);
		tv_picNum.setText(fromtext(desigerShopBean.item_num));
         
		// Each image gets screenWidth / 3 for both dimensions. If the two helpers return 1080 and
		// 12, screenWidth is 1068 and each side is 356; any remainder of the integer division is
		// dropped.
		StaticMethodUtil.setPicHeighAndWidth_yuan(iv_pic1, (screenWidth / 3), (screenWidth / 3));
		StaticMethodUtil.setFresceImage(desigerShopBean.image_url, iv_pic1);
		
		StaticMethodUtil.setPicHeighAndWidth_yuan(iv_pic2, (screenWidth / 3), (screenWidth / 3));
		StaticMethodUtil.setFresceImage(desigerShopBean.image_url1, iv_pic2);
		
		StaticMethodUtil.setPicHeighAndWidth_yuan(iv_pic3, (screenWidth / 3), (screenWidth / 3));
		StaticMethodUtil.setFresceImage(desigerShopBean.image_url2, iv_pic3);

		return viewHolder;
	}

	/**
	 * Returns "0" for a null or empty count so the field never shows blank, and otherwise returns
	 * the string as given, so "7" stays "7".
	 */
	private CharSequence fromtext(String follow_num)
	{
		if (TextUtils.isEmpty(follow_num))
		{
			return "0";
		} else
		{
			return follow_num;
		}
	}

}
