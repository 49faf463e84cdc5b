/*
 * Builds rows for LingganBean albums showing the name, description, item, follow and comment
 * counts, and up to three preview images. Counts pass through fromtext so missing values read "0".
 * Each image slot is filled only when its URL is non-empty. The divider above a row is hidden for
 * the first row only.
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
import com.pelmemex.app.util.GsonBeanUtils.LingganBean;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;

public class Adapter_linggan extends BaseArrayListAdapter<LingganBean>
{
	private Context mContext;

	public void setNewData(ArrayList<LingganBean> lingganBeanList)
	{
		this.data = lingganBeanList;
		this.notifyDataSetChanged();
	}

	public Adapter_linggan(Context context, ArrayList<LingganBean> lingganBeanList)
	{

		this.mContext = context;
		this.data = lingganBeanList;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position)
	{
		final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_linggan);

		SimpleDraweeView iv_pic1 = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic1);// 图片1
		SimpleDraweeView iv_pic2 = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic2);// 图片2
		SimpleDraweeView iv_pic3 = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic3);// 图片3
		TextView tv_albumName = (TextView) viewHolder.findViewById(R.id.tv_albumName);// 相册的名字
		TextView tv_description = (TextView) viewHolder.findViewById(R.id.tv_description);// 描述
		TextView tv_picNum = (TextView) viewHolder.findViewById(R.id.tv_picNum);// 图片数
		TextView tv_followNum = (TextView) viewHolder.findViewById(R.id.tv_followNum);// 点赞数
		TextView tv_commentNum = (TextView) viewHolder.findViewById(R.id.tv_commentNum);// 评论数
		View view1 = viewHolder.findViewById(R.id.view1);// 分割线

		// Both branches set visibility because row views can be recycled; otherwise a view last
		// used at position 0 would keep its divider hidden.
		if (position == 0)
		{
			view1.setVisibility(View.GONE);
		} else
		{
			view1.setVisibility(View.VISIBLE);
		}

		LingganBean lingganBean = this.data.get(position);

		tv_albumName.setText(lingganBean.album_name);
		tv_description.setText(lingganBean.description);
		tv_picNum.setText(fromtext(lingganBean.item_num));
		tv_followNum.setText(fromtext(lingganBean.follow_num));
		tv_commentNum.setText(fromtext(lingganBean.comment_num));
		// An empty URL makes the slot INVISIBLE rather than GONE, so it keeps its space and the
		// other images stay in place. Setting VISIBLE explicitly restores a slot that was hidden
		// on an earlier binding.
		if (!TextUtils.isEmpty(lingganBean.image_url))
		{
			StaticMethodUtil.setFresceImage(lingganBean.image_url, iv_pic1);
			iv_pic1.setVisibility(View.VISIBLE);
		} else
		{
			iv_pic1.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(lingganBean.image_url1))
		{
			StaticMethodUtil.setFresceImage(lingganBean.image_url1, iv_pic2);
			iv_pic2.setVisibility(View.VISIBLE);
		} else
		{
			iv_pic2.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(lingganBean.image_url2))
		{
			StaticMethodUtil.setFresceImage(lingganBean.image_url2, iv_pic3);
			iv_pic3.setVisibility(View.VISIBLE);
		} else
		{
			iv_pic3.setVisibility(View.INVISIBLE);
		}

		return viewHolder;
	}

	/**
	 * Maps null or empty to "0" and passes other strings through, so a comment_num of "" shows "0"
	 * and "12" shows "12".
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
