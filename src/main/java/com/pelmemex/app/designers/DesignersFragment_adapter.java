/*
 * Fills each row of the designers list from a DesignersBean: nickname, profession name, location,
 * description, three labelled counts, an avatar loaded through Universal Image Loader with a
 * placeholder, and a cover image loaded through a helper at screen width by half that height. The
 * list it reads is the one DesignersFragment fills, and setNewData redraws it. Rows are reused
 * through ViewHolder.get.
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
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class DesignersFragment_adapter extends BaseArrayListAdapter<GsonBeanUtils.DesignersBean>
{

	private Context mContext;
	/**
	 * The same default avatar is shown while loading, on failure and for an empty URL; images are
	 * cached in memory and on disk and fade in over 300 ms.
	 */
	private DisplayImageOptions options;// 显示图像配置
	/**
	 * Read once in the constructor and used to size each cover image.
	 */
	private int screenWidth;

	public void setNewData(ArrayList<GsonBeanUtils.DesignersBean> designersBeanList)
	{
		// The fragment passes the list it already shares with this adapter, so this call mainly
		// triggers the redraw.
		this.data = designersBeanList;
		notifyDataSetChanged();
	}

	public DesignersFragment_adapter(Context mContext, ArrayList<GsonBeanUtils.DesignersBean> designersBeanList)
	{
		this.mContext = mContext;
		this.data = designersBeanList;

		screenWidth = StaticMethodUtil.getScreenWidth(mContext);

		options = new DisplayImageOptions.Builder()// 设置图片加载失败、加载中和空地址时显示的图片
				.showImageOnFail(R.drawable.morentouxiang_touxiang).showImageOnLoading(R.drawable.morentouxiang_touxiang).showImageForEmptyUri(R.drawable.morentouxiang_touxiang).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position)
	{
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_designersfragment_adapter);
		CircleImageView iv_pic_logo = (CircleImageView) viewHolder.findViewById(R.id.iv_pic_logo);
		TextView tv_nickName = (TextView) viewHolder.findViewById(R.id.tv_nickName);
		TextView tv_profession = (TextView) viewHolder.findViewById(R.id.tv_profession);
		TextView tv_address = (TextView) viewHolder.findViewById(R.id.tv_address);

		SimpleDraweeView iv_reveal_pic = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_reveal_pic);

		TextView tv_descrition = (TextView) viewHolder.findViewById(R.id.tv_descrition);
		TextView tv_albumsNum = (TextView) viewHolder.findViewById(R.id.tv_albumsNum);
		TextView tv_afflatusNum = (TextView) viewHolder.findViewById(R.id.tv_afflatusNum);
		TextView tv_picNum = (TextView) viewHolder.findViewById(R.id.tv_picNum);
		View view = viewHolder.findViewById(R.id.view1);
		// The divider is hidden for the first row so no line appears above it.
		if (position == 0)
			view.setVisibility(View.GONE);
		else
			view.setVisibility(View.VISIBLE);

		GsonBeanUtils.DesignersBean onlyNewsestBean = data.get(position);

		tv_nickName.setText(onlyNewsestBean.nickname);
		tv_profession.setText(onlyNewsestBean.name);
		tv_address.setText(onlyNewsestBean.provinceCity);
		tv_descrition.setText(fromText4(onlyNewsestBean.description));
		tv_albumsNum.setText(fromText1(onlyNewsestBean.ideabook_num));
		tv_afflatusNum.setText(fromText2(onlyNewsestBean.project_num));
		tv_picNum.setText(fromText3(onlyNewsestBean.item_num));

		ImageLoader.getInstance().displayImage(onlyNewsestBean.avatar, iv_pic_logo, options);

		// Full screen width with half that height, e.g. 1080 × 540.
		StaticMethodUtil.setPicHeighAndWidth_yuan(iv_reveal_pic, screenWidth, screenWidth / 2);// 设置高宽
		StaticMethodUtil.setFresceImage(onlyNewsestBean.image_url, iv_reveal_pic);// 图片加载

		return viewHolder;
	}

	/**
	 * Null or empty text is returned unchanged; otherwise each "\n" is replaced with the system
	 * line separator.
	 */
	private CharSequence fromText4(String description)
	{
		if (!TextUtils.isEmpty(description))
		{
			if (description.contains("\n"))
			{
				description = description.replaceAll("\n", System.getProperty("line.separator"));
			}
		}
		return description;
	}

	/**
	 * Prefixes the count with its label and falls back to 0 when it is null or empty, e.g. "12"
	 * becomes "图片 12".
	 */
	private CharSequence fromText3(String item_num)
	{
		if (!TextUtils.isEmpty(item_num))
		{
			return "图片 " + item_num;
		}
		else
		{
			return "图片 0";
		}
	}

	/**
	 * Same pattern for project_num, e.g. "" becomes "案例辑 0".
	 */
	private CharSequence fromText2(String project_num)
	{
		if (!TextUtils.isEmpty(project_num))
		{
			return "案例辑 " + project_num;
		}
		else
		{
			return "案例辑 0";
		}

	}

	/**
	 * Same pattern for ideabook_num, e.g. "5" becomes "灵感辑 5".
	 */
	private CharSequence fromText1(String ideabook_num)
	{
		if (!TextUtils.isEmpty(ideabook_num))
		{
			return "灵感辑 " + ideabook_num;
		}
		else
		{
			return "灵感辑 0";
		}
	}

}
