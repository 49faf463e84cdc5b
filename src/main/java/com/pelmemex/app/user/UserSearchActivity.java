/*
 * Runs a paged user search for the query passed in the intent, listing results in a
 * pull-to-refresh list and opening a user's detail page on tap. Pulling down reloads page 1 and
 * replaces the list; pulling up requests the next page and appends it, until the server reports no
 * next page or returns nothing. Each request shares the page, oldPage, isRefresh and hasNoMoreData
 * fields with its response callbacks. Those callbacks roll back the page on failure, show tips for
 * empty or failed states, and drop new users whose ids are already listed.
 */
package com.pelmemex.app.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.designers.DesignersDetailActivity;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 用户搜索页面
 * 
 */
@SuppressLint("HandlerLeak")
public class UserSearchActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	private PullToRefreshListView mPullRefreshListView;
	private Adapter_UserSearch mAdapter;
	private ArrayList<GsonBeanUtils.UserFitlerBean> mUserFitlerBean;
	private final int PAGENUM = 10;
	/**
	 * page is the page to request next; oldPage is the last page that loaded successfully, used to
	 * restore page after a failed refresh.
	 */
	private int page = 1, oldPage = page;
	/**
	 * isRefresh tells the callbacks whether the response replaces the list (first load, pull-down,
	 * retry) or extends it (pull-up).
	 */
	private boolean isRefresh = true, hasNoMoreData = false;
	private TextView tv_tips_aboutData;
	private TextView tv_refresh_tips, tilte_back_tv;
	private String searchContent = "";

	// 活动传递的参数
	@Override
	protected void parseIntentData() {
		searchContent = getIntent().getStringExtra("searchContent");
	}

	// 存储退出后的数据
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("searchContent", searchContent);
	}

	// 取得保存的数据
	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		searchContent = savedInstanceState.getString("searchContent");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_usersearch);
	}

	@Override
	protected void findViewById() {
		tv_refresh_tips = (TextView) findViewById(R.id.tv_refresh_tips);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tilte_back_tv.setOnClickListener(this);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The tip only gets this listener after a failed refresh, so tapping it retries from page
		// 1.
		case R.id.tv_tips_aboutData:
			page = 1;
			isRefresh = true;
			getDatafornet();
			break;
		case R.id.tilte_back_tv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		mUserFitlerBean = new ArrayList<GsonBeanUtils.UserFitlerBean>();
		mAdapter = new Adapter_UserSearch(mContext, mUserFitlerBean);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		showNetQueryDialog("加载中~");
		getDatafornet();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		isRefresh = true;
		getDatafornet();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!hasNoMoreData) {
			page++;
			Log.i("111", "page =" + page);
			isRefresh = false;
			getDatafornet();
		} else {
			CustomToast.showToast(mContext,
					StaticMethodUtil.setResourcesString(mContext,
							R.string.has_nomore_data), 2000);
			// No request is sent here, so no onFinish will end the pull-up indicator; the handler
			// ends it instead.
			mhandler.sendEmptyMessage(HASNODATA);
		}
	}

	// 加载数据
	private void getDatafornet() {
		RequestParams params = new RequestParams();
		params.put("q", searchContent);
		// Requests PAGENUM (10) users for the current page; the ticket is added only when a login
		// is stored.
		params.put("num", PAGENUM);
		params.put("p", page);
		if (GsonBeanUtils.getLoging() != null)
			params.put("ticket", GsonBeanUtils.getLoging().ticket);

		mRequestHandle = HomeChartHttpClient.post2(mContext,
				"user/searchuser", params,
				new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void failPageJian(int which) {
						// A failed pull-up steps the page back, e.g. a failure on page 3 returns
						// it to 2, so the next pull-up asks for 3 again.
						if (!isRefresh) {
							// 1.分页的页数减下来.
							page--;
							oldPage = page;
						} else {
							if (which != 1) {
								tv_tips_aboutData.setText("无相关数据~");
								tv_tips_aboutData.setVisibility(View.VISIBLE);
							}
							// A failed refresh restores the last loaded page: on page 3, pulling
							// down sets page 1, and on failure it returns to 3, so the next
							// pull-up asks for 4.
							page = oldPage;
						}

					}

					@Override
					public void dofail(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (isRefresh) {
							tv_tips_aboutData.setText("点击页面重新加载~");
							tv_tips_aboutData
									.setOnClickListener(UserSearchActivity.this);
							tv_tips_aboutData.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void doSuccess(int statusCode, Header[] headers,
							String resultString) {
						tv_tips_aboutData.setVisibility(View.GONE);// 每次都清理一遍
						if (isRefresh) {
							// The list is cleared only here, on a successful refresh response;
							// dofail leaves the old rows in place.
							mUserFitlerBean.clear();
							hasNoMoreData = false;
						}
						oldPage = page;
						Gson gson = new Gson();
						GsonBeanUtils.UserFitlerMsg userFitlerMsg = gson.fromJson(resultString,
								GsonBeanUtils.UserFitlerMsg.class);
						doAfeterSuccessGetFollows(userFitlerMsg);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after both success and failure, ending the pull indicator and the
						// loading dialog opened in processLogic.
						mPullRefreshListView.onRefreshComplete();
						dismissNetQueryDialog();
					}

				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are shifted down by one before indexing, matching one header row ahead of the
		// users in the pull-to-refresh list.
		if (mUserFitlerBean.get(position - 1).user_id != null) {
			Intent intent = new Intent(mContext, DesignersDetailActivity.class);
			intent.putExtra("user_id", mUserFitlerBean.get(position - 1).user_id);
			startActivity(intent);
		} else {
			CustomToast.showToast(mContext, "该用户不存在~", 2000);
		}
	}

	/**
	 * 实现对刷新数据后的处理
	 * 
	 * @param userFitlerMsg
	 *            参数
	 */
	private void doAfeterSuccessGetFollows(GsonBeanUtils.UserFitlerMsg userFitlerMsg) {
		// A missing or empty result marks the end of paging; on a refresh it also shows the
		// emptied list with a no-data tip.
		if (userFitlerMsg == null || userFitlerMsg.data == null
				|| userFitlerMsg.data.user == null
				|| userFitlerMsg.data.user.size() <= 0) {
			hasNoMoreData = true;
			if (isRefresh) {
				mAdapter.setNewData(mUserFitlerBean);
				tv_tips_aboutData.setText("无相关数据~");
				tv_tips_aboutData.setVisibility(View.VISIBLE);
			}
			return;
		} else {
			// A next value of 0 means there is no later page, so pull-up stops requesting.
			if(userFitlerMsg.data.next == 0)
				hasNoMoreData = true;
			/*
			 * 去掉新数据中与已有数据重复的用户
			 */
			for (int i = 0; i < mUserFitlerBean.size(); i++) {
				// For each listed user, the first new user with the same id is removed and the
				// scan stops; e.g. listed [A, B] and new [B, C] leave [C] to append. The scan for
				// that listed user also stops at the first null id on either side.
				String oldId = mUserFitlerBean.get(i).user_id;
				for (int j = 0; j < userFitlerMsg.data.user.size(); j++) {
					String newId = userFitlerMsg.data.user.get(j).user_id;
					if (newId == null || oldId == null)
						break;
					Log.i("888", "oldId =" + oldId + "newId =" + newId);
					if (oldId.equals(newId)) {
						userFitlerMsg.data.user.remove(j);
						break;
					}
				}
			}
			if (userFitlerMsg.data.user.size() > 0)
				mUserFitlerBean.addAll(userFitlerMsg.data.user);
			mAdapter.setNewData(mUserFitlerBean);
			if (isRefresh)
				mhandler.sendEmptyMessage(REFRESHTIPS);// 处理刷新逻辑
		}
	}

	/**
	 * Distinct message codes, used only as msg.what for mhandler.
	 */
	private final int REFRESHTIPS = 205125;
	private final int REFRESHTIPS_GONG = 205381;
	private final int HASNODATA = 209733;
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESHTIPS:
				tv_refresh_tips.setVisibility(View.VISIBLE);
				// Hides the tip 2000 ms after it appears, by sending a second message.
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
			default:
				break;
			}
		};
	};

}
