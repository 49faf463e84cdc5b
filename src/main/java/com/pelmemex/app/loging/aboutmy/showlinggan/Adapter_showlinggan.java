/*
 * Binds inspiration pictures into square tiles a third of the usable width, each showing either a
 * server image or a local file that is being uploaded. Each bean's flags decide its tile:
 * isAddOrDeleted switches between the edit icon and a selection checkbox, isCheck restores the
 * tick, and isAdd chooses image_url or the local bendiURI with a WaveView. Ticking a checkbox
 * updates both seletedSet and the bean's isCheck. ShowLingGanActivity reports upload progress
 * through OnUpPicListener, which finds the matching wave view in upDataMap by bendiURI.
 */
package com.pelmemex.app.loging.aboutmy.showlinggan;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.more.Fragment_shopping_adapter;
import com.pelmemex.app.util.GsonBeanUtils.LingganshowBean;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.waveview.WaveView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

// 点灵感界面适配器
public class Adapter_showlinggan extends
		BaseArrayListAdapter<LingganshowBean> implements ShowLingGanActivity.UpPicListener
{

	// 所有已经被选中的数据集合
	public HashSet<LingganshowBean> seletedSet = new HashSet<LingganshowBean>();
	private Context mContext;
	private int screenWidth;
	/**
	 * Maps each local file path to the WaveView currently bound to that upload. A view sits under
	 * at most one key, because getViewHolder removes it before putting it again.
	 */
	private Map<String, WaveView> upDataMap = new HashMap<String, WaveView>();

	@SuppressWarnings("deprecation")
	public Adapter_showlinggan(Context context,
			ArrayList<LingganshowBean> mArrayList,
			Fragment_shopping_adapter.PicOnclickListener mListener)
	{
		super();
		this.mContext = context;
		this.data = mArrayList;
		// Screen width minus twice dip2px(mContext, 2). For example, 1080 px with dip2px returning
		// 6 gives 1068, so each tile is 356 px.
		this.screenWidth = StaticMethodUtil.getScreenWidth(mContext)
				- StaticMethodUtil.dip2px(mContext, 2) * 2;
	}

	public void setNewData(ArrayList<LingganshowBean> mArrayList)
	{
		this.data = mArrayList;
		notifyDataSetChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent,
			int position)
	{
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView,
				parent, R.layout.adapter_showlinggan);
		SimpleDraweeView iv_pic = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic);
		ImageView adaptershowlinggan_edited_iv = (ImageView) viewHolder
				.findViewById(R.id.adaptershowlinggan_edited_iv);
		CheckBox adaptershowlinggan_deleted_cb = (CheckBox) viewHolder
				.findViewById(R.id.adaptershowlinggan_deleted_cb);
		WaveView wave_view = (WaveView) viewHolder.findViewById(R.id.wave_view);

		LingganshowBean lingganshowBean = data.get(position);
		StaticMethodUtil.setPicHeighAndWidth_yuan(iv_pic, this.screenWidth / 3,
				this.screenWidth / 3);

		// 状态未编辑态时候
		if (lingganshowBean.isAddOrDeleted == 0)
		{
			// The edit icon's background shows whether the picture already has a description.
			if (!TextUtils.isEmpty(lingganshowBean.description))
			{
				adaptershowlinggan_edited_iv
						.setBackgroundResource(R.drawable.alum_has_description);
			} else
			{
				adaptershowlinggan_edited_iv
						.setBackgroundResource(R.drawable.geren_edit);
			}
			adaptershowlinggan_edited_iv.setVisibility(View.VISIBLE);
			adaptershowlinggan_deleted_cb.setVisibility(View.GONE);
		} else if (lingganshowBean.isAddOrDeleted == 1)
		{
			adaptershowlinggan_edited_iv.setVisibility(View.GONE);
			adaptershowlinggan_deleted_cb.setVisibility(View.VISIBLE);
		}

		// The tick is taken from the bean's isCheck, not from seletedSet, so a recycled checkbox
		// is reset to this bean's state.
		if (lingganshowBean.isCheck == 1)
		{
			Log.i("111", "备选了");
			adaptershowlinggan_deleted_cb.setChecked(true);
		} else
		{
			Log.i("111", "没备选");
			adaptershowlinggan_deleted_cb.setChecked(false);
		}

		if (lingganshowBean.isAdd == 0)
		{
			wave_view.setVisibility(View.GONE);
			StaticMethodUtil.setFresceImage(lingganshowBean.image_url, iv_pic);
		} else if (lingganshowBean.isAdd == 1)
		{
			wave_view.setVisibility(View.VISIBLE);
			StaticMethodUtil.setFresceImage(
					"file://" + lingganshowBean.bendiURI, iv_pic);
			// A recycled wave view may still be mapped under the previous row's path. Dropping
			// that entry first stops progress for the old upload from being drawn on this row.
			upDataMap.values().remove(wave_view);
			upDataMap.put(lingganshowBean.bendiURI, wave_view);
		}

		adaptershowlinggan_deleted_cb.setTag(position);
		adaptershowlinggan_deleted_cb.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A CheckBox toggles itself before its click listener runs, so isChecked already
				// holds the new state. The tag gives the row's bean.
				int position = (Integer) v.getTag();
				CheckBox mCheckBox = (CheckBox) v;

				if (mCheckBox.isChecked())
				{
					Log.i("111", "被选中");
					seletedSet.add(data.get(position));
					data.get(position).isCheck = 1;
				} else
				{
					Log.i("111", "取消选中");
					seletedSet.remove(data.get(position));
					data.get(position).isCheck = 0;
				}
			}
		});

		return viewHolder;
	}

	@Override
	public void OnUpPicListener(float jingDu, String uri)
	{
		// The uri must belong to a row currently bound with isAdd 1. Otherwise get returns null
		// and the progress is not drawn. Progress is cut to an int.
		WaveView waveView = upDataMap.get(uri);
		if (waveView != null)
		{
			// For example, a progress of 37.9 draws 37.
			waveView.setProgress((int) jingDu);
		}
	}

}
