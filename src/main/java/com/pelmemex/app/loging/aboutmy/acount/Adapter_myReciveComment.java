/*
 * Binds each received-comment record to a list row and routes taps on that row. getViewHolder
 * fills the row's text, like icon and two images from the record at that position, and stores the
 * record as the tag of three tappable views. The adapter is their click listener, so onClick reads
 * the record back from the tag. Tapping the row body opens a detail screen chosen by the record's
 * type, tapping the like count hands the record to the listener given at construction, and tapping
 * reply starts the comment screen for a result.
 */
package com.pelmemex.app.loging.aboutmy.acount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.comment.CommentActivity;
import com.pelmemex.app.inteface.ClickPraiseListener_MyAcount;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.more.leanothers.LeanOthersDetailActivity;
import com.pelmemex.app.util.GsonBeanUtils.MyReciveCommentBean;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

/**
 * 我的账号，收到的评论用的
 */
public class Adapter_myReciveComment extends BaseArrayListAdapter<MyReciveCommentBean> implements  OnClickListener {
	private Context mContext;
	private DisplayImageOptions options;
	private Drawable drawableZan,drawableNoZan;
	private ClickPraiseListener_MyAcount mClickPraiseListener_MyAcount;

	public void setNewData(ArrayList<MyReciveCommentBean> myReciveCommentBeanList ){
		// The caller's list is stored by reference and not copied, so edits the caller makes to it
		// appear at the next redraw.
		this.data= myReciveCommentBeanList;
		notifyDataSetChanged();
	}
	public Adapter_myReciveComment(Context context,ArrayList<MyReciveCommentBean> myReciveCommentBeanList, ClickPraiseListener_MyAcount callListener){
		this.mContext= context;
		this.data= myReciveCommentBeanList;
		drawableZan= mContext.getResources().getDrawable(R.drawable.shoudao_yizan);
		drawableNoZan= mContext.getResources().getDrawable(R.drawable.shoudao_weizan);
		// setCompoundDrawables draws nothing for a drawable with no bounds, so both icons get
		// their natural size here, once, instead of on every bind.
		drawableZan.setBounds(0, 0, drawableZan.getMinimumWidth(), drawableZan.getMinimumHeight());  
		drawableNoZan.setBounds(0, 0, drawableNoZan.getMinimumWidth(), drawableNoZan.getMinimumHeight());  
		mClickPraiseListener_MyAcount= callListener;
		// Avatar options: the default head image appears while loading, on failure and for an
		// empty address, and loaded images are cached in memory and on disk and fade in over 300
		// ms.
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.morentouxiang_touxiang)
		.showImageOnLoading(R.drawable.morentouxiang_touxiang)
		.showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
	}


	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		// Every child view is looked up again on each bind, whether the row is new or reused.
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_myreciverecomment);
		CircleImageView iv_pic_logo= (CircleImageView) viewHolder.findViewById(R.id.iv_pic_logo);
		TextView  adapter_myrecivercomment_ComenterName_tv = (TextView) viewHolder.findViewById(R.id.adapter_myrecivercomment_ComenterName_tv);
		TextView  adapter_myrecivercomment_addTime_tv = (TextView) viewHolder.findViewById(R.id.adapter_myrecivercomment_addTime_tv);

		TextView  adapter_myrecivercomment_ComenterContent_tv = (TextView) viewHolder.findViewById(R.id.adapter_myrecivercomment_ComenterContent_tv);
		TextView  adapter_myrecivercomment_myOldContent_tv = (TextView) viewHolder.findViewById(R.id.adapter_myrecivercomment_myOldContent_tv);
		SimpleDraweeView  iv_pic2 = (SimpleDraweeView) viewHolder.findViewById(R.id.iv_pic2);
		TextView  adapter_myrecivercomment_albumName_tv= (TextView) viewHolder.findViewById(R.id.adapter_myrecivercomment_albumName_tv);
		LinearLayout adapter_myrecivercomment_openDetail_ll = (LinearLayout) viewHolder.findViewById(R.id.adapter_myrecivercomment_openDetail_ll);

		TextView  adapter_myrecivercomment_dianzan_tv = (TextView) viewHolder.findViewById(R.id.adapter_myrecivercomment_dianzan_tv);
		TextView  adapter_myrecivercomment_huifu_tv= (TextView) viewHolder.findViewById(R.id.adapter_myrecivercomment_huifu_tv);
		View   view1_view1= viewHolder.findViewById(R.id.view1_view1);


		MyReciveCommentBean  myReciveCommentBean= data.get(position);
		// The divider view is hidden only on the first row, so no line appears above the top item.
		if(position == 0 ){
			view1_view1.setVisibility(View.GONE);
		}else{
			view1_view1.setVisibility(View.VISIBLE);
		}
		// Only the value "yes", in any letter case, selects the filled icon, and any other value
		// shows the empty one.
		if(myReciveCommentBean.comment_status.equalsIgnoreCase("yes")){//我已经赞过了
			adapter_myrecivercomment_dianzan_tv.setCompoundDrawables(drawableZan, null, null, null);
		}else{//我没有赞过
			adapter_myrecivercomment_dianzan_tv.setCompoundDrawables(drawableNoZan, null, null, null);
		}
		adapter_myrecivercomment_ComenterName_tv.setText(myReciveCommentBean.nickname);
		adapter_myrecivercomment_addTime_tv.setText(fromTime(myReciveCommentBean.add_time));
		adapter_myrecivercomment_ComenterContent_tv.setText(myReciveCommentBean.content);
		// The user's earlier comment appears only when it has non-blank text, and a null, empty or
		// all-space value hides the view so it takes no room.
		if(!TextUtils.isEmpty(myReciveCommentBean.comment_content) && !TextUtils.isEmpty(myReciveCommentBean.comment_content.trim())){
			adapter_myrecivercomment_myOldContent_tv.setText(myReciveCommentBean.comment_content);
			adapter_myrecivercomment_myOldContent_tv.setVisibility(View.VISIBLE);
		}else{
			adapter_myrecivercomment_myOldContent_tv.setVisibility(View.GONE);
		}
		adapter_myrecivercomment_albumName_tv.setText(myReciveCommentBean.album_name);
		adapter_myrecivercomment_dianzan_tv.setText(myReciveCommentBean.like_num);


		ImageLoader.getInstance().displayImage(myReciveCommentBean.avatar, iv_pic_logo, options);
		StaticMethodUtil.setFresceImage(myReciveCommentBean.image_url, iv_pic2);


		// Tags are reset on every bind, so a recycled row always reports the record it currently
		// shows and not the one it showed before.
		adapter_myrecivercomment_openDetail_ll.setTag(myReciveCommentBean);
		adapter_myrecivercomment_openDetail_ll.setOnClickListener(this);
		adapter_myrecivercomment_dianzan_tv.setTag(myReciveCommentBean);
		adapter_myrecivercomment_dianzan_tv.setOnClickListener(this);
		adapter_myrecivercomment_huifu_tv.setTag(myReciveCommentBean);
		adapter_myrecivercomment_huifu_tv.setOnClickListener(this);
		return viewHolder;
	}
	/**
	 * Keeps the text before the second colon, which drops the seconds. For example "12:30:45"
	 * splits into "12", "30" and "45" and becomes "12:30". Empty, blank or colon-free input gives
	 * "".
	 */
	private String fromTime(String add_time) {
		String dopst_timeStr="";
		if(!TextUtils.isEmpty(add_time) && !TextUtils.isEmpty(add_time.trim()) && add_time.contains(":")){
			String[] add_timeSplit= add_time.split(":");
			dopst_timeStr=add_timeSplit[0]+":"+add_timeSplit[1];
		}
		return dopst_timeStr;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.adapter_myrecivercomment_openDetail_ll://打开详情页面
			openDetailActivity(v);
			break;
		case R.id.adapter_myrecivercomment_dianzan_tv: //点赞的按钮
			// The adapter does not change the icon or count itself, so they only change when the
			// data is updated and the row is bound again.
			mClickPraiseListener_MyAcount.doPraise((MyReciveCommentBean)v.getTag());
			break;
		case R.id.adapter_myrecivercomment_huifu_tv: //回复内容
			MyReciveCommentBean  reciveCommentBean1= (MyReciveCommentBean)v.getTag();
			// The flag extra tells CommentActivity that the reply comes from this list, and the
			// comment id and name identify which comment is being answered.
			Intent  mIntent = new Intent(mContext, CommentActivity.class);
			mIntent.putExtra("album_id", reciveCommentBean1.album_id);
			mIntent.putExtra("isMyReciveComentActivityCome", true);
			mIntent.putExtra("comment_id", reciveCommentBean1.comment_id);
			mIntent.putExtra("comment_name", reciveCommentBean1.nickname);
			((Activity) mContext).startActivityForResult(mIntent, 274);
			break;
		}
	}

	/**
	 * Type "2" opens LeanOthersDetailActivity and type "5" opens FindIdeaDetailActivity, each
	 * given the album id. Any other type leaves the intent null, so nothing starts.
	 */
	private  void openDetailActivity(View  v){
		Intent mIntent = null;
		MyReciveCommentBean  reciveCommentBean= (MyReciveCommentBean)v.getTag();
		if(reciveCommentBean.type.equals("2")){
			mIntent = new Intent(mContext, LeanOthersDetailActivity.class);
		}else if(reciveCommentBean.type.equals("5")){
			mIntent = new Intent(mContext, FindIdeaDetailActivity.class);
		}else if(reciveCommentBean.type.equals("3")){
		}
		if(mIntent != null){
			mIntent.putExtra("album_id", reciveCommentBean.album_id);
			mContext.startActivity(mIntent);
		}
	}
}
