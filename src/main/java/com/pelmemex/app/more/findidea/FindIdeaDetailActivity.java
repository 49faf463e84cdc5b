/*
 * Shows the detail page of one idea album, chosen by the album_id extra, as a pull-up list whose
 * header holds the album's title, author, categories, pictures and property table, and whose rows
 * are its comments. processLogic calls getDatafornet, which posts idea/detail with paging fields.
 * doAfeterSuccess parses the reply with Gson, fills the header once through setHeadView, and
 * appends deduplicated comments to the list shared with CommentAdapter. Pulling up past the last
 * row calls onRefresh, which advances page and fetches again until the server stops reporting
 * more. Taps handle login-gated commenting and liking, author navigation, picture browsing and
 * sharing; like and comment-praise requests update the views in place on success.
 */
package com.pelmemex.app.more.findidea;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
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
import com.pelmemex.app.util.GsonBeanUtils.CatesnameBean;
import com.pelmemex.app.util.GsonBeanUtils.CommentContentBean;
import com.pelmemex.app.util.GsonBeanUtils.FindIdeaDetailMsg;
import com.pelmemex.app.util.GsonBeanUtils.LeanOthersDetailItemsBean;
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
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 灵感发现 详情
 */
public class FindIdeaDetailActivity extends BaseActivity implements
		OnRefreshListener<ListView> {

	/**
	 * Title-bar back button; onClick finishes the activity when it is tapped.
	 */
	private TextView tilte_back_tv;
	
	private TextView tilte_right_tv;// 右边分享

	/**
	 * Bottom-bar buttons: one opens the comment editor, the other likes the album. The like
	 * button's text and icon switch to the liked state when follow_status is "yes".
	 */
	private TextView activity_findidea_detail_commentToAlbum_tv;
	private TextView activity_findidea_detail_zanToAlbum_tv;

	private TextView tv_title;
	

	/**相关数据提示*/
	private TextView tv_tips_aboutData;

	/** 灵感发现 详情接口 每页显示的个数 */
	private int pagenum = 3;
	/** 第几页 */
	private int page = 1;

	/**
	 * Last page number the server accepted. doAfeterSuccess updates it on each status-1 reply, and
	 * failPageJian uses it to put page back after a failed request.
	 */
	private int oldPage = 1;
	/** 表示已经显示了第几条数据 */
	private int sinceNum = 0;
	/** 专辑id */
	private String album_id = "";

	/** 灵感发现 详情接口 判断是第一次加载数据,,还是上拉加载 */
	private boolean isRefresh = true;
	/**
	 * Avatar image options, built in processLogic before the first request, so they exist by the
	 * time setHeadView runs from a reply.
	 */
	private DisplayImageOptions options;

	/**
	 * Pull-to-refresh wrapper in PULL_FROM_END mode, so only pulling up past the last row triggers
	 * onRefresh.
	 */
	private PullToRefreshListView mPullRefreshListView;
	private ListView actualListView;
	/** 评论内容列表 */
	private ArrayList<CommentContentBean> mCommentContentBeanList;
	/**
	 * Adapter over mCommentContentBeanList; after each change setNewData is called with that same
	 * list.
	 */
	private CommentAdapter mAdapter;

	/** 用于判断,再次刷新数据时是否还有更多数据 */
	private boolean hasNoMoreData = false;

	// ////////////////////////下面是listview的头部//////////////////////////////
	/** listview头部的 会员标题 */
	private TextView tv_titleName_head;
	/** listview头部的 关注数 */
	private TextView tv_followNum_head;
	/** listview头部的 评论数 */
	private TextView tv_commentNum_head;
	/** listview头部的 昵称 */
	private TextView tv_nickName_head;
	/** listview头部的 职称 */
	private TextView tv_zhicheng_head;
	/** listview头部的 栏目 */
	private TextView tv_section_head;
	/** listview头部的 内容显示 */
	private LinearLayout ll_content_head;
	/** 详情里面用于滑动浏览的图片 */
	private ArrayList<PicItemsBean> mPicItemsBeanList;
	
	/**
	 * Reply stored while the header is still unbuilt. The like tap reads its follow_status, and
	 * doalbumFollowTask computes the new header count from its follow_num and sets follow_status
	 * to "yes".
	 */
	private GsonBeanUtils.FindIdeaDetailMsg mfindIdeaDetailMsg;
	
	/**
	 * Album author, saved by setHeadView. The nickname row opens that user's designer page only
	 * when user_id is non-empty.
	 */
	private GsonBeanUtils.leanOthersDetailUserBean mUserInfo;

	
	private LinearLayout ll_nickName_head;
	
	
	//分享
	private  String shareTitle ="";
	/**
	 * Share fields. setHeadView fills the title, content and image from the first picture item,
	 * and processLogic builds the content URL from album_id; until the header loads, the share
	 * board gets empty strings.
	 */
	private  String shareContent ="";
	private  String shareContentUrl ="";
	private  String shareImageUrl ="";
	
	

	/**
	 * Liked-state icon for the header follow count. It is loaded and bounded once in findViewById
	 * and reused by setHeadView and doalbumFollowTask.
	 */
	private Drawable drawable;

	private CircleImageView iv_pic_logo_head;
	
	/**
	 * Set true only in setHeadView, and only when the reply has data. Because setHeadView appends
	 * children to ll_content_head, this flag keeps the header from being built more than once,
	 * even though every successful page reply passes through doAfeterSuccess.
	 */
	private boolean hasSuccessSetHeadView = false;

	// 友盟分享
	private final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	/**
	 * Message code that mHandler matches to end the pull-to-refresh state.
	 */
	private final int HANDLER = 1193556;

	// 用于结束上拉刷新的状态
	Handler mHandler = new Handler() {
		// The message is queued, so handling runs after onRefresh has returned, and the pull
		// indicator then ends.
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

	/**
	 * album_id identifies the album in every request here; onSaveInstanceState also saves it.
	 */
	@Override
	protected void parseIntentData() {
		album_id = getIntent().getStringExtra("album_id");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_findidea_detail);
	}

	@Override
	protected void findViewById() {

		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		activity_findidea_detail_commentToAlbum_tv = (TextView) findViewById(R.id.activity_findidea_detail_commentToAlbum_tv);
		activity_findidea_detail_zanToAlbum_tv = (TextView) findViewById(R.id.activity_findidea_detail_zanToAlbum_tv);
		//相关数据提示
		tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);

		// 标题栏的
		tilte_back_tv.setBackgroundResource(R.drawable.back_g_01);

		tilte_right_tv.setBackgroundResource(R.drawable.share_g_01);

		// All four title and bottom buttons route to this activity's onClick, which switches on
		// the view id.
		activity_findidea_detail_commentToAlbum_tv.setOnClickListener(this);
		activity_findidea_detail_zanToAlbum_tv.setOnClickListener(this);
		tilte_right_tv.setOnClickListener(this);
		tilte_back_tv.setOnClickListener(this);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pulling from the end is enabled, so a pull loads the next comment page instead of
		// reloading the first.
		mPullRefreshListView.setMode(Mode.PULL_FROM_END); // 设置刷新模式
		mPullRefreshListView.setOnRefreshListener(this);
		actualListView = mPullRefreshListView.getRefreshableView();

		// 设置评论的item
		mCommentContentBeanList = new ArrayList<CommentContentBean>();
		// The adapter is built with album_id, so parseIntentData must have run before this method.
		mAdapter = new CommentAdapter(mContext, mCommentContentBeanList,
				album_id);
		actualListView.setAdapter(mAdapter);
		// Praise taps in a comment row come back here and post comment/praise through
		// doPraiseTask.
		mAdapter.SetClickPraise(new ClickPraiseListener() {

			@Override
			public void doPraise(CommentContentBean commentContentBean) {
				doPraiseTask(commentContentBean);
			}
		});

		
		drawable = getResources().getDrawable(
				R.drawable.shoudao_yizan);
		// 要为drawable添加边界，否则显示不出来
		drawable.setBounds(0, 0,
				drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		
		// Must follow the adapter's creation, because addHeadView calls notifyDataSetChanged on
		// mAdapter.
		addHeadView();
	}

	/**
	 * 设置分享链接、图片加载参数并请求详情数据
	 */
	@Override
	protected void processLogic() {
		// The share link is built from album_id and handed to the share board as the content URL.
		shareContentUrl = "http://m.ideasite.example/idea/"+album_id;
		// Avatars show the same placeholder while loading, on failure and for an empty URI, and
		// are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.morentouxiang_touxiang)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnLoading(R.drawable.morentouxiang_touxiang)
				// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
				// 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				// 考虑EXIF参数
				.displayer(new FadeInBitmapDisplayer(300))
				// 淡入显示图片
				.build();
		// The dialog is dismissed in the request's onFinish, which runs after success or failure.
		showNetQueryDialog("加载中~");
		getDatafornet();

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This tip gets its click listener only in dofail after a failed first load, so the retry
		// re-requests with the current page and offset.
		case R.id.tv_tips_aboutData:
			getDatafornet();
			break;
		/** 底部评论图片 和头部 的关注数 */
		case R.id.activity_findidea_detail_commentToAlbum_tv:// 底部的评论,
			// Commenting needs a login. Without one, a login dialog is shown and the editor does
			// not open.
			if (GsonBeanUtils.getLoging() == null) {
				StaticMethodUtil
						.showLogingDialog(mContext);
				return;
			}
			// onActivityResult matches request code 275 and inserts the returned comment at the
			// top.
			Intent intent = new Intent(mContext, CommentActivity.class);
			intent.putExtra("album_id", album_id);
			((Activity) mContext).startActivityForResult(intent,
					275);
			break;
		// Both the header follow count and the bottom like button post album/follow for the
		// logged-in user.
		case R.id.tv_followNum:// 头部的关注数
		case R.id.activity_findidea_detail_zanToAlbum_tv:// 底部的点赞,
			 UserBean userBean = GsonBeanUtils.getLoging();//返回null表示没有登录
			if(userBean == null){
				StaticMethodUtil
				.showLogingDialog(mContext);
				return;
			}
			//还要判断是否赞过了
			if(mfindIdeaDetailMsg != null && mfindIdeaDetailMsg.data.follow_status.equalsIgnoreCase("yes")){
				CustomToast.showToast(mContext, "你已经赞过~", 2000);
				return;
			}
			if(mfindIdeaDetailMsg != null){
				doalbumFollowTask(userBean.ticket);
			}
			
			break;
		case R.id.tv_commentNum:// 列表评论去数

			Log.i("4641","actualListView.getCount() ="+actualListView.getCount());
			actualListView.setSelection(actualListView.getBottom());
			break;
			
		case R.id.ll_nickName:// 头部的昵称, 进入设计师详情

			// Opens the designer page only after setHeadView has saved an author with a non-empty
			// user_id.
			if (mUserInfo != null
					&& !TextUtils.isEmpty(mUserInfo.user_id)) {
				intent = new Intent(mContext,
						DesignersDetailActivity.class);
				intent.putExtra("user_id", mUserInfo.user_id);
				startActivity(intent);
			}
			
		
			break;

		case R.id.tilte_back_tv:// 顶部 返回键
			finish();
			break;
		case R.id.tilte_right_tv:// 顶部 分享

			CustomShareBoard shareBoard = new CustomShareBoard((Activity) mContext,
					shareTitle, shareContent, shareContentUrl,
					shareImageUrl);
			shareBoard.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	// 上拉刷新监听
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// While the last reply reported more comments, page advances and isRefresh becomes false,
		// so a failure is treated as a paging failure. Nothing in this class sets isRefresh back
		// to true. Example: after the first load page is 1, so the first pull requests p=2.
		if (!hasNoMoreData) {
			page++;
			Log.i("111", "page =" + page);
			isRefresh = false;
			getDatafornet();
		} else {
			// With no more data, no request is made, so no onFinish will end the refresh; the
			// queued handler message does it instead.
			CustomToast.showToast(
					mContext,
					StaticMethodUtil.setResourcesString(mContext,
							R.string.has_nomore_comment), 2000);
			mHandler.sendEmptyMessage(HANDLER);
		}
	}
	
	

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves album_id under the key that getIntentSaveData reads back.
        if (outState != null) {
            outState.putString("album_id", album_id);
        }
        super.onSaveInstanceState(outState);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The social SDK's SSO handler for this request code, if there is one, gets the result
		// first so share logins complete; the comment result is handled after it.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// CommentActivity is started here with code 275. A successful post returns a serialized
		// commentContentBean, which is inserted at index 0 so it shows first. sinceNum is not
		// changed here; the next successful page recomputes it from the list size.
		if (requestCode == 275 || requestCode == 272) {
			if (resultCode == RESULT_OK) {
				CustomToast.showToast(mContext, "发表评论成功~", 2000);
				CommentContentBean commentContentBean = (CommentContentBean) data
						.getSerializableExtra("commentContentBean");
				// 插入在第一个
				mCommentContentBeanList.add(0, commentContentBean);
				// 刷新listview
				if (mAdapter != null) {
					mAdapter.setNewData(mCommentContentBeanList);
				}
			}
		}
	}

	/**
	 * Posts idea/detail with num as page size, p as page, album_id, and s as the count of comments
	 * already held, plus the login ticket when logged in. Example: the first call sends num=3,
	 * p=1, s=0; if it returns 3 comments, the next pull sends num=10, p=2, s=3.
	 */
	private void getDatafornet() {
		RequestParams params = new RequestParams();
		params.put("num", pagenum);
		params.put("p", page);
		params.put("album_id", album_id);
		/*
		 * 每页数据的起始位置
		 */
		params.put("s", sinceNum);
		if(GsonBeanUtils.getLoging()!= null){
			params.put("ticket", GsonBeanUtils.getLoging().ticket);
		}
		mRequestHandle = HomeChartHttpClient.post2(
				mContext,
				"idea/detail",
				params,
				new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void failPageJian(int which) {
						// A failed pull undoes onRefresh's increment (page 2 goes back to 1) and
						// oldPage follows. A failed first load resets page to oldPage and, unless
						// which is 1, shows a no-data tip.
						if (!isRefresh) {
							page = page - 1;
							oldPage = page;
						} else {
							page = oldPage;
							if (which != 1) {
								tv_tips_aboutData.setVisibility(View.VISIBLE);
								tv_tips_aboutData.setText("无相关数据");
							}
						}
					}

					@Override
					public void dofail(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						// Only a failed first load makes the tip visible and clickable for a
						// retry; a failed pull leaves the list as it is.
						if (isRefresh) { // 第一次刷新失败时显示提示，否则default
							
							tv_tips_aboutData.setVisibility(View.VISIBLE);
							tv_tips_aboutData.setText("点击页面重新加载~");
							tv_tips_aboutData.setOnClickListener(FindIdeaDetailActivity.this);
						}
					}

					@Override
					public void doSuccess(int arg0, Header[] arg1,
							String resultString) {
						// Hides any earlier failure tip before parsing.
						tv_tips_aboutData.setVisibility(View.GONE);
						doAfeterSuccess(resultString);
						
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after either outcome, so the pull indicator and the loading dialog
						// are closed for every request.
						mPullRefreshListView.onRefreshComplete();// 相当于dismiss
																	// onRefresh()
						dismissNetQueryDialog();
					}

				});
	}

	/**
	 * Uses only replies with status 1. It confirms page into oldPage, builds the header the first
	 * time, updates the like button, sets hasNoMoreData and appends new comments. A parse or null
	 * error is caught and printed, which skips the remaining steps for that reply.
	 */
	private void doAfeterSuccess(String resultString) {
		try {
			JSONObject jsonObject = new JSONObject(resultString);
			int status = jsonObject.optInt("status");
			if (status == 1) {
				oldPage = page;
				Gson gson = new Gson();
				FindIdeaDetailMsg findIdeaDetailMsg = gson.fromJson(resultString,
						FindIdeaDetailMsg.class);
				
				
				// Later pages skip the header, and mfindIdeaDetailMsg keeps the reply that built
				// it.
				if(!hasSuccessSetHeadView){
					mfindIdeaDetailMsg = findIdeaDetailMsg;
					//设置头部布局
					setHeadView(findIdeaDetailMsg);
				}
				if (findIdeaDetailMsg != null && findIdeaDetailMsg.data != null) {
					
					// When liked, the bottom button shows "1" and the filled icon; otherwise it
					// shows the unfilled icon, and its text is not reset.
					if(findIdeaDetailMsg.data.follow_status.equalsIgnoreCase("yes")){
						activity_findidea_detail_zanToAlbum_tv.setText("1");
						Drawable drawable = getResources().getDrawable(
								R.drawable.praise_iocn_2);
						// 要为drawable添加边界，否则显示不出来
						drawable.setBounds(0, 0,
								drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						activity_findidea_detail_zanToAlbum_tv
								.setCompoundDrawables(drawable,
										null, null, null);
					}else{
						Drawable drawable = getResources().getDrawable(
								R.drawable.praise_iocn_1);
						// 要为drawable添加边界，否则显示不出来
						drawable.setBounds(0, 0,
								drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						activity_findidea_detail_zanToAlbum_tv
								.setCompoundDrawables(drawable,
										null, null, null);
					}

					/*
					 * 先设置是否还能上拉加载
					 */
					if (findIdeaDetailMsg.data.comment != null
							&& findIdeaDetailMsg.data.comment.next == 1) {
						// Another pull is allowed only when comment.next is 1. A missing comment
						// object or any other value makes onRefresh show the no-more toast.
						hasNoMoreData = false;
					} else {
						hasNoMoreData = true;
					}

					if (findIdeaDetailMsg.data.comment_content != null) {
						/*
						 * 新请求回来的数据list
						 */
						ArrayList<CommentContentBean> newComment_contentList = findIdeaDetailMsg.data.comment_content;
						// 先去掉重复的数据
						for (CommentContentBean oldComment_content : mCommentContentBeanList) {
							// For each comment already held, the first new comment with the same
							// comment_id is dropped. This covers overlap between pages and
							// comments inserted at the top by onActivityResult. Example: held ids
							// a and b with new ids b and c leave only c to append.
							String oldcomment_id = oldComment_content.comment_id;
							/*
							 * 查找是否有相同的
							 */
							for (int i = 0; i < newComment_contentList.size(); i++) {
								String newComment_id = newComment_contentList
										.get(i).comment_id;
								if (oldcomment_id.equals(newComment_id)) {
									newComment_contentList.remove(i);
									break;
								}
							}
						}

						/*
						 * 设置成10条获取数据
						 */
						if (pagenum != 10) {
							pagenum = 10;
						}
						mCommentContentBeanList.addAll(newComment_contentList);
						// sinceNum counts every held comment, including locally inserted ones, and
						// becomes the next request's s value.
						sinceNum = mCommentContentBeanList.size();
						mAdapter.setNewData(mCommentContentBeanList);
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the header only when the reply has data, and marks it built first. It appends the
	 * description, then the picture items, then the property table to ll_content_head, in that
	 * order.
	 */
	private void setHeadView(FindIdeaDetailMsg findIdeaDetailMsg) {
		if (findIdeaDetailMsg.data != null) {

			hasSuccessSetHeadView = true;
			// 灵感发现 详情接口
			GsonBeanUtils.FindIdeaDetailData findIdeaDetailData = findIdeaDetailMsg.data;

			tv_titleName_head.setText(findIdeaDetailData.name);
			tv_followNum_head.setText(findIdeaDetailData.follow_num);// 点赞数
			tv_commentNum_head.setText(findIdeaDetailData.comment_num);// 评论数
			// The header count gets the liked icon only when liked; otherwise it keeps whatever
			// the layout defines.
			if(findIdeaDetailMsg.data.follow_status.equalsIgnoreCase("yes")){
				tv_followNum_head
				.setCompoundDrawables(drawable, null, null,
						null);
			}
			// 设置描述
			if (!TextUtils.isEmpty(findIdeaDetailData.description)) {
				// The description goes in a new TextView with 15dp side margins, a 20dp top
				// margin, 16sp text and 10dp extra line spacing.
				LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				int margintop = StaticMethodUtil.dip2px(mContext, 20);
				int marginleftAndRight = StaticMethodUtil.dip2px(mContext, 15);
				rp.setMargins(marginleftAndRight, margintop, marginleftAndRight,
						0);

				TextView tv_description = new TextView(mContext);
				tv_description.setText(findIdeaDetailData.description);
				tv_description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv_description.setTextColor(getResources().getColor(
						R.color.text_color_464646));
				tv_description.setLineSpacing(
						StaticMethodUtil.dip2px(mContext, 10), 1);
				tv_description.setLayoutParams(rp);
				ll_content_head.addView(tv_description);

			}

			// 如果头像 不为空
			
			if (findIdeaDetailData.user != null) {
				
				// The avatar loads with options, so the placeholder covers loading, failure and an
				// empty URL; the author is kept for the nickname tap.
				leanOthersDetailUserBean userInfo = findIdeaDetailData.user;
				ImageLoader.getInstance().displayImage(userInfo.avatar,
						iv_pic_logo_head, options);
				mUserInfo = userInfo;
				tv_nickName_head.setText(userInfo.nickname);
				tv_zhicheng_head.setText(userInfo.name);

			}

			// 栏目名称
			if (findIdeaDetailData.cates_name != null
					&& findIdeaDetailData.cates_name.size() > 0) {
				// The categories become one clickable line; when there are none, the section row
				// is hidden.
				setCates(findIdeaDetailData.cates_name);
			}else{
				tv_section_head.setVisibility(View.GONE);
			}
			// Sets the bottom like icon to match follow_status; doAfeterSuccess sets it again for
			// every reply.
			if (findIdeaDetailData.follow_status.equals("yes")) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.praise_iocn_2);
				// 要为drawable添加边界，否则显示不出来
				drawable.setBounds(0, 0,
						drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				activity_findidea_detail_zanToAlbum_tv
						.setCompoundDrawables(drawable,
								null, null, null);
			} else {
				Drawable drawable = getResources().getDrawable(
						R.drawable.praise_iocn_1);
				// 要为drawable添加边界，否则显示不出来
				drawable.setBounds(0, 0,
						drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				activity_findidea_detail_zanToAlbum_tv
						.setCompoundDrawables(drawable,
								null, null, null);
			}
			if (findIdeaDetailData.items != null
					&& findIdeaDetailData.items.size() > 0) {
				
				//获取分享的内容
				GsonBeanUtils.LeanOthersDetailItemsBean shareleanOthersDetailItemsBean = findIdeaDetailData.items.get(0);
				// The first item alone supplies the share title, description and image URL.
				shareTitle = shareleanOthersDetailItemsBean.title;
				shareContent = shareleanOthersDetailItemsBean.description;
				shareImageUrl = shareleanOthersDetailItemsBean.image_url;
				List<LeanOthersDetailItemsBean> leanOthersDetailItemsList = findIdeaDetailData.items;

				// A fresh list is made on each build, with one entry per item in the same order as
				// the inflated views, so each image's tag indexes into it.
				mPicItemsBeanList = new ArrayList<PicItemsBean>();// 用于 详情里面的滑动浏览
				// 图片
				for (int i = 0; i < leanOthersDetailItemsList.size(); i++) {
					
					LeanOthersDetailItemsBean leanOthersDetailItemsBean = leanOthersDetailItemsList
							.get(i);
					View itemView = LayoutInflater.from(mContext).inflate(
							R.layout.item_detail_description_pic, null);
					final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) itemView
							.findViewById(R.id.my_image_view);
					TextView tv_item_detail_description = (TextView) itemView
							.findViewById(R.id.tv_item_detail_description);

					String description = leanOthersDetailItemsBean.description;
					// Captions that are empty or only whitespace are hidden.
					if (TextUtils.isEmpty(description)
							|| TextUtils.isEmpty(description.trim())) {
						tv_item_detail_description.setVisibility(View.GONE);
					} else {
						tv_item_detail_description.setText(description);
					}
					int picWidth = leanOthersDetailItemsBean.big_image_width;
					int picHeight = leanOthersDetailItemsBean.big_image_height;
					// 设置图片的宽高
					StaticMethodUtil.setPicHeighAndWidth(simpleDraweeView,
							mContext, picWidth, picHeight);
					if (leanOthersDetailItemsBean.big_image_url != null) {
						StaticMethodUtil.setFresceImage(
								leanOthersDetailItemsBean.big_image_url,
								simpleDraweeView);
					}
					PicItemsBean picItemsBean = new PicItemsBean();
					picItemsBean.item_id = leanOthersDetailItemsBean.item_id;
					picItemsBean.title = leanOthersDetailItemsBean.title;
					picItemsBean.image_url = leanOthersDetailItemsBean.image_url;
					picItemsBean.big_image_url = leanOthersDetailItemsBean.big_image_url;
					picItemsBean.big_image_height = leanOthersDetailItemsBean.big_image_height;
					picItemsBean.big_image_width = leanOthersDetailItemsBean.big_image_width;

					mPicItemsBeanList.add(picItemsBean);

					// The loop index is stored as the tag, so the click opens the picture viewer
					// at this image with the whole list.
					simpleDraweeView.setTag(i);
					simpleDraweeView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							int position = (Integer) v.getTag();
							Intent intent = new Intent(mContext,
									Lookpic_Viewpage_Activity.class);
							intent.putExtra("position", position);
							intent.putExtra("picItemsBeanList", mPicItemsBeanList);
							intent.putExtra(
									"LeanOthersDetailActivityOrFindIdeaDetailActivityCome",
									"2");// 1是从leanOthersDetailActivity过来的,2是从FindIdeaDetailActivity过来的
							startActivity(intent);
						}
					});
					Log.i("456451", "leanOthersDetailItemsBean.big_image_url ="
						+ leanOthersDetailItemsBean.big_image_url);

					ll_content_head.addView(itemView);
				}

			}

			// tabledata
			if (findIdeaDetailData.property != null) {
				// The property table is inflated once and appended after the pictures.
				TableData tableData = findIdeaDetailData.property;

				View tableView = LayoutInflater.from(mContext).inflate(
						R.layout.item_detail_table, null);
				TextView tv_house_type = (TextView) tableView
						.findViewById(R.id.tv_house_type);
				TextView tv_area = (TextView) tableView
						.findViewById(R.id.tv_area);
				TextView tv_project_type = (TextView) tableView
						.findViewById(R.id.tv_project_type);
				TextView tv_project_price = (TextView) tableView
						.findViewById(R.id.tv_project_price);
				TextView tv_project_stype = (TextView) tableView
						.findViewById(R.id.tv_project_stype);
				TextView tv_project_color = (TextView) tableView
						.findViewById(R.id.tv_project_color);
				TextView tv_project_location = (TextView) tableView
						.findViewById(R.id.tv_project_location);
				TextView tv_houses_name = (TextView) tableView
						.findViewById(R.id.tv_houses_name);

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
			
			Log.i("111","进来设置头部了");
			mAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * LinkMovementMethod is what routes taps on the text to its ClickableSpans.
	 */
	private void setCates(ArrayList<CatesnameBean> cates_name) {
		
		tv_section_head.setText(getClickableSpan(cates_name));
		tv_section_head.setMovementMethod(LinkMovementMethod
				.getInstance());
	}

	/*
	 * 设置 栏目支持点击
	 */
	private SpannableString getClickableSpan(final ArrayList<CatesnameBean> cates_name) {
		OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("111", "点击了第几个 =" + v.getTag());
				int position = (Integer) v.getTag();
			}
		};
		// Joins the names with " | " separators; names A and BB give "A | BB".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cates_name.size(); i++) {
			if (i == cates_name.size() - 1) {
				sb.append(cates_name.get(i).cate_name);
			} else {
				sb.append(cates_name.get(i).cate_name + " | ");
			}
		}
		// Spans cover only the names, never the separators. For "A | BB" the first span is 0..1
		// and the second 4..6, with startFrom jumping past the three separator characters each
		// time.
		int startFrom = 0;
		SpannableString spanableInfo = new SpannableString(sb.toString());
		StringBuilder sb2 = new StringBuilder();
		for (int i = 0; i < cates_name.size(); i++) {
			if (i == cates_name.size() - 1) {
				sb2.append(cates_name.get(i).cate_name);
				int endWith = sb2.length();
				spanableInfo.setSpan(new NolineClickable(l, i), startFrom,
						endWith, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				startFrom = endWith;
			} else {
				sb2.append(cates_name.get(i).cate_name + " | ");
				int endWith = sb2.length() - 3;
				spanableInfo.setSpan(new NolineClickable(l, i), startFrom,
						endWith, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				startFrom = endWith + 3;
			}

		}

		return spanableInfo;
	}

	/** 无下划线的可点击文字, 点击时把位置放进tag */
	class NolineClickable extends ClickableSpan implements OnClickListener {
		/**
		 * One listener is shared by every category span; the widget's tag tells it which span was
		 * tapped.
		 */
		private final OnClickListener mListener;
		private int position;

		/**
		 * position is the category's index in cates_name.
		 */
		public NolineClickable(OnClickListener l, int position) {
			mListener = l;
			this.position = position;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws the span text in the blue-green text color with no underline.
			ds.setColor(getResources()
					.getColor(R.color.text_blueColor_2aa8aa));
			ds.setUnderlineText(false); // 去掉下划线
		}

		@Override
		public void onClick(View widget) {
			// Because every span shares one listener, the index travels through the TextView's
			// tag, replacing any tag set before.
			widget.setTag(position);
			mListener.onClick(widget);
		}

	}

	/** 添加listview头部布局 */
	private void addHeadView() {
		// Inflates the header and keeps references to its views; the content stays empty until
		// setHeadView fills it from a reply.
		View headView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_findidea_detail_headview, null);
		tv_titleName_head = (TextView) headView
				.findViewById(R.id.tv_titleName);
		tv_followNum_head = (TextView) headView
				.findViewById(R.id.tv_followNum);
		tv_commentNum_head = (TextView) headView
				.findViewById(R.id.tv_commentNum);

		tv_nickName_head = (TextView) headView
				.findViewById(R.id.tv_nickName);
		tv_zhicheng_head = (TextView) headView
				.findViewById(R.id.tv_zhicheng);
		tv_section_head = (TextView) headView
				.findViewById(R.id.tv_section);
		
		ll_nickName_head = (LinearLayout) headView.findViewById(R.id.ll_nickName);
		
		iv_pic_logo_head = (CircleImageView) headView.findViewById(R.id.iv_pic_logo);
		
		ll_content_head = (LinearLayout) headView
				.findViewById(R.id.ll_content);
		
		// The header is a list header, so it scrolls together with the comment rows.
		actualListView.addHeaderView(headView);
		mAdapter.notifyDataSetChanged();
		
		
		// These header views share onClick with the title bar: the follow count likes the album
		// and the comment count moves the list selection.
		tv_followNum_head.setOnClickListener(this);
		tv_commentNum_head.setOnClickListener(this);
		ll_nickName_head.setOnClickListener(this);

	}
	
	/** 点赞评论接口 */
	private void doPraiseTask(final CommentContentBean commentContentBean) {
		// Posts comment/praise with the login ticket. On success it finds the comment by id in the
		// held list, adds one to like_num (e.g. "4" becomes "5"), sets comment_status to "yes" and
		// refreshes the adapter. The reply body is not inspected, and a failure only closes the
		// dialog.
		final String comment_id = commentContentBean.comment_id;
		showNetQueryDialog("点赞中~");
		RequestParams params = new RequestParams();
		params.put("ticket", GsonBeanUtils.getLoging().ticket);
		params.put("comment_id", commentContentBean.comment_id);
		HomeChartHttpClient.post2(mContext, "comment/praise",
				params, new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void failPageJian(int which) {

					}

					@Override
					public void dofail(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {

					}

					@Override
					public void doSuccess(int arg0, Header[] arg1,
							String resultString) {
						
						for (CommentContentBean commentContentBean : mCommentContentBeanList) {
							if(commentContentBean.comment_id.equals(comment_id)){
								commentContentBean.like_num = String.valueOf(Integer.valueOf(commentContentBean.like_num)+1);
								commentContentBean.comment_status = "yes";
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
	
	/**
	 * 关注灵感详情
	 */
	private void doalbumFollowTask(String ticket) {
		// Likes the album. onClick calls it only after the login and already-liked checks pass.
		showNetQueryDialog("点赞中~");
		RequestParams params = new RequestParams();
		params.put("ticket", ticket);
		params.put("album_id", album_id);
		HomeChartHttpClient.post2(mContext,"album/follow", params,
				new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void failPageJian(int which) {
						
					}

					@Override
					public void dofail(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
					}

					@Override
					public void doSuccess(int arg0, Header[] arg1,
							String resultString) {

						// Adds one to the stored follow_num for the header ("12" becomes "13"),
						// then sets follow_status to "yes" so a later tap stops at the
						// already-liked toast.
						tv_followNum_head.setText(String.valueOf(Integer.valueOf(mfindIdeaDetailMsg.data.follow_num)+1));
						activity_findidea_detail_zanToAlbum_tv.setText("1");
						CustomToast.showToast(mContext, "点赞成功~", 2000);
						mfindIdeaDetailMsg.data.follow_status = "yes";
						// drawable here is the field, since the local below is declared later, so
						// the header count and the bottom button get different icons.
						tv_followNum_head
						.setCompoundDrawables(drawable, null, null,
								null);
						Drawable drawable = getResources().getDrawable(
								R.drawable.praise_iocn_2);
						// 要为drawable添加边界，否则显示不出来
						drawable.setBounds(0, 0,
								drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						activity_findidea_detail_zanToAlbum_tv
								.setCompoundDrawables(drawable,
										null, null, null);

					}

					@Override
					public void onFinish() {
						super.onFinish();
						dismissNetQueryDialog();

					}

				});

	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		// Restores album_id from the key written in onSaveInstanceState.
		album_id = savedInstanceState.getString("album_id");
	}

}
