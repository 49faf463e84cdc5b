/*
 * Shows a list of DesigerFansBean users, each with an avatar, a nickname, a line built from name
 * and province_city, and a follow button whose image and click action depend on whichCome. The
 * list lives in the inherited data field, and setNewData swaps it and redraws. Button taps are
 * passed to doAttentinclick or doCancleAttentinclick on DesignersFansActivity, so the Context
 * given to the constructor must be that activity. On the logged-in user's own row the button is
 * hidden, and a tap there shows a toast instead of calling the activity.
 */
package com.pelmemex.app.designers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.DesigerFansBean;
import com.pelmemex.app.util.GsonBeanUtils.UserBean;
import com.pelmemex.app.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class Adapter_DesignerFans extends BaseArrayListAdapter<DesigerFansBean>
{
	private Context mContext;
	/**
	 * Selects how follow_status is read: modes 2 and 3 expect "yes" or "no", and modes 0 and 1
	 * expect "0", "1" or "2". Any other mode sets no button image, and taps do nothing beyond the
	 * self check.
	 */
	private int whichCome = 0;
	private DisplayImageOptions options;

	public Adapter_DesignerFans(Context mContext, ArrayList<DesigerFansBean> desigerFansBeanList, int iswhichCome)
	{
		this.mContext = mContext;
		this.whichCome = iswhichCome;
		this.data = desigerFansBeanList;
		
		// The avatar shows the same default drawable while loading, on failure and for an empty
		// URI. It is cached in memory and on disk and fades in over 300 ms.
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

	public void setNewData(ArrayList<DesigerFansBean> desigerFansBeanList)
	{
		this.data = desigerFansBeanList;
		this.notifyDataSetChanged();
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position)
	{

		final ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_designerfans);

		CircleImageView adapter_desigfans_picLogo_iv = (CircleImageView) viewHolder.findViewById(R.id.adapter_desigfans_picLogo_iv);// 用户头像
		TextView adapter_desigfans_fansNickName_tv = (TextView) viewHolder.findViewById(R.id.adapter_desigfans_fansNickName_tv);// 粉丝名字
		TextView adapter_desigfans_fansNameAndFrom_tv = (TextView) viewHolder.findViewById(R.id.adapter_desigfans_fansNameAndFrom_tv);// 粉丝来自哪
		ImageView adapter_desigfans_guanzhu_iv = (ImageView) viewHolder.findViewById(R.id.adapter_desigfans_guanzhu_iv);// 关注or不关注

		DesigerFansBean desigerFansBean = this.data.get(position);
		
		ImageLoader.getInstance().displayImage(desigerFansBean.avatar, adapter_desigfans_picLogo_iv , options);

		adapter_desigfans_fansNickName_tv.setText(desigerFansBean.nickname);
		adapter_desigfans_fansNameAndFrom_tv.setText(fromText(desigerFansBean));

		// When nobody is logged in, this block is skipped and the button's visibility is not set
		// here.
		if (GsonBeanUtils.getLoging() != null)
		{
			UserBean userBean = GsonBeanUtils.getLoging();
			if (userBean.user_id.equals(desigerFansBean.user_id))
			{
				adapter_desigfans_guanzhu_iv.setVisibility(View.GONE);
			} else
			{
				adapter_desigfans_guanzhu_iv.setVisibility(View.VISIBLE);
			}
		}
		if (whichCome == 2)
		{
			if (desigerFansBean.follow_status.equals("yes"))
			{// 已关注
				adapter_desigfans_guanzhu_iv.setBackgroundResource(R.drawable.attention03);
			} else if (desigerFansBean.follow_status.equals("no"))
			{// 未关注
				adapter_desigfans_guanzhu_iv.setBackgroundResource(R.drawable.attention01);
			}
		} else if (whichCome == 3)
		{
			if (desigerFansBean.follow_status.equals("no"))
			{// 未关注
				adapter_desigfans_guanzhu_iv.setBackgroundResource(R.drawable.attention02);
			} else if (desigerFansBean.follow_status.equals("yes"))
			{
				adapter_desigfans_guanzhu_iv.setBackgroundResource(R.drawable.attention03);
			}
		} else if (whichCome == 0 || whichCome == 1)
		{
			// Status "0" shows attention01, "1" shows attention02 and "2" shows attention03. Any
			// other string leaves whatever background the view already had.
			if (desigerFansBean.follow_status.equals("0"))
			{// 未关注
				adapter_desigfans_guanzhu_iv.setBackgroundResource(R.drawable.attention01);
			} else if (desigerFansBean.follow_status.equals("1"))
			{
				adapter_desigfans_guanzhu_iv.setBackgroundResource(R.drawable.attention02);
			} else if (desigerFansBean.follow_status.equals("2"))
			{
				adapter_desigfans_guanzhu_iv.setBackgroundResource(R.drawable.attention03);
			}
		}
		// The position is stored on the view and read back at click time, so the bean comes from
		// the current data list; for example, a tap on row 5 acts on data.get(5).
		adapter_desigfans_guanzhu_iv.setTag(position);
		adapter_desigfans_guanzhu_iv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int position = (Integer) v.getTag();
				DesigerFansBean desigerFansBean = data.get(position);
				if (GsonBeanUtils.getLoging() != null)
				{
					UserBean userBean = GsonBeanUtils.getLoging();
					if (userBean.user_id.equals(desigerFansBean.user_id))
					{
						CustomToast.showToast(mContext, "不能关注自己哦~", 2000);
						return;
					}
				}
				// In mode 2, a status of "no" follows and any other status cancels. Mode 3 always
				// cancels. Modes 0 and 1 follow on "0", cancel on "1" or "2", and ignore other
				// values.
				if (whichCome == 2)
				{// 他关注了你，你是否关注他
					if (desigerFansBean.follow_status.equals("no"))
					{
						((DesignersFansActivity) mContext).doAttentinclick(desigerFansBean.user_id);
					} else
					{
						((DesignersFansActivity) mContext).doCancleAttentinclick(desigerFansBean);
					}
				} else if (whichCome == 3)
				{// 是否取消关注
					((DesignersFansActivity) mContext).doCancleAttentinclick(desigerFansBean);
				} else if (whichCome == 0 || whichCome == 1)
				{

					if (desigerFansBean.follow_status.equals("0"))
					{
						((DesignersFansActivity) mContext).doAttentinclick(desigerFansBean.user_id);
					} else if (desigerFansBean.follow_status.equals("1") || desigerFansBean.follow_status.equals("2"))
					{
						((DesignersFansActivity) mContext).doCancleAttentinclick(desigerFansBean);
					}
				}
			}
		});
		return viewHolder;
	}

	/**
	 * Joins name and province_city with two spaces, so "Studio" and "Shanghai" give "Studio
	 * Shanghai". An empty or null name yields just province_city, and StringBuilder appends a null
	 * province_city as the text "null".
	 */
	private CharSequence fromText(DesigerFansBean desigerFansBean)
	{
		StringBuilder buffer = new StringBuilder();
		
		if (TextUtils.isEmpty(desigerFansBean.name))
		{
			buffer.append("");
		} else
		{
			buffer.append(desigerFansBean.name);
			buffer.append("  ");
		}
		
		buffer.append(desigerFansBean.province_city);
		
		return buffer.toString();
	}

	/**
	 * Declares two callbacks whose names match the DesignersFansActivity methods the click handler
	 * calls: follow by user id, or cancel with the whole bean.
	 */
	public interface AttentionListener
	{
		public void doAttentinclick(String post_uid);

		public void doCancleAttentinclick(DesigerFansBean desigerFansBean);
	}

}
