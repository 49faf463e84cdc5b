/*
 * Feeds a grid or list of idea cards, each with an image, three count labels and an edit icon,
 * from a list of GsonBeanUtils.IdeaListBean. Row 0 is always an "add" tile that shows a bundled
 * drawable and blank counts, and ignores the bean at index 0, while every other row shows its own
 * bean. Image taps are passed to the PicOnclickListener2 given to the constructor, and edit-icon
 * taps show a toast with the row position. Each row's child views are kept in a Cache stored as
 * the row view's tag so that recycled rows skip the lookups.
 */
package com.pelmemex.app.loging.aboutmy;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.ArrayList;

public class Adapter_mypageNew extends BaseAdapter {
	private Context mContext;
	private ArrayList<GsonBeanUtils.IdeaListBean> mideaListBeanList;
	private Adapter_mypageNew.PicOnclickListener2 mPicOnclickListener;
	
    /**
     * Replaces the list reference outright rather than copying it, then asks the attached view to
     * rebuild.
     */
    public void setNewData(ArrayList<GsonBeanUtils.IdeaListBean> ideaListBeanList) {
        mideaListBeanList = ideaListBeanList;
        notifyDataSetChanged();
    }

	public Adapter_mypageNew(Context context,
			ArrayList<GsonBeanUtils.IdeaListBean> ideaListBeanList,
			PicOnclickListener2 picOnclickListener) {
		mContext=context;
		mideaListBeanList=ideaListBeanList;
		mPicOnclickListener=picOnclickListener;
	}

	@Override
	public int getCount() {
		// The count includes the slot used by the add tile, because row 0 consumes list index 0.
		return mideaListBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mideaListBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable across calls to setNewData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Cache cache;
		if (convertView == null) {
			cache = new Cache();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_mypage, null);
			cache.iv_pic = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_pic);
			cache.adapter_mapage_picNum_tv=(TextView) convertView.findViewById( R.id.adapter_mapage_picNum_tv);
			cache.adapter_mapage_followNum_tv=(TextView) convertView.findViewById( R.id.adapter_mapage_followNum_tv);
			cache.adapter_mapage_commentNum_tv=(TextView) convertView.findViewById( R.id.adapter_mapage_commentNum_tv);
			cache.adapter_mapage_bianji_iv=(ImageView) convertView.findViewById( R.id.adapter_mapage_bianji_iv);
			convertView.setTag(cache);
		} else {
			// A recycled row already carries its Cache from the branch above, so the cast relies
			// on every row being built by this method.
			cache = (Adapter_mypageNew.Cache) convertView.getTag();
		}
		// Every field is reset in both branches because a recycled row may have shown the other
		// kind of content before.
		if (position == 0) {
			// Builds a resource URI from the drawable id so the same SimpleDraweeView can show a
			// local image.
			Uri uri = Uri.parse("res://com.pelmemex.app/" + R.drawable.mypage_add_alum);
			cache.iv_pic.setImageURI(uri);
			cache.adapter_mapage_picNum_tv.setText("");
			cache.adapter_mapage_followNum_tv.setText("");
			cache.adapter_mapage_commentNum_tv.setText("");
			cache.iv_pic.setTag(position);
			cache.iv_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the position from the tag at click time instead of capturing it, so a
					// recycled view reports the row it currently shows.
					int position = (Integer) v.getTag();
					mPicOnclickListener.picOnclickListener2(position);
				}
			});
			cache.adapter_mapage_bianji_iv.setTag(position);
			cache.adapter_mapage_bianji_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					CustomToast.showToast(mContext, position + "", 1000);
				}
			});
		} else {
			final GsonBeanUtils.IdeaListBean ideaListBean = mideaListBeanList
					.get(position);
			StaticMethodUtil.setFresceImage(ideaListBean.image_url,
					cache.iv_pic);
			
			//图片数量
			cache.adapter_mapage_picNum_tv.setText("假"+ideaListBean.comment_num);
			//关注数量
			cache.adapter_mapage_followNum_tv.setText(ideaListBean.follow_num);
			//评论数量
			cache.adapter_mapage_commentNum_tv.setText(ideaListBean.comment_num);
			
			// The tag and listener are set again on every bind for the same reason as in row 0.
			cache.iv_pic.setTag(position);
			cache.iv_pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					mPicOnclickListener.picOnclickListener2(position);
				}
			});
			cache.adapter_mapage_bianji_iv.setTag(position);
			cache.adapter_mapage_bianji_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					CustomToast.showToast(mContext, position + "", 1000);
				}
			});
		}

		return convertView;
	}

	/**
	 * View holder for one row, created once per inflated view.
	 */
	private class Cache {
		private SimpleDraweeView iv_pic;
		private TextView adapter_mapage_picNum_tv;
		private TextView adapter_mapage_followNum_tv;
		private TextView adapter_mapage_commentNum_tv;
		private ImageView adapter_mapage_bianji_iv;
	}

	/**
	 * Callback for image taps, which receives the adapter position, where 0 is the add tile.
	 */
	public interface PicOnclickListener2 {
		void picOnclickListener2(int position);
	}
}
