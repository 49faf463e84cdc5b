/*
 * Shows PicItemsBean thumbnails as squares about half the screen wide. The size is computed once
 * in the constructor and applied to every row's image view before its image_url is loaded through
 * Fresco.
 */
package com.pelmemex.app.lookpicture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils.PicItemsBean;
import com.pelmemex.app.util.StaticMethodUtil;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

public class LookPicfragment_adapter extends BaseArrayListAdapter<PicItemsBean> {
	private int screenWidth;
	private Context mContext;

	public void setNewData(ArrayList<PicItemsBean> mPicItemsBeanList) {
		this.data = mPicItemsBeanList;
		notifyDataSetChanged();
	}

	public LookPicfragment_adapter(Context context, ArrayList<PicItemsBean> mPicItemsBeanList) {
		this.mContext = context;
		this.data = mPicItemsBeanList;
		// Half the screen width minus 2dp in pixels. Example: a 1080 px screen gives 540; if
		// dip2px(2) returns 6, each side is 534 px.
		screenWidth = StaticMethodUtil.getScreenWidth(mContext) / 2;
		screenWidth -= StaticMethodUtil.dip2px(mContext, 2);
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.item_lookpivfragment_adapter);
		SimpleDraweeView iv_pic = (SimpleDraweeView) holder.findViewById(R.id.iv_pic);
		PicItemsBean mPicItemsBean = data.get(position);

		Log.i("111", "screenWidth =" + screenWidth);

		// The existing layout params are changed in place, so the row layout must already give
		// iv_pic layout params; otherwise the next line throws.
		ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
		// Width and height are both set to the same value, so every thumbnail is square whatever
		// the image's own shape.
		layoutParams.width = screenWidth;
		layoutParams.height = screenWidth;
		iv_pic.setLayoutParams(layoutParams);

		StaticMethodUtil.setFresceImage(mPicItemsBean.image_url, iv_pic);
		return holder;
	}
}
