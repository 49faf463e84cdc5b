/*
 * Shows one album's detail screen: a list header built from the album's first reply (title,
 * counts, author, description, pictures, property table), with a pull-up-paged list of comments
 * below it. Each load posts album_id, page, page size and the count already held to
 * "project/detail". doAfeterSuccess then parses the reply with Gson, builds the header once,
 * updates the like state, merges new comments without duplicates and advances the paging state.
 * Taps on the header, bottom bar and title bar all go through the one onClick, which starts login
 * prompts, the comment screen, the author page, the album like request or the share board. Comment
 * likes reach doPraiseTask through the adapter callback, and a success patches the matching
 * comment in place.
 */
package com.pelmemex.app.more.leanothers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.comment.CommentActivity;
import com.pelmemex.app.comment.CommentAdapter;
import com.pelmemex.app.designers.DesignersDetailActivity;
import com.pelmemex.app.inteface.ClickPraiseListener;
import com.pelmemex.app.lookpicture.Lookpic_Viewpage_Activity;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.CommentContentBean;
import com.pelmemex.app.util.GsonBeanUtils.LeanOthersDetailData;
import com.pelmemex.app.util.GsonBeanUtils.LeanOthersDetailItemsBean;
import com.pelmemex.app.util.GsonBeanUtils.LeanOthersDetailMsg;
import com.pelmemex.app.util.GsonBeanUtils.PicItemsBean;
import com.pelmemex.app.util.GsonBeanUtils.TableData;
import com.pelmemex.app.util.GsonBeanUtils.UserBean;
import com.pelmemex.app.util.GsonBeanUtils.leanOthersDetailUserBean;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CircleImageView;
import com.pelmemex.app.view.CustomShareBoard;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Implements the pull listener itself, so a pull at the end of the list calls onRefresh, which
 * loads the next page of comments.
 */
public class LeanOthersDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * tv_tips_aboutData serves as a status line and, after a failed first load, as a retry button;
	 * tilte_right_tv opens the share board.
	 */
	private TextView 		tilte_back_tv,tv_title,tilte_right_tv,tv_tips_aboutData;
	/** 设计文章标题 */
	private TextView 		tv_titleName_head;
	/** 关注人数 */
	private TextView 		tv_followNum_head;
	/** 评论人数 */
	private TextView 		tv_commentNum_head;
	/** 头部昵称 */
	private TextView 		tv_nickName_head;
	/** 头部职称 */
	private TextView 		tv_zhicheng_head;
	/** 头像昵称父控件 */
	private LinearLayout 	ll_nickName_head;
	/** 动态设置的控件parentView */
	private LinearLayout 	ll_content_head;
	/** 头像 */
	private CircleImageView	iv_pic_logo_head;
	/**
	 * Bottom-bar comment and like buttons; the like button's icon and text follow the album's
	 * follow_status.
	 */
	private TextView activity_leanothers_detail_commentToAlbum_tv,
		activity_leanothers_detail_zanToAlbum_tv;

	private ListView actualListView;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Backing list shared with mAdapter; comments from the server are appended, and comments
	 * posted from this screen are inserted at index 0.
	 */
	private ArrayList<CommentContentBean> mCommentContentBeanList;
	private CommentAdapter mAdapter ;
	/**
	 * The first parsed reply that had data; the like button reads its follow_status and follow_num
	 * and updates them. It stays null until the first successful load, so like taps do nothing
	 * before then.
	 */
	private LeanOthersDetailMsg mleanOthersDetailMsg;
	private leanOthersDetailUserBean mUserInfo;
	/**
	 * Picture list handed to the full-screen viewer; each index matches the tag set on the
	 * corresponding header image.
	 */
	private ArrayList<PicItemsBean> mPicItemsBeanList;
	private DisplayImageOptions options;
	/**
	 * pagenum is the "num" page size: 3 for the first request, then 10 after any reply that
	 * carries comments. page is the "p" page number, oldPage is the last page that loaded, and
	 * sinceNum is the "s" value, set to the number of comments held. For example, after a first
	 * reply of 3 comments, the next pull sends num=10, p=2, s=3.
	 */
	private int pagenum = 3,page=1,oldPage = 1,sinceNum = 0;
	/**
	 * Read from the launch intent or from restored state; sent with every request and passed to
	 * the adapter and the comment screen.
	 */
	private String album_id = "";
	/** 判断是否刷新 */
	private boolean isRefresh = true;
	/** 是否还有更多评论 */
	private boolean hasNoMoreData = false;
	/** 是否成功设置了头部 */
	private boolean hasSuccessSetHeadView = false;
	/** 点赞数量图片 */
	private Drawable drawable;
	
	/** 初始化友盟相关的信息 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",RequestType.SOCIAL);
	private String shareTitle;
	private String shareContent;
	/** 客户端分享路径 */
	private String shareContentUrl;
	private String shareImageUrl;

	/** 结束下拉刷新动画的消息 */
	private final int HANDLER = 1193556;
	/**
	 * Created on the activity's thread, so a queued HANDLER message ends the pull animation only
	 * after the current onRefresh call has returned.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER:
				mPullRefreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void parseIntentData() {
		// Replaces the empty default with the extra; getStringExtra gives null when the launching
		// intent did not set it.
		album_id = getIntent().getStringExtra("album_id");
	}
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_leanothers_detail);
	}
	
	@Override
	protected void findViewById() {
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);
		activity_leanothers_detail_commentToAlbum_tv = (TextView) findViewById(R.id.activity_leanothers_detail_commentToAlbum_tv);
		activity_leanothers_detail_zanToAlbum_tv = (TextView) findViewById(R.id.activity_leanothers_detail_zanToAlbum_tv);
		
		tilte_back_tv.setBackgroundResource(R.drawable.back_g_01);
		tilte_right_tv.setBackgroundResource(R.drawable.share_g_01);
		activity_leanothers_detail_commentToAlbum_tv.setOnClickListener(this);
		activity_leanothers_detail_zanToAlbum_tv.setOnClickListener(this);
		tilte_right_tv.setOnClickListener(this);
		tilte_back_tv.setOnClickListener(this);
		
		
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		// Pulling works only from the bottom, so the gesture always means "load the next page of
		// comments"; there is no pull-down reload.
		mPullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(this);
		
		// 2.得到数据适配器
		actualListView = mPullRefreshListView.getRefreshableView();
		mCommentContentBeanList = new ArrayList<>();		
		// The adapter receives album_id as it stands at this moment, so album_id must already have
		// been read from the intent before this method runs.
		mAdapter = new CommentAdapter(mContext, mCommentContentBeanList,album_id);
		actualListView.setAdapter(mAdapter);

		// Like taps inside comment rows come back here and are passed to doPraiseTask.
		mAdapter.SetClickPraise(new ClickPraiseListener() {
			@Override
			public void doPraise(CommentContentBean commentContentBean) {
				doPraiseTask(commentContentBean);
			}
		});

		// Bounds must be set by hand, because setCompoundDrawables, unlike the WithIntrinsicBounds
		// variant, draws nothing without them. This icon marks the header's like count once the
		// album is liked.
		drawable = getResources().getDrawable(R.drawable.shoudao_yizan);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The header is attached here while still empty; setHeadView fills it once data arrives.
		addHeadView();
	}
	
	@Override
	protected void processLogic() {
		// Link handed to the share board; it is built here because album_id is known by this
		// point.
		shareContentUrl = "http://m.sharehost.example/project/" + album_id;
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.morentouxiang_touxiang) // 设置图片加载或解码过程中发生错误显示的图片
		.showImageOnLoading(R.drawable.morentouxiang_touxiang)// 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好後渐入的动画时间
		.build();
		// The loading dialog is closed in the request's onFinish, whether the call succeeds or
		// fails.
		showNetQueryDialog("加载中~");
		getDatafornet();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This view is only clickable after a failed first load, when dofail registers the
		// listener; the retry uses the current paging state.
		case R.id.tv_tips_aboutData:
			getDatafornet();
			break;
		// The header's like count and the bottom like button share one path. A logged-out user
		// gets the login dialog, an album already liked (follow_status equal to yes, in any case)
		// gets a toast, and otherwise the like request is sent. Nothing happens before the first
		// reply has set mleanOthersDetailMsg.
		case R.id.tv_followNum:
		case R.id.activity_leanothers_detail_zanToAlbum_tv:
			UserBean userBean = GsonBeanUtils.getLoging();
			if(userBean == null){
				StaticMethodUtil.showLogingDialog(mContext);
			}else{
				if(mleanOthersDetailMsg != null)
					if(mleanOthersDetailMsg.data.follow_status.equalsIgnoreCase("yes")){
						CustomToast.showToast(mContext, "你已经赞过~", 2000);
					}else{
						if(mleanOthersDetailMsg != null)
							doalbumFollowTask(userBean.ticket);
					}
					
			}
			break;
		// Scrolls to the last row. The count includes the header view, so with the header and 3
		// comments it selects index 3.
		case R.id.tv_commentNum:
			Log.i("4641", "actualListView.getCount() ="+ actualListView.getCount());
			actualListView.setSelection(actualListView.getCount() - 1);
			break;
		// Opens the author's page only when the header has received a user with a non-empty
		// user_id.
		case R.id.ll_nickName:
			if(mUserInfo != null && ! TextUtils.isEmpty(mUserInfo.user_id)){
				Intent intent1= new Intent(mContext,DesignersDetailActivity.class);
				intent1.putExtra("user_id", mUserInfo.user_id);
				startActivity(intent1);
			}
			break;
		// Posting a comment requires a login. The comment screen is started for a result with code
		// 276, which onActivityResult turns into a new first row.
		case R.id.activity_leanothers_detail_commentToAlbum_tv:{
			UserBean user= GsonBeanUtils.getLoging();
			if(user ==null){
				StaticMethodUtil.showLogingDialog(mContext);
			}else{
				Intent intent = new Intent(mContext, CommentActivity.class);
				intent.putExtra("album_id", album_id);
				((Activity)mContext).startActivityForResult(intent, 276);
			}}
			break;
		case R.id.tilte_back_tv:
			finish();
			break;
		case R.id.tilte_right_tv:
			// Title, content and image come from the first picture item in setHeadView, so they
			// stay null if the album has no items or no data has arrived yet.
			CustomShareBoard customShareBoard = new CustomShareBoard((Activity)mContext, shareTitle, shareContent, shareContentUrl, shareImageUrl);
			customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,0);
			break;
		default:
			break;
		}
	}
	
	/** pulltolisview刷新的回调函数 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Next page: page is raised before the request and isRefresh is cleared, so failPageJian
		// can roll back a page that fails. When the last reply said there is no next page, no
		// request is sent and the pull animation is ended through mHandler.
		if(!hasNoMoreData){
			page++;
			Log.i("111", "page ="+page);
			isRefresh = false;
			getDatafornet();
		}else{
			CustomToast.showToast(mContext, StaticMethodUtil.setResourcesString(mContext, R.string.has_nomore_comment), 2000);
			mHandler.sendEmptyMessage(HANDLER);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// album_id is saved so getIntentSaveData can restore it after the activity is recreated.
		if(outState != null){
			outState.putString("album_id",album_id);
			
		}
		super.onSaveInstanceState(outState);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		// The share SDK sees every result first so its single sign-on flow can finish; other
		// request codes fall through to the comment check below.
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		// 针对点击发布或者取消按钮
		if(requestCode == 276 ||
				requestCode == 272){
			// A posted comment comes back as a serializable extra and is shown at the top right
			// away, without a reload; a cancelled comment screen changes nothing.
			if(resultCode == RESULT_OK){
				CustomToast.showToast(mContext, "发表评论成功~", 2000);
				@SuppressWarnings("unchecked")
				CommentContentBean commentContentBean = (CommentContentBean) data.getSerializableExtra("commentContentBean");
				mCommentContentBeanList.add(0,commentContentBean);
				if(mAdapter != null)
					mAdapter.setNewData(mCommentContentBeanList);
			}
		}
	}
	/** 获取数据 */
	private void getDatafornet() {
		// Request fields: num is the page size, p the page, s the number of comments already held,
		// plus the user's ticket when logged in. The first call sends num=3, p=1, s=0.
		RequestParams params = new RequestParams();
		params.put("num", pagenum);
		params.put("p", page);
		params.put("album_id", album_id);
		params.put("s", sinceNum);
		if(GsonBeanUtils.getLoging() !=null)
			params.put("ticket", GsonBeanUtils.getLoging().ticket);
		mRequestHandle =HomeChartHttpClient.post2(mContext,
				"project/detail",params, 
				new HomeAsyncHttpResponseHandler(mContext){	
					// Undoes the page step when the server reports no page. A paging load drops
					// page back by one and records it as oldPage, so a failing page 3 returns to
					// 2. A first or retried load resets page to oldPage and, unless which is 1,
					// shows the no-data tip.
					@Override
					public void failPageJian(int which) {
						if(!isRefresh){
							page--;
							oldPage = page;
						}else{
							page = oldPage;
							if(which !=1){
								tv_tips_aboutData.setVisibility(View.VISIBLE);
								tv_tips_aboutData.setText("无相关数据~");
							}
						}
					}
					
					// A network failure shows the clickable retry tip only for a non-paging load;
					// a failed pull shows nothing.
					@Override
					public void dofail(int arg0, Header[] arg1,	byte[] arg2, Throwable arg3) {
						if(isRefresh){
							tv_tips_aboutData.setVisibility(View.VISIBLE);
							tv_tips_aboutData.setText("点击页面重新加载~");
							tv_tips_aboutData.setOnClickListener(LeanOthersDetailActivity.this);
						}
					}
					
					@Override
					public void doSuccess(int arg0, Header[] arg1, String resultString) {
						// Hides any earlier tip before the reply is parsed.
						tv_tips_aboutData.setVisibility(View.GONE);
						doAfeterSuccess(resultString);
					}
					@Override
					public void onFinish() {
						super.onFinish();
						mPullRefreshListView.onRefreshComplete();            // 重新刷新数据,不填的话,一直显示刷新动画
						dismissNetQueryDialog();
					}

		});
		
	}
	
	/** 当是第一次请求数据的时候,添加头部数据 */
	private void setHeadView(LeanOthersDetailMsg leanOthersDetailMsg) {
		// With no data, nothing is built and hasSuccessSetHeadView stays false, so the next
		// successful reply tries again.
		if(leanOthersDetailMsg.data != null){
			LeanOthersDetailData leanOthersDetailData = leanOthersDetailMsg.data;
			// 设置标题
			tv_titleName_head.setText(leanOthersDetailData.name);
			tv_followNum_head.setText(leanOthersDetailData.follow_num);
			tv_commentNum_head.setText(leanOthersDetailData.comment_num);
			// Puts the liked icon on the like count only when follow_status is yes; an unliked
			// album keeps the layout's own drawable.
			if(leanOthersDetailMsg.data.follow_status.equalsIgnoreCase("yes")){
				tv_followNum_head.setCompoundDrawables(drawable,null,null,null);
			}
			// 添加帖子描述
			if(!TextUtils.isEmpty(leanOthersDetailData.description)){

				/** 这个宽度是相对于它的父换件定义的宽度 */
				LayoutParams rp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// A description TextView is added only when the album has a description, with 15dp
				// side margins and a 20dp top margin converted to pixels.
				int margintop = StaticMethodUtil.dip2px(mContext,20); 
				int marginleftAndRight = StaticMethodUtil.dip2px(mContext,15); 		
				// 文章下面要显示描述
				rp.setMargins(marginleftAndRight, margintop, marginleftAndRight, 0);
				TextView tv_description = new TextView(mContext);
				tv_description.setText(leanOthersDetailData.description);
				tv_description.setTextSize(TypedValue.COMPLEX_UNIT_DIP,(float) 16.0);
				tv_description.setTextColor(getResources(). getColor(R.color.text_color_464646));
				tv_description.setLineSpacing(StaticMethodUtil.dip2px(mContext,10), 1);
				tv_description.setLayoutParams(rp);
				ll_content_head.addView(tv_description);
			}
			
			
			
			// mUserInfo is kept for the author-page tap; without a user, the nickname row keeps
			// its layout values and tapping it does nothing.
			if(leanOthersDetailData.user != null ){
				leanOthersDetailUserBean userInfo = leanOthersDetailData.user;
				ImageLoader.getInstance().displayImage(userInfo.avatar, iv_pic_logo_head, options);
				mUserInfo = userInfo;
				tv_nickName_head.setText(userInfo.nickname);
				tv_zhicheng_head.setText(userInfo.name);
			}
			
			// Sets the bottom like button's icon: the liked icon for yes, the plain icon
			// otherwise; doAfeterSuccess repeats this for every reply.
			if (leanOthersDetailData.follow_status.equals("yes")) {
				Drawable drawable = getResources().getDrawable(R.drawable.praise_iocn_2);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				activity_leanothers_detail_zanToAlbum_tv.setCompoundDrawables(drawable, null, null, null);
			}else{
				Drawable drawable = getResources().getDrawable(R.drawable.praise_iocn_1);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
				activity_leanothers_detail_zanToAlbum_tv.setCompoundDrawables(drawable, null, null, null);
			}
			
			// 首先获取一张图片的链接,作为分享的地址
			if(leanOthersDetailData.items != null && leanOthersDetailData.items.size()>0){
				LeanOthersDetailItemsBean leanOthersDetailItemsBean2 = leanOthersDetailData.items.get(0);
				shareTitle = leanOthersDetailItemsBean2.title;
				shareContent = leanOthersDetailItemsBean2.description;
				shareImageUrl = leanOthersDetailItemsBean2.image_url; 
				
				
				// 设置帖子描述及图片
				ArrayList<LeanOthersDetailItemsBean> leanOthersDetailItemsList = leanOthersDetailData.items;
				// Rebuilt here so the viewer's list lines up with the image views added in this
				// loop.
				mPicItemsBeanList = new ArrayList<>();
				for (int i = 0; i < leanOthersDetailItemsList.size(); i++) {
					final LeanOthersDetailItemsBean leanOthersDetailItemsBean = leanOthersDetailItemsList.get(i);
					View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_description_pic, null);
					SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.my_image_view);
					TextView tv_item_detail_description = (TextView) itemView.findViewById(R.id.tv_item_detail_description);
					// 这里设置描述
					String description = leanOthersDetailItemsBean.description;
					// A description that is empty or only whitespace hides its TextView instead of
					// leaving a blank gap.
					if(!TextUtils.isEmpty(description) && !TextUtils.isEmpty(description.trim())){
						tv_item_detail_description.setText(description);
					}else{
						tv_item_detail_description.setVisibility(View.GONE);
					}
					// 设置图片
		        	int picWidth = leanOthersDetailItemsBean.big_image_width;
					// The view is sized from the big image's width and height before loading, and
					// the image is loaded only when a big URL is present.
					int picHeight = leanOthersDetailItemsBean.big_image_height;
					StaticMethodUtil.setPicHeighAndWidth(simpleDraweeView,mContext,picWidth,picHeight);
					if (leanOthersDetailItemsBean.big_image_url != null) {
						StaticMethodUtil.setFresceImage(leanOthersDetailItemsBean.big_image_url,simpleDraweeView);
		        	}
					// Copies the fields the picture viewer needs into a PicItemsBean, using
					// item_id as the picture id.
					PicItemsBean picItemsBean = new PicItemsBean();
					// 原始的item_id就是图片id
					picItemsBean.item_id = leanOthersDetailItemsBean.item_id;
					picItemsBean.title = leanOthersDetailItemsBean.title;
					picItemsBean.image_url = leanOthersDetailItemsBean.image_url;
					picItemsBean.big_image_url = leanOthersDetailItemsBean.big_image_url;
					picItemsBean.big_image_height = leanOthersDetailItemsBean.big_image_height;
					picItemsBean.big_image_width = leanOthersDetailItemsBean.big_image_width;
					mPicItemsBeanList.add(picItemsBean);
					
					// The tag holds the loop index, which the click handler sends as the start
					// position; tapping the third picture opens the viewer at position 2 with the
					// whole list.
					simpleDraweeView.setTag(i);
					simpleDraweeView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int position = (Integer)v.getTag();
							Intent intent = new Intent(mContext, Lookpic_Viewpage_Activity.class);
							intent.putExtra("position",position);
							intent.putExtra("picItemsBeanList", mPicItemsBeanList);
							intent.putExtra("LeanOthersDetailActivityOrFindIdeaDetailActivityCome","1");
							LeanOthersDetailActivity.this.startActivity(intent);
						}
					});
					Log.i("456451", "leanOthersDetailItemsBean.big_image_url ="+leanOthersDetailItemsBean.big_image_url);
					ll_content_head.addView(itemView);
				}
			}
			
			// 添加表格信息
			if(leanOthersDetailData.property != null){
				TableData tableData = leanOthersDetailData.property;
				View tableView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_table, null);
				TextView tv_house_type = (TextView) tableView.findViewById(R.id.tv_house_type);
				TextView tv_area = (TextView) tableView.findViewById(R.id.tv_area);
				TextView tv_project_type = (TextView) tableView.findViewById(R.id.tv_project_type);
				TextView tv_project_price = (TextView) tableView.findViewById(R.id.tv_project_price);
				TextView tv_project_stype = (TextView) tableView.findViewById(R.id.tv_project_stype);
				TextView tv_project_color = (TextView) tableView.findViewById(R.id.tv_project_color);
				TextView tv_project_location = (TextView) tableView.findViewById(R.id.tv_project_location);
				TextView tv_houses_name = (TextView) tableView.findViewById(R.id.tv_houses_name);
				tv_house_type.setText(tableData.house_type);
				tv_area.setText(tableData.area);
				tv_project_type.setText(tableData.project_type);
				tv_project_price.setText(tableData.price);
				tv_project_stype.setText(tableData.style);
				tv_project_color.setText(tableData.color);
				tv_project_location.setText(tableData.location);
				tv_houses_name.setText(tableData.houses_name);
				ll_content_head.addView(tableView);
			}
			
			
			
			Log.i("111", "进来设置头部了");
			// Refreshes the list after the header has grown; the flag stops later replies from
			// adding the same views again.
			mAdapter.notifyDataSetChanged();
			hasSuccessSetHeadView = true;
		}
	}
	/** 添加头部 */
	private void addHeadView() {
		// Keeps references to the header's child views for setHeadView and onClick, and adds the
		// still-empty header to the list now.
		View headView = LayoutInflater.from(mContext).inflate(R.layout.activity_leanothers_detail_headview, null);
		tv_titleName_head = (TextView) headView.findViewById(R.id.tv_titleName);
		tv_followNum_head = (TextView) headView.findViewById(R.id.tv_followNum);
		tv_commentNum_head = (TextView) headView.findViewById(R.id.tv_commentNum);
		tv_nickName_head = (TextView) headView.findViewById(R.id.tv_nickName);
		tv_zhicheng_head = (TextView) headView.findViewById(R.id.tv_zhicheng);
		ll_nickName_head = (LinearLayout) headView.findViewById(R.id.ll_nickName);
		iv_pic_logo_head = (CircleImageView) headView.findViewById(R.id.iv_pic_logo);
		ll_content_head = (LinearLayout) headView.findViewById(R.id.ll_content);
		actualListView.addHeaderView(headView);
		mAdapter.notifyDataSetChanged();
		// 设置监听器
		tv_followNum_head.setOnClickListener(this);
		tv_commentNum_head.setOnClickListener(this);
		ll_nickName_head.setOnClickListener(this);
	}
	/** 点赞的请求 */
	private void doPraiseTask(CommentContentBean commentContentBean) {
		// Precondition: a user is logged in, since the ticket is read from getLoging() with no
		// null check. Failures are silent; the dialog is simply closed.
		final String comment_id = commentContentBean.comment_id;
		showNetQueryDialog("点赞中~");
		RequestParams params = new RequestParams();
		params.put("ticket",GsonBeanUtils.getLoging().ticket);
		params.put("comment_id", commentContentBean.comment_id);
		HomeChartHttpClient.post2(mContext, "comment/praise",params, 
				new HomeAsyncHttpResponseHandler(mContext){	

					@Override
					public void failPageJian(int which) {}
					
					@Override
					public void dofail(int arg0, Header[] arg1,	byte[] arg2, Throwable arg3) {}
					
					@Override
					public void doSuccess(int arg0, Header[] arg1, String resultString) {
						// 更新整期的列表
						for (CommentContentBean commentBean : mCommentContentBeanList) {
							if(commentBean.comment_id.equals(comment_id)){
								commentBean.like_num = String.valueOf(Integer.valueOf(commentBean.like_num) + 1);
								commentBean.comment_status = "yes";
								mAdapter.setNewData(mCommentContentBeanList);
								break;
							}
						}
					}
					@Override
					public void onFinish() {
						super.onFinish();
						dismissNetQueryDialog();
					}
		});
	}
	/** 关注的请求 */
	private void doalbumFollowTask(String ticket) {
		// Likes the whole album. On success, the header count becomes the first reply's follow_num
		// plus one, both like views switch to the liked icons, and follow_status is set to yes, so
		// a further tap only shows the already-liked toast.
		showNetQueryDialog("点赞中~");
		RequestParams params = new RequestParams();
		params.put("ticket", ticket);
		params.put("album_id", album_id);
		HomeChartHttpClient.post2(mContext, "album/follow",params, 
				new HomeAsyncHttpResponseHandler(mContext){	
					@Override
					public void failPageJian(int which) {}
					@Override
					public void dofail(int arg0, Header[] arg1,	byte[] arg2, Throwable arg3) {}
					@Override
					public void doSuccess(int arg0, Header[] arg1, String resultString) {
						tv_followNum_head.setText(String.valueOf(Integer.valueOf(mleanOthersDetailMsg.data .follow_num) + 1));
						activity_leanothers_detail_zanToAlbum_tv.setText("1");
						mleanOthersDetailMsg.data.follow_status = "yes";
						CustomToast.showToast(mContext,"点赞成功~",2000);
						tv_followNum_head.setCompoundDrawables(drawable,null,null,null);
						Drawable drawable2 = getResources().getDrawable(R.drawable.praise_iocn_2);
						drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
						activity_leanothers_detail_zanToAlbum_tv.setCompoundDrawables(drawable2, null, null, null);
					}
					@Override
					public void onFinish() {
						super.onFinish();
						dismissNetQueryDialog();
					}

		});
	}
	/** 成功获取数据后的操作 */
	private void doAfeterSuccess(String resultString) {
		
		// Gson cannot bind a JSON array to the TableData object field, so an empty property array
		// is rewritten as an empty object before parsing.
		if(resultString.contains("\"property\":[]")){
			resultString = resultString.replace("\"property\":[]", "\"property\":{}");
		}
		
		// Records the page that just succeeded as the rollback point for failPageJian.
		oldPage = page;
		Gson gson = new Gson();
		LeanOthersDetailMsg leanOthersDetailMsg = gson.fromJson(resultString,LeanOthersDetailMsg.class);
		// Only the first reply with data builds the header and becomes mleanOthersDetailMsg; later
		// replies are used for comments and the like state.
		if(!hasSuccessSetHeadView){
			mleanOthersDetailMsg = leanOthersDetailMsg;
			setHeadView(leanOthersDetailMsg);
		}
		// A comment.next value of 1 means another page exists; any other value, or a reply without
		// a data or comment block, stops further pulls.
		if(leanOthersDetailMsg.data != null && leanOthersDetailMsg.data.comment != null){
			if(leanOthersDetailMsg.data.comment.next ==1){
				hasNoMoreData = false;
			}else{
				hasNoMoreData = true;
			}
		}else{
			hasNoMoreData = true;
		}
		if(leanOthersDetailMsg != null){
			if(leanOthersDetailMsg.data !=null ){
				// Every reply re-applies the like state to the bottom button, showing "1" and the
				// liked icon when follow_status is yes.
				if(leanOthersDetailMsg.data.follow_status.equalsIgnoreCase("yes")){
					activity_leanothers_detail_zanToAlbum_tv.setText("1");
					Drawable drawable2 = getResources().getDrawable(R.drawable.praise_iocn_2);
					drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
					activity_leanothers_detail_zanToAlbum_tv.setCompoundDrawables(drawable2, null, null, null);
				}else{
					Drawable drawable = getResources().getDrawable(R.drawable.praise_iocn_1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					activity_leanothers_detail_zanToAlbum_tv.setCompoundDrawables(drawable, null, null, null);
				}
				if(leanOthersDetailMsg.data.comment_content != null){
					ArrayList<CommentContentBean> newComment_contentList = leanOthersDetailMsg.data.comment_content;
					// Drops from the new batch any comment already held, removing at most one
					// match per held comment. With held ids A, B, C and a new batch of B, C, D,
					// only D is appended.
					for (CommentContentBean oldComment_content : mCommentContentBeanList) {
						String oldcomment_id = oldComment_content.comment_id;
						for(int i=0;i<newComment_contentList.size();i++){
							String newComment_id = newComment_contentList.get(i).comment_id;
							if(oldcomment_id.equals(newComment_id)){
								// 说明已经存在了,要从新获取过来的数据中将它移除
								newComment_contentList.remove(i);
								break;
							}
						}
					}
					// 将新来的数据添加到老的数据中
					// 设置新的数量
					if(pagenum != 10){
						pagenum = 10;
					}
					mCommentContentBeanList.addAll(newComment_contentList);
					// The next request's s value becomes the total number held; in the example
					// above, 4.
					sinceNum = mCommentContentBeanList.size();
					mAdapter.setNewData(mCommentContentBeanList);

				}
			}
		}
	}


	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		// Restores the album_id written by onSaveInstanceState.
		album_id = savedInstanceState.getString("album_id");
		
	}
}
