/*
 * Shows one photo item: a header with the image, its description, author, album name and collector
 * count, above a list of users who collected it that grows as the user pulls up. The item id,
 * title and a PicItemsBean arrive as intent extras or saved state. findViewById wires the views,
 * fills the share fields from that bean and builds the list, then processLogic sends the first
 * photo/detail request. Each response refills the header through setHeadView and appends
 * collectors not already listed, matched by album_id. Pulling up requests the next collector page
 * until the server reports none left; the bottom buttons share, save to an album after login, or
 * close the page.
 */
package com.pelmemex.app.lookpicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.designers.DesignersDetailActivity;
import com.pelmemex.app.loging.LogingDialog;
import com.pelmemex.app.loging.LogingDialog.HasLogingInListener;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.Collection_userBean;
import com.pelmemex.app.util.GsonBeanUtils.PhotoDetailData;
import com.pelmemex.app.util.GsonBeanUtils.PhotoDetailMsg;
import com.pelmemex.app.util.GsonBeanUtils.PicItemsBean;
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

public class Photo_anli_detailActivity extends BaseActivity {

	private PullToRefreshListView mPullRefreshListView;
	private View headView;
	private Adapter_photo_anli_detail mAdapter_photo_anli_detail;
	/**
	 * Backing list handed to the adapter; the response handler appends to this same instance and
	 * passes it back through setNewData.
	 */
	private ArrayList<GsonBeanUtils.Collection_userBean> mCollection_userBeanList;
	private String titleName;
	private PicItemsBean mpicItemsBean;
	private String mAlbum_id;
	private String item_id;
	private String user_id;

	/**
	 * p and num are sent with every request but stay at 1 and 10; only user_page moves between
	 * requests.
	 */
	private int p = 1;
	private int num = 10;
	/**
	 * Starts at 1, rises by one on each pull-up and falls back by one in failPageJian while above
	 * 1.
	 */
	private int user_page = 1;// [int]（对收藏者分页使用）
	private int user_num = 10;// [int]（对收藏者分页使用）
	/**
	 * Becomes true once a response carries user_collection.next == 0 and is never cleared, so
	 * later pull-ups only show a toast.
	 */
	private boolean hasnomoreData = false;

	/**
	 * Message code that makes hanlder end the pull-to-refresh animation.
	 */
	private final int NOMOREDATA = 2403;

	private String shareTitle;
	private String shareContent;
	private String shareContentUrl;
	private String shareImageUrl;
	/**
	 * Share controller, used in onActivityResult to pass single-sign-on results back to the share
	 * service.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	@Override
	protected void parseIntentData() {
		Intent intent = getIntent();
		item_id = intent.getStringExtra("item_id");
		titleName = intent.getStringExtra("titleName");
		mpicItemsBean = (PicItemsBean) intent
				.getParcelableExtra("picItemsBean");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putString("item_id", item_id);
			outState.putString("titleName", titleName);
			outState.putString("titleName", titleName);
			outState.putParcelable("picItemsBean", mpicItemsBean);
		}

	}

	/**
	 * Restores the same three keys that onSaveInstanceState writes.
	 */
	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		item_id = savedInstanceState.getString("item_id");
		titleName = savedInstanceState.getString("titleName");
		mpicItemsBean = (PicItemsBean) savedInstanceState.getParcelable("picItemsBean");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_lookpicdetail);
	}

	/**
	 * Ends the refresh through the main-thread message queue, so the call runs after onRefresh has
	 * returned rather than inside it.
	 */
	Handler hanlder = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NOMOREDATA:
				mPullRefreshListView.onRefreshComplete();

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void findViewById() {
		// Inflated without a parent; setListView later adds it to the list as a header, so it
		// scrolls with the collectors.
		headView = LayoutInflater.from(mContext).inflate(
				R.layout.headview_loopicdetail_pulltorefreshscrollview, null);

		item_lookpicdetail_colletionNum_tv = (TextView) headView
				.findViewById(R.id.item_lookpicdetail_colletionNum_tv);

		headview_lookpicdetail_name_tv = (TextView) headView
				.findViewById(R.id.headview_lookpicdetail_name_tv);

		headview_lookpicdetail_description_tv = (TextView) headView
				.findViewById(R.id.headview_lookpicdetail_description_tv);

		headview_lookpicdetail_company_tv = (TextView) headView
				.findViewById(R.id.headview_lookpicdetail_company_tv);

		headview_lookpicdetail_nickName_tv = (TextView) headView
				.findViewById(R.id.headview_lookpicdetail_nickName_tv);
		headview_tv_miaoshu = (TextView) headView
				.findViewById(R.id.tv_miaoshu);
		head_tips_noCollect_tv = (TextView) headView
				.findViewById(R.id.tips_noCollect_tv);

		iv_pic_logo = (CircleImageView) headView.findViewById(R.id.iv_pic_logo);

		my_image_view = (SimpleDraweeView) headView
				.findViewById(R.id.my_image_view);

		headview_lookpicdetail_hostUser_rl = (RelativeLayout) headView
				.findViewById(R.id.headview_lookpicdetail_hostUser_rl);

		// Lives in the activity layout, not the header; the request callbacks show it for errors
		// and it becomes a retry button after a failure.
		tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);

		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);

		tv_title_left = (TextView) findViewById(R.id.tv_title_left);

		tv_title_left.setText(titleName);
		my_image_view.setOnClickListener(this);
		tilte_back_tv.setOnClickListener(this);
		headview_lookpicdetail_hostUser_rl.setOnClickListener(this);

		// 底部按钮
		lookpicViewpage_share_iv = (ImageView) findViewById(R.id.lookpicViewpage_share_iv);
		lookpicViewpage_save_tv = (TextView) findViewById(R.id.lookpicViewpage_save_tv);
		lookpicViewpage_detail_iv = (ImageView) findViewById(R.id.lookpicViewpage_detail_iv);
		lookpicViewpage_share_iv.setOnClickListener(this);
		lookpicViewpage_save_tv.setOnClickListener(this);
		lookpicViewpage_detail_iv.setOnClickListener(this);

		// Share fields come only from the intent bean, so they are ready before any response
		// arrives.
		setShareContent();
		setListView();
	}

	/**
	 * True until the first successful response; while it stays true, failures show a message in
	 * tv_tips_aboutData.
	 */
	private boolean isRefresh = true;

	private void setListView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pulling up from the bottom triggers onRefresh, so there is no pull-down reload.
		mPullRefreshListView.setMode(Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Example: with user_page 1, a pull-up makes it 2 and requests page 2; if that
				// call fails, failPageJian lowers it to 1 again.
				if (!hasnomoreData) {
					user_page++;
					getDetailTask();
				} else {
					CustomToast.showToast(mContext, "没有更多收藏者了~", 2000);
					hanlder.sendEmptyMessage(NOMOREDATA);
				}
			}

		});
		// Add an end-of-list listener
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});

		// The header is added before setAdapter, the order older ListView versions require for
		// header views.
		ListView actualListView = mPullRefreshListView.getRefreshableView();

		mCollection_userBeanList = new ArrayList<GsonBeanUtils.Collection_userBean>();
		mAdapter_photo_anli_detail = new Adapter_photo_anli_detail(mContext, mCollection_userBeanList);
		actualListView.addHeaderView(headView);
		actualListView.setAdapter(mAdapter_photo_anli_detail);

	}

	@Override
	protected void processLogic() {
		// The loading dialog is dismissed in the request's onFinish, whether the call succeeds or
		// fails.
		showNetQueryDialog("加载中~");
		getDetailTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reached only after dofail has made the tips view clickable; it repeats the request with
		// the current page values.
		case R.id.tv_tips_aboutData:
			getDetailTask();
			break;

		case R.id.lookpicViewpage_share_iv:
			CustomShareBoard customShareBoard = new CustomShareBoard(
					(Activity) mContext, shareTitle, shareContent,
					shareContentUrl, shareImageUrl);
			customShareBoard.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			break;

		case R.id.lookpicViewpage_save_tv:
			// Without a login, the login dialog's callback continues to the save screen once the
			// user has logged in.
			if (GsonBeanUtils.getLoging() != null) {
				goToSaveInAlumActivity();
			} else {
				LogingDialog logingDialog = StaticMethodUtil
						.showLogingDialog(mContext);
				logingDialog
						.setHasLogingInListener(new HasLogingInListener() {

							@Override
							public void OnhaslogingIistener() {
								goToSaveInAlumActivity();
							}
						});
			}

			break;

		case R.id.lookpicViewpage_detail_iv:
		case R.id.tilte_back_tv:
			finish();
			break;

		case R.id.my_image_view:
			// mAlbum_id is set only by a successful response with data, so before that a tap on
			// the image does nothing.
			if (TextUtils.isEmpty(mAlbum_id)) {

			} else {
				Intent intent = new Intent(mContext, FindIdeaDetailActivity.class);
				intent.putExtra("album_id", mAlbum_id);
				startActivity(intent);
			}
			break;

		case R.id.headview_lookpicdetail_hostUser_rl:

			// user_id comes from the author shown in the header; before any response it is empty
			// and a toast is shown instead.
			if (!TextUtils.isEmpty(user_id)) {
				Intent intent = new Intent(mContext, DesignersDetailActivity.class);
				intent.putExtra("user_id", user_id);
				startActivity(intent);
			} else {
				CustomToast.showToast(mContext, "没有相关数据", 2000);
			}
			break;

		default:
			break;
		}

	}


	private void goToSaveInAlumActivity() {
		Intent intent = new Intent(mContext, SaveInAlumActivity.class);
		// Reads from the intent bean, so the save screen needs picItemsBean to have been passed
		// in.
		intent.putExtra("item_id", mpicItemsBean.item_id);
		intent.putExtra("pic_url", mpicItemsBean.big_image_url);
		startActivity(intent);
	}

	private void getDetailTask() {

		RequestParams params = new RequestParams();
		params.put("item_id", item_id);
		params.put("p", p);
		params.put("num", num);
		params.put("user_page", user_page);// [int]（对收藏者分页使用）
		params.put("user_num", user_num);// [int]（对收藏者分页使用）
		// The login ticket is added only when a login exists; otherwise the request goes out
		// without it.
		if (GsonBeanUtils.getLoging() != null) {
			params.put("ticket", GsonBeanUtils.getLoging().ticket);
		}

		mRequestHandle = HomeChartHttpClient.post2(mContext, "photo/detail",
				params, new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void failPageJian(int which) {
						// 请求失败时回退页码: only a pull-up raised it (the first load and its retry ask
						// for page 1)
						if (user_page > 1) {
							user_page--;
						}
						if (isRefresh && which != 1) {
							tv_tips_aboutData.setText("无相关数据~");
							tv_tips_aboutData.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void dofail(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						// Before the first success, the tip turns into a tap-to-reload prompt
						// whose click goes to onClick's tv_tips_aboutData case.
						if (isRefresh) {
							tv_tips_aboutData.setText("点击页面重新加载~");
							tv_tips_aboutData
									.setOnClickListener(Photo_anli_detailActivity.this);
							tv_tips_aboutData.setVisibility(View.VISIBLE);
						}

					}

					@Override
					public void doSuccess(int arg0, Header[] arg1,
							String resultString) {
						// After the first success, later failures on pull-up leave the tips view
						// hidden.
						isRefresh = false;
						tv_tips_aboutData.setVisibility(View.GONE);
						Gson gson = new Gson();
						PhotoDetailMsg photoDetailMsg = gson.fromJson(
								resultString, PhotoDetailMsg.class);

						// Runs for every page, so each pull-up also rewrites the header with that
						// response's data.
						setHeadView(photoDetailMsg);

						if (photoDetailMsg.data != null) {
							mAlbum_id = photoDetailMsg.data.album.album_id;
							ArrayList<Collection_userBean> newCollection_userBean = photoDetailMsg.data.user_collection != null
									? photoDetailMsg.data.user_collection.user : null;

							// 如果移动到最后一个，新获取的为0，在之前获取的页面的最后一个，增加一个已经到最后一个的提示----通过标志和下一页已经为0来判断
							if (photoDetailMsg.data.user_collection != null
									&& photoDetailMsg.data.user_collection.next == 0) {
								hasnomoreData = true;
							}

							// For each collector already listed, removes the first new entry with
							// the same album_id. Example: listed [A, B] and new [B, C] becomes new
							// [C], giving [A, B, C].
							if (newCollection_userBean != null) {
								// 判断新获取得到收藏者和就得收藏者的id是否相同，相同就remove
								for (int i = 0; i < mCollection_userBeanList
										.size(); i++) {
									String album_id = mCollection_userBeanList
											.get(i).album_id;

									for (int j = 0; j < newCollection_userBean
											.size(); j++) {

										String newualbum_id = newCollection_userBean
												.get(j).album_id;

										if (TextUtils.equals(album_id, newualbum_id)) {
											newCollection_userBean.remove(j);
											break;
										}

									}
								}

								mCollection_userBeanList
										.addAll(newCollection_userBean);
								mAdapter_photo_anli_detail
										.setNewData(mCollection_userBeanList);
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after both success and failure, so the refresh animation and the
						// loading dialog always close.
						mPullRefreshListView.onRefreshComplete();
						dismissNetQueryDialog();
					};

				});
	}

	private CircleImageView iv_pic_logo;
	private TextView item_lookpicdetail_colletionNum_tv;
	private SimpleDraweeView my_image_view;
	private TextView headview_lookpicdetail_name_tv;// 设计师设计的
	private TextView headview_lookpicdetail_description_tv;// 查看介绍
	private TextView headview_lookpicdetail_company_tv;
	private TextView headview_lookpicdetail_nickName_tv;
	private TextView headview_tv_miaoshu;
	private TextView head_tips_noCollect_tv;

	private TextView tv_tips_aboutData;

	/** 用户图像 */
	private DisplayImageOptions options;
	private RelativeLayout headview_lookpicdetail_hostUser_rl;

	private TextView tilte_back_tv;

	private TextView tv_title_left;

	private ImageView lookpicViewpage_share_iv;

	private TextView lookpicViewpage_save_tv;

	private ImageView lookpicViewpage_detail_iv;

	private void setHeadView(PhotoDetailMsg photoDetailMsg) {
		// Null message or data leaves the header as it was.
		if (photoDetailMsg == null || photoDetailMsg.data == null) {
			return;
		} else {
			PhotoDetailData photoDetailData = photoDetailMsg.data;
			if (photoDetailData != null) {

				// 设置图片描述-----有图片描述时候
				String description = photoDetailData.description;

				// A description that is empty or only spaces hides both its label and its text,
				// and a fixed share text is used instead.
				if (!TextUtils.isEmpty(description)
						&& !TextUtils.isEmpty(description.trim())) {
					headview_lookpicdetail_description_tv.setText(description);
					shareContent = description;
				} else {

					headview_tv_miaoshu.setVisibility(View.GONE);
					headview_lookpicdetail_description_tv
							.setVisibility(View.GONE);

					shareContent = "上家图，找靠谱设计师，一起打造更美的家...";

				}

			}

			// 设置ivColcetion----Fresco设置

			int ScreeWidth = StaticMethodUtil.getScreenWidth(mContext);
			// The image fills the screen width at half that height; a 1080-pixel screen gives 1080
			// × 540.
			int ScreeHeight = ScreeWidth / 2;
			StaticMethodUtil.setPicHeighAndWidth_yuan(my_image_view,
					ScreeWidth, ScreeHeight);

			StaticMethodUtil.setFresceImage(photoDetailData.image_url,
					my_image_view);

			// 设置作者的用户名、职业、头像
			GsonBeanUtils.HostUser user = photoDetailData.user;

			headview_lookpicdetail_nickName_tv.setText(user.nickname);
			headview_lookpicdetail_company_tv.setText(user.profession);
			// Kept so a tap on the author row can open that designer's page.
			user_id = user.user_id;
			// 设置用户头像
			getOptions();
			ImageLoader.getInstance().displayImage(user.avatar, iv_pic_logo,
					options);

			// 设置专辑名
			headview_lookpicdetail_name_tv
					.setText(photoDetailData.album.album_name);

			// 设置收藏数
			if (photoDetailData.user_collection != null) {
				// Shows the total in parentheses, such as "(12)"; the no-collector tip is hidden
				// only when the total is above zero.
				item_lookpicdetail_colletionNum_tv.setText("("
						+ photoDetailData.user_collection.total + ")");

				if (photoDetailData.user_collection.total > 0) {
					head_tips_noCollect_tv.setVisibility(View.GONE);
				}
			}
			Log.i("111", "photoDetailData.album.items.title ="
					+ photoDetailData.album.items.title);
		}

	}

	private void getOptions() {
		// The default avatar appears while loading, on failure and for an empty URL; a loaded
		// image fades in over 300 ms and is cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.morentouxiang_touxiang)
				.showImageOnLoading(R.drawable.morentouxiang_touxiang)
				.showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer((new FadeInBitmapDisplayer(300))).build();
	}

	private void setShareContent() {
		// Without an intent bean the share fields stay null, and the share board receives nulls.
		if (mpicItemsBean != null) {
			shareTitle = mpicItemsBean.title;

			// The share link is a fixed base address followed by the item id.
			shareContentUrl = "http://m.sharesite.example/photo/" + mpicItemsBean.item_id;
			shareImageUrl = mpicItemsBean.big_image_url;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);

		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}
}
