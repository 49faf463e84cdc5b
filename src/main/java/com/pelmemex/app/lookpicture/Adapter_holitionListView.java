/*
 * Binds a list of inspiration-detail items to rows, each showing one thumbnail. It also keeps a
 * parallel list of PicItemsBean copies of the same items, in the same order. A tap on a thumbnail
 * opens Lookpic_Viewpage_Activity at that index and passes the whole parallel list, so `data` and
 * mPicItemsBeanList must stay aligned; only setNewdata keeps them aligned.
 */
package com.pelmemex.app.lookpicture;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils.LeanOthersDetailItemsBean;
import com.pelmemex.app.util.GsonBeanUtils.PicItemsBean;
import com.pelmemex.app.util.StaticMethodUtil;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

public class Adapter_holitionListView extends BaseArrayListAdapter<LeanOthersDetailItemsBean> {
	/**
	 * Filled by setNewdata, which the constructor also calls for its initial list.
	 */
	private ArrayList<PicItemsBean> mPicItemsBeanList = new ArrayList<PicItemsBean>();
	private Context mContext;

	/**
	 * `data` is assigned even when the list is null, but the copy list is built only for a
	 * non-null list, so a null list leaves mPicItemsBeanList empty.
	 */
	public Adapter_holitionListView(Context context, ArrayList<LeanOthersDetailItemsBean> horiPicItemList) {
		this.mContext = context;
		this.data = horiPicItemList;
		if (horiPicItemList != null) {
			setNewdata(horiPicItemList);
		}
	}

	/**
	 * Replaces `data` and rebuilds the parallel list from scratch, so index i in both lists is the
	 * same item. A null argument throws at size(). An empty list gives an empty copy list and
	 * still refreshes the view.
	 */
	public void setNewdata(ArrayList<LeanOthersDetailItemsBean> horiPicItemList) {
		this.data = horiPicItemList;
		mPicItemsBeanList.clear();
		for (int i = 0; i < horiPicItemList.size(); i++) {
			LeanOthersDetailItemsBean LeanOthersDetailItemsBean = horiPicItemList.get(i);
			// Only six fields are copied; other PicItemsBean fields, such as type, stay at their
			// defaults in the copies.
			PicItemsBean picItemsBean = new PicItemsBean();
			picItemsBean.item_id = LeanOthersDetailItemsBean.item_id;
			picItemsBean.title = LeanOthersDetailItemsBean.title;
			picItemsBean.image_url = LeanOthersDetailItemsBean.image_url;
			picItemsBean.big_image_url = LeanOthersDetailItemsBean.big_image_url;
			picItemsBean.big_image_height = LeanOthersDetailItemsBean.big_image_height;
			picItemsBean.big_image_width = LeanOthersDetailItemsBean.big_image_width;
			mPicItemsBeanList.add(picItemsBean);
		}
		notifyDataSetChanged();
	}

	@Override
	public BaseArrayListAdapter.ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		// The holder reuses convertView when one is given, so the same SimpleDraweeView can serve
		// many positions over time.
		BaseArrayListAdapter.ViewHolder holder = BaseArrayListAdapter.ViewHolder.get(mContext, convertView, parent, R.layout.photo_linggan_detail_simpledraweeview);
		SimpleDraweeView simpledraweeview = (SimpleDraweeView) holder.findViewById(R.id.photodetail_iv_pic1);
		LeanOthersDetailItemsBean LeanOthersDetailItemsBean = data.get(position);
		StaticMethodUtil.setFresceImage(LeanOthersDetailItemsBean.image_url, simpledraweeview);
		// The position is stored on the view, not captured in the listener, so a recycled view
		// always reports the row it currently shows.
		simpledraweeview.setTag(position);
		simpledraweeview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int potision = (Integer) view.getTag();
				Intent intent = new Intent(mContext, com.pelmemex.app.lookpicture.Lookpic_Viewpage_Activity.class);
				intent.putExtra("position", potision);
				// Adapter_lookpic_viewpage compares this source string with "1" and "2" when it
				// picks a detail screen; "2" takes its second branch.
				intent.putExtra("LeanOthersDetailActivityOrFindIdeaDetailActivityCome", "2");
				// The index sent in "position" selects from this copy list, which matches `data`
				// only because setNewdata builds both together.
				intent.putExtra("picItemsBeanList", mPicItemsBeanList);
				Log.i("564231", "mPicItemsBeanList.size() =" + mPicItemsBeanList.size());
				mContext.startActivity(intent);
			}
		});
		return holder;
	}

}
