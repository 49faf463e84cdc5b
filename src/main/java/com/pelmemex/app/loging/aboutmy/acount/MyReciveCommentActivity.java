/*
 * Shows the logged-in user's received comments in a pull-to-refresh list, loaded ten at a time
 * from "user/receivecomment" with the login ticket. processLogic creates the shared list and
 * adapter and loads page one. A pull-down reloads page one and replaces the list; a pull-up
 * requests the next page and appends it. The fields page, oldPage, isRefresh and hasNoMoreData are
 * set by the pull callbacks and read later by the response handler, so each handler acts on the
 * mode chosen just before its request. Praise taps post to "comment/praise" and update the
 * matching item locally.
 */
package com.pelmemex.app.loging.aboutmy.acount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.inteface.ClickPraiseListener_MyAcount;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.MyReciveCommentBean;
import com.pelmemex.app.util.GsonBeanUtils.MyReciveCommentMsg;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

//我收到的评论界面
public class MyReciveCommentActivity extends BaseActivity
		implements OnRefreshListener2<ListView>, OnItemClickListener,
		ClickPraiseListener_MyAcount {
	@Override
	protected void parseIntentData() {

	}

	private TextView tilte_right_tv;
	private TextView tilte_back_tv;
	private TextView tv_tips_aboutData;
	private TextView tv_title;
	/**
	 * Shown by mhandler for two seconds after each successful refresh that returned comments.
	 */
	private TextView tv_refresh_tips;// 刷新提示语

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_outalbumshow);
	}

	@Override
	protected void findViewById() {
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);
		tilte_right_tv.setVisibility(View.GONE);
		tv_title.setText("收到的评论");
		tv_title.setTextColor(getResources().getColor(
				R.color.text_color_464646));
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tilte_back_tv.setOnClickListener(this);
		tv_refresh_tips = (TextView) findViewById(R.id.tv_refresh_tips);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH enables pulling down and pulling up, which arrive at onPullDownToRefresh and
		// onPullUpToRefresh.
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// This view only gets this activity as its click listener after a failed refresh in
		// dofail. The retry resets to page one in refresh mode, so a success replaces the list.
		case R.id.tv_tips_aboutData:
			page = 1;
			isRefresh = true;
			getDatafornet();
			break;

		case R.id.tilte_back_tv:
			finish();
			break;
		}

	}

	private PullToRefreshListView mPullRefreshListView;

	private Adapter_myReciveComment mAdapter;

	private ArrayList<MyReciveCommentBean> mMyReciveCommentBean;

	private final int PAGENUM = 10;
	/**
	 * page is the page being requested; oldPage is the last page that loaded, restored when a
	 * refresh fails.
	 */
	private int page = 1;
	private int oldPage = page;
	/**
	 * true means a successful response replaces the list; false means it is appended.
	 */
	private boolean isRefresh = true;
	/**
	 * Set when the server reports next == 0, which blocks further pull-ups; cleared by any
	 * successful refresh.
	 */
	private boolean hasNoMoreData = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any requestCode with RESULT_OK triggers this. It fetches page one directly, without
		// touching page or isRefresh, so paging state is kept.
		if (resultCode == Activity.RESULT_OK) {
			showNetQueryDialog("加载中~");
			RequestParams params = new RequestParams();
			params.put("num", PAGENUM);
			params.put("p", 1);
			params.put("ticket", GsonBeanUtils.getLoging().ticket);

			HomeChartHttpClient.post2(mContext, "user/receivecomment",
					params, new HomeAsyncHttpResponseHandler(mContext) {

						@Override
						public void failPageJian(int which) {

						}

						@Override
						public void dofail(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
						}

						@Override
						public void doSuccess(int arg0, Header[] arg1,
								String resultString) {

							Gson gson = new Gson();
							MyReciveCommentMsg myReciveCommentMsg = gson
									.fromJson(resultString,
											MyReciveCommentMsg.class);

							if (myReciveCommentMsg != null
									&& myReciveCommentMsg.data != null
									&& myReciveCommentMsg.data.comments != null) {

								// For each item already shown, the first returned comment with the
								// same comment_id is removed. The rest are put in front. Example:
								// list [A,B], response [C,A] leaves [C], giving [C,A,B].
								for (int i = 0; i < mMyReciveCommentBean.size(); i++) {
									String oldId = mMyReciveCommentBean
											.get(i).comment_id;

									for (int j = 0; j < myReciveCommentMsg.data.comments
											.size(); j++) {
										String newId = myReciveCommentMsg.data.comments
												.get(j).comment_id;

										if (oldId.equals(newId)) {
											myReciveCommentMsg.data.comments
													.remove(j);
											break;
										}
									}
								}
								if (myReciveCommentMsg.data.comments.size() > 0){
									mMyReciveCommentBean
									.addAll(0,
											myReciveCommentMsg.data.comments);
								}
								mAdapter.setNewData(mMyReciveCommentBean);
							}

						}

						@Override
						public void onFinish() {
							super.onFinish();
							dismissNetQueryDialog();
						}

					});

		}
	}

	@Override
	protected void processLogic() {
		ListView actualListView = mPullRefreshListView.getRefreshableView();

		// Created once. The adapter holds this same list, and later code mutates it and then calls
		// setNewData.
		mMyReciveCommentBean = new ArrayList<MyReciveCommentBean>();
		mAdapter = new Adapter_myReciveComment(mContext,
				mMyReciveCommentBean, this);

		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		// The dialog is dismissed in the request's onFinish.
		showNetQueryDialog("加载中~");
		getDatafornet();
	}

	// 加载网络

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		isRefresh = true;
		getDatafornet();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No request is made once the last page is known. The message is handled after this
		// callback returns, and then it ends the pull indicator.
		if (!hasNoMoreData) {
			// Incremented before the request; failPageJian undoes it if the request fails.
			page++;
			Log.i("111", "page =" + page);
			isRefresh = false;
			getDatafornet();
		} else {
			CustomToast.showToast(mContext, StaticMethodUtil.setResourcesString(
					mContext, R.string.has_nomore_data), 2000);
			mhandler.sendEmptyMessage(HASNODATA);
		}

	}

	private void getDatafornet() {
		RequestParams params = new RequestParams();
		params.put("num", PAGENUM);
		params.put("p", page);
		params.put("ticket", GsonBeanUtils.getLoging().ticket);
		mRequestHandle = HomeChartHttpClient.post2(mContext,
				"user/receivecomment", params,
				new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void failPageJian(int which) {
						// In append mode the increment is undone so the next pull-up retries the
						// same page: page 3 failing leaves page and oldPage at 2. In refresh mode
						// page goes back to oldPage, and the empty-data text is shown unless which
						// is 1.
						if (!isRefresh) {
							page--;
							oldPage = page;
						} else {
							page = oldPage;
							if (which != 1) {
								tv_tips_aboutData.setText("无相关数据");
								tv_tips_aboutData.setVisibility(View.VISIBLE);
							}
						}

					}

					@Override
					public void dofail(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						// Failed appends change nothing visible. Failed refreshes show a retry
						// prompt.
						if (isRefresh) {
							tv_tips_aboutData.setText("点击页面重新加载~");
							// The retry click is attached only here. onClick reloads the first
							// page as a refresh.
							tv_tips_aboutData.setOnClickListener(MyReciveCommentActivity.this);
							tv_tips_aboutData.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void doSuccess(int arg0, Header[] arg1,
							String resultString) {

						// The list is cleared only on success, so old items stay visible while a
						// refresh is pending or if it fails.
						if (isRefresh) {
							mMyReciveCommentBean.clear();
							hasNoMoreData = false;
						}
						tv_tips_aboutData.setVisibility(View.GONE);
						oldPage = page;
						Gson gson = new Gson();
						MyReciveCommentMsg myReciveCommentMsg = gson.fromJson(
								resultString, MyReciveCommentMsg.class);

						if (myReciveCommentMsg != null
								&& myReciveCommentMsg.data != null
								&& myReciveCommentMsg.data.comments != null
								&& myReciveCommentMsg.data.comments.size() > 0) {
							// next == 0 marks this page as the last one.
							if (myReciveCommentMsg.data.next == 0)
								hasNoMoreData = true;

							// Drops returned comments already in the list, as in onActivityResult,
							// but survivors are appended at the end instead of prepended.
							for (int i = 0; i < mMyReciveCommentBean.size(); i++) {
								String oldId = mMyReciveCommentBean.get(i).comment_id;

								for (int j = 0; j < myReciveCommentMsg.data.comments
										.size(); j++) {
									String newId = myReciveCommentMsg.data.comments
											.get(j).comment_id;

									if (oldId.equals(newId)) {
										myReciveCommentMsg.data.comments
												.remove(j);
										break;
									}
								}
							}
							if (myReciveCommentMsg.data.comments.size() > 0){
								mMyReciveCommentBean
								.addAll(myReciveCommentMsg.data.comments);
							}
								
							mAdapter.setNewData(mMyReciveCommentBean);
							if (isRefresh)
								mhandler.sendEmptyMessage(REFRESHTIPS);

						} else {
							// An empty page in append mode leaves the list as it is and does not
							// set hasNoMoreData.
							if (isRefresh) {
								mAdapter.setNewData(mMyReciveCommentBean);
								tv_tips_aboutData.setText("无相关数据");
								tv_tips_aboutData.setVisibility(View.VISIBLE);
							}
						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Running this in onFinish stops the pull indicator after both success and
						// failure.
						mPullRefreshListView.onRefreshComplete();
						dismissNetQueryDialog();
					}

				});

	}

	private final int REFRESHTIPS = 0x32145;
	private final int REFRESHTIPS_GONG = 0x32245;
	private final int HASNODATA = 0x33345;
	/**
	 * Created during field initialisation, so it runs on the thread that built the activity.
	 * REFRESHTIPS shows the tip and 2000 ms later sends REFRESHTIPS_GONG to hide it; HASNODATA
	 * only ends the pull indicator.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESHTIPS:
				tv_refresh_tips.setVisibility(View.VISIBLE);
				mhandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mhandler.sendEmptyMessage(REFRESHTIPS_GONG);
					}
				}, 2000);
				break;
			case REFRESHTIPS_GONG:
				tv_refresh_tips.setVisibility(View.GONE);
				break;

			case HASNODATA:
				mPullRefreshListView.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {

	}

	@Override
	public void doPraise(MyReciveCommentBean myReciveCommentBean) {
		final String comment_id = myReciveCommentBean.comment_id;
		// A status of "yes", in any case, means the user has already praised this comment, so only
		// a toast is shown.
		if (myReciveCommentBean.comment_status.equalsIgnoreCase("yes")) {
			CustomToast.showToast(mContext, "您已经点过赞~",2000);
		} else {
			showNetQueryDialog("点赞中~");
			RequestParams params = new RequestParams();
			params.put("comment_id", myReciveCommentBean.comment_id);
			HomeChartHttpClient.post2(mContext,
					"comment/praise", params,
					new HomeAsyncHttpResponseHandler(mContext) {

						@Override
						public void failPageJian(int which) {

						}

						@Override
						public void dofail(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {

						}

						@Override
						public void doSuccess(int arg0, Header[] arg1,
								String resultString) {
							// Matches by comment_id against the current list rather than the
							// tapped object, so an item that a refresh replaced still gets
							// updated. like_num must be a decimal string; "4" becomes "5".
							for (MyReciveCommentBean myReciveCommentBean : mMyReciveCommentBean) {
								if (myReciveCommentBean.comment_id
										.equals(comment_id)) {
									myReciveCommentBean.like_num = String
											.valueOf(Integer
													.valueOf(myReciveCommentBean.like_num)
													.intValue() + 1);
									myReciveCommentBean.comment_status = "yes";
									// Only the first matching item is changed.
									mAdapter.setNewData(mMyReciveCommentBean);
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

	}
}
