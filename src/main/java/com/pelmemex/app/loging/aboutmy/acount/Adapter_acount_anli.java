/*
 * Binds album beans to list rows, showing either the cover image with its surrounding block or,
 * when a bean's noPic flag is set, a compact row with those hidden and a right-side icon shown.
 * The owning screen keeps the bean list and hands it in through the constructor or setNewData,
 * which swaps the adapter's list reference and asks the list to redraw.
 */
package com.pelmemex.app.loging.aboutmy.acount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;

public class Adapter_acount_anli extends
		BaseArrayListAdapter<GsonBeanUtils.OutalbumshowBean> {
	private Context mContext;
	public void setNewData(ArrayList<GsonBeanUtils.OutalbumshowBean> mOutalbumshowBean) {
		// Stores the caller's list itself rather than a copy, so the screen's later edits to it
		// appear on the next redraw.
		this.data=mOutalbumshowBean;
		notifyDataSetChanged();
	}

	public Adapter_acount_anli(Context context, ArrayList<GsonBeanUtils.OutalbumshowBean> mOutalbumshowBean) {
		mContext=context;
		data=mOutalbumshowBean;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent,
			int position) {
		// Rows may be recycled through convertView, so both branches below set every visibility;
		// otherwise a reused row could keep the other mode's layout.
		ViewHolder viewHolder=ViewHolder.get(mContext, convertView, parent, R.layout.adapter_acount_anli);
		
		SimpleDraweeView my_image_view = (SimpleDraweeView) viewHolder.findViewById(R.id.my_image_view);
		TextView adapter_outtalbumsow_followNum_tv = (TextView) viewHolder.findViewById(R.id.adapter_outtalbumsow_followNum_tv);
		TextView adapter_outtalbumsow_comentNum_tv = (TextView) viewHolder.findViewById(R.id.adapter_outtalbumsow_comentNum_tv);
		TextView adapter_outtalbumsow_albumName_tv = (TextView) viewHolder.findViewById(R.id.adapter_outtalbumsow_albumName_tv);
		RelativeLayout rl_show = (RelativeLayout) viewHolder.findViewById(R.id.rl_show);
		ImageView adapter_acount_anli_ivright = (ImageView) viewHolder.findViewById(R.id.adapter_acount_anli_ivright);
		
		
		// The image, follow count, comment count and name are filled in for every row, in both
		// modes.
		GsonBeanUtils.OutalbumshowBean outalbumshowBean = data.get(position);
		StaticMethodUtil.setFresceImage(outalbumshowBean.image_url,my_image_view);
		adapter_outtalbumsow_followNum_tv.setText(outalbumshowBean.follow_num);
		adapter_outtalbumsow_comentNum_tv.setText(outalbumshowBean.comment_num);
		adapter_outtalbumsow_albumName_tv.setText(outalbumshowBean.album_name);
		if (outalbumshowBean.noPic) {
			my_image_view.setVisibility(View.GONE);
			rl_show.setVisibility(View.GONE);
			adapter_acount_anli_ivright.setVisibility(View.VISIBLE);
		} else {
			my_image_view.setVisibility(View.VISIBLE);
			rl_show.setVisibility(View.VISIBLE);
			adapter_acount_anli_ivright.setVisibility(View.GONE);
		}
		return viewHolder;
	}

}
