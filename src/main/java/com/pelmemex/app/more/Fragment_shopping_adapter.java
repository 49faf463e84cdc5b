/*
 * Binds GsonBeanUtils.ShoppingBean items into item_shoppingfragment_adapter rows. Each row has a
 * Fresco SimpleDraweeView image, the title, and a two-style price text. The constructor computes
 * screenWidth once, and every row sizes its image from it. fromTextSmallCourseList builds the
 * price text: a 12dp currency symbol followed by a 14dp price, each in its own color.
 */
package com.pelmemex.app.more;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;

public class Fragment_shopping_adapter extends BaseArrayListAdapter<GsonBeanUtils.ShoppingBean>{
	
	/**
	 * Screen width minus 2dp. For example, if dip2px gives 6px for 2dp on a 1080px screen, the
	 * value is 1074.
	 */
	private int screenWidth;
	private Context mContext;

	
	public void setNewData(ArrayList<GsonBeanUtils.ShoppingBean> mShoppingBeanList){
		this.data = mShoppingBeanList;
		notifyDataSetChanged();
	}
	public Fragment_shopping_adapter(Context context, ArrayList<GsonBeanUtils.ShoppingBean> mShoppingBeanList) {
		this.mContext = context;
		this.data = mShoppingBeanList;
		screenWidth = StaticMethodUtil.getScreenWidth(mContext)
				-StaticMethodUtil.dip2px(mContext,2);
	}
	
	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		// Uses the context passed to the constructor, not the parent's.
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_shoppingfragment_adapter);  
		SimpleDraweeView iv_pic = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic);
		TextView tv_name = (TextView) viewHolder.findViewById(R.id.tv_name);
		TextView tv_money = (TextView) viewHolder.findViewById(R.id.tv_money);
		GsonBeanUtils.ShoppingBean shoppingBean = data.get(position);
		
		// Both sides are screenWidth/2. With the 1074 example, every image is 537 by 537 px;
		// integer division drops any odd pixel.
		StaticMethodUtil.setPicHeighAndWidth_yuan(iv_pic, screenWidth/2, screenWidth/2);
		StaticMethodUtil.setFresceImage(shoppingBean.image_url, iv_pic);
		tv_name.setText(shoppingBean.title);
		// A null or empty price clears the text explicitly. Recycled rows would otherwise keep the
		// previous item's price.
		if (!TextUtils.isEmpty(shoppingBean.price)) {
			tv_money.setText(fromTextSmallCourseList(StaticMethodUtil.setResourcesString(mContext,R.string.money_chinese),R.color.text_coloryellow_ff6600,shoppingBean.price,R.color.text_coloryellow_ff6600,mContext));
		}else{
			tv_money.setText("");
		}
		return viewHolder;

	}
	
	/**
	 * 拼接货币符号和价格，分别设置字号和颜色
	 * @param zero 货币符号
	 * @param zeroColor 货币符号颜色
	 * @param one 价格
	 * @param oneColor 价格颜色
	 * @return 拼接后的文字
	 */
	public static SpannableStringBuilder fromTextSmallCourseList(String zero, int zeroColor, String one,
			int oneColor,Context context) {
		// Appends the symbol first, then the price, and gives each its own size and color span.
		// For a one-character symbol and the price "99", the symbol spans [0,1) and the price
		// spans [1,3).
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// 货币符号
		int len = zero.length();
		int end = len;
		ssb.append(zero);
		ssb.setSpan(new AbsoluteSizeSpan(StaticMethodUtil.dip2px(context, 12)), 0, end,
				0);
		ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(zeroColor)), 0, end,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// 价格
		len = end;
		end = end + one.length();
		ssb.append(one);
		ssb.setSpan(new AbsoluteSizeSpan(StaticMethodUtil.dip2px(context, 14)), len, end,
				0);
		ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(oneColor)), len, end,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return ssb;
	}

	/**
	 * Callback that takes the position of a tapped picture.
	 */
	public interface PicOnclickListener {
		public void picOnclickListener(int position);
	}
}
