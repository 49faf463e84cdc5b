/*
 * Shows a paged, pull-to-refresh list of albums loaded from the server and opens
 * DesignersShopCommonityActivity for the tapped album. Intent extras or saved state decide the
 * request: with personalCountFragmentCome set it posts to album/albumshow without a user_id,
 * otherwise to album/outalbumshow for user_id. Pull-down resets page to 1 and sets isRefresh, and
 * pull-up moves page forward. getDatafornet's callbacks then either replace or extend
 * mDesigerShopBean, record oldPage for rollback, and set hasNoMoreData from the response's next
 * flag. mhandler carries the delayed UI steps: ending the pull animation and showing
 * tv_refresh_tips for two seconds.
 */
package com.pelmemex.app.designers;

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
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 设计师店铺页面
 */
public class DesignersShopActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	/**
	 * Page size, sent as "num" with every request.
	 */
	private final int PAGENUM = 10;// 条目数量
	private int page = 1;// 页码
	/**
	 * Last page that loaded successfully; a failed refresh puts page back to this value.
	 */
	private int oldPage = 1;// 旧的页码

	private PullToRefreshListView mPullRefreshListView;
	private Adapter_designersShop mAdapter;
	/**
	 * True when the pending request replaces the list from page 1, false when it appends the next
	 * page; every response callback branches on it.
	 */
	private boolean isRefresh = true;// 是否需要刷新

	/**
	 * Sent unchanged as the "type" parameter on every request.
	 */
	private String type = "3";
	private ArrayList<GsonBeanUtils.DesigerShopBean> mDesigerShopBean;
	/**
	 * Set when a response carries next == 0; pull-up then sends no request and only shows a toast.
	 * A successful refresh clears it.
	 */
	private boolean hasNoMoreData = false;
	private TextView tv_tips_aboutData, tv_refresh_tips;
	private String user_id = "";
	private String title_name;
	private TextView tv_title, tilte_back_tv, tilte_right_tv;
	/**
	 * Selects the endpoint in getDatafornet and whether user_id is sent.
	 */
	private boolean personalCountFragmentCome = false;

	@Override
	protected void parseIntentData() {
		Intent intent = getIntent();
		this.user_id = intent.getStringExtra("user_id");
		this.title_name = intent.getStringExtra("title_name");
		this.personalCountFragmentCome = intent.getBooleanExtra(
				"personalCountFragmentCome", false);

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_outalbumshow);
	}

	@Override
	protected void findViewById() {
		this.tv_refresh_tips = (TextView) findViewById(R.id.tv_refresh_tips);
		this.mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		this.tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		this.tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		this.tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);
		this.tv_title = (TextView) findViewById(R.id.tv_title);
		this.tv_title
				.setTextColor(getResources().getColor(R.color.text_color_464646));
	
		// title_name must already be read from the intent or saved state before this runs.
		this.tv_title.setText(title_name);
		this.tilte_right_tv.setVisibility(View.GONE);
		this.tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);

		// The activity's onClick handles this view; tv_tips_aboutData gets the same listener only
		// after a failed refresh.
		this.tilte_back_tv.setOnClickListener(this);
		// BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only reachable after dofail attached the listener; it retries page 1 as a refresh.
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
		// The adapter and item listener go on the inner ListView. The list starts empty and
		// doSuccess fills this same instance in place.
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		mDesigerShopBean = new ArrayList<GsonBeanUtils.DesigerShopBean>();
		mAdapter = new Adapter_designersShop(mContext, mDesigerShopBean);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		// Only the first load shows the dialog; onFinish dismisses it after each request.
		showNetQueryDialog("加载中~");
		getDatafornet();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;// 从第一页开始
		isRefresh = true;
		getDatafornet();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The else branch makes no request, so it posts HASNODATA to end the pull animation that
		// onFinish would otherwise end.
		if (hasNoMoreData == false) {// 有更多数据
			// page moves forward before the request. If the load fails, failPageJian steps it
			// back, for example from 4 to 3.
			++page;
			Log.i("111", "page =" + page);
			isRefresh = false;
			getDatafornet();

		} else {
			CustomToast.showToast(mContext,
					StaticMethodUtil.setResourcesString(mContext,
							R.string.has_nomore_data), 2000);
			mhandler.sendEmptyMessage(HASNODATA);
		}
	}

	/**
	 * 获取网络数据
	 */
	private void getDatafornet() {
		String url = null;
		RequestParams params = new RequestParams();

		if (personalCountFragmentCome) {
			url = "album/albumshow";
		} else {
			params.put("user_id", user_id);
			url = "album/outalbumshow";
		}

		params.put("num", PAGENUM);
		params.put("p", page);
		params.put("type", type);
		// The ticket is added only when a login object exists.
		if (GsonBeanUtils.getLoging() != null) {
			params.put("ticket", GsonBeanUtils.getLoging().ticket);
		}
		
		mRequestHandle = HomeChartHttpClient.post2(mContext, url, params,
				new HomeAsyncHttpResponseHandler(mContext) {
					
					@Override
					public void failPageJian(int which) {
						// On a failed load-more, page 4 drops to 3 and oldPage becomes 3. On a
						// failed refresh, page returns to oldPage, and the empty tip shows unless
						// which is 1.
						if(isRefresh == false){//上拉加载失败，页码减一
							page = page - 1;
							oldPage = page;
						}else{
							if(which != 1){
								tv_tips_aboutData.setText("无相关数据~");
								tv_tips_aboutData.setVisibility(View.VISIBLE);
							}
							page = oldPage;
						}
							
					}
					@Override
					public void dofail(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Only a refresh failure shows the retry tip. Tapping it reloads
						// the first page as a refresh.
						if (isRefresh) {
							tv_tips_aboutData.setText("点击页面重新加载~");
							tv_tips_aboutData.setOnClickListener(DesignersShopActivity.this);
							tv_tips_aboutData.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void doSuccess(int statusCode, Header[] headers,
							String resultString) {
						// A refresh drops the old rows before merging and clears hasNoMoreData so
						// pull-up works again.
						if (isRefresh) {
							mDesigerShopBean.clear();
							hasNoMoreData = false;
						}
						tv_tips_aboutData.setVisibility(View.GONE);// 数据隐藏
						oldPage = page;
						Gson gson = new Gson();

						GsonBeanUtils.DesigerShopMsg desigerShopMsg = gson.fromJson(
								resultString, GsonBeanUtils.DesigerShopMsg.class);
						// Only a non-empty albums list is merged. When it is empty or missing, a
						// refresh shows the cleared list with the "no data" tip, and a load-more
						// changes nothing.
						if (desigerShopMsg != null
								&& desigerShopMsg.data != null
								&& desigerShopMsg.data.albums != null
								&& desigerShopMsg.data.albums.size() > 0) {
							if (desigerShopMsg.data.next == 0) {// 数据被取完
								hasNoMoreData = true;
							}

							// 去掉已经在列表中的重复条目
							for (int i = 0; i < mDesigerShopBean.size(); i++) {
								// For each row already shown, the first new album with the same
								// album_id is removed. For example, if A and B are held and the
								// page brings B and C, only C is appended. Existing album_id
								// values must be non-null for equals.
								String oldId = mDesigerShopBean.get(i).album_id;
								for (int j = 0; j < desigerShopMsg.data.albums
										.size(); j++) {
									String newId = desigerShopMsg.data.albums
											.get(j).album_id;
									if (oldId.equals(newId)) {
										desigerShopMsg.data.albums.remove(j);
										break;
									}

								}
							}

							if (desigerShopMsg.data.albums.size() > 0) {
								mDesigerShopBean
										.addAll(desigerShopMsg.data.albums);
							}
							// The adapter receives the same list instance it already holds.
							mAdapter.setNewData(mDesigerShopBean);
							// A successful refresh shows tv_refresh_tips for two seconds through
							// REFRESHTIPS.
							if (isRefresh) {
								mhandler.sendEmptyMessage(REFRESHTIPS);
							}
						} else {
							if (isRefresh) {
								mAdapter.setNewData(mDesigerShopBean);
								tv_tips_aboutData.setText("无相关数据~");
								tv_tips_aboutData.setVisibility(View.VISIBLE);
							}

						}

					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Ends the pull animation and closes the loading dialog once the request
						// finishes.
						mPullRefreshListView.onRefreshComplete();
						dismissNetQueryDialog();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mDeatilIntent = new Intent(mContext,
				DesignersShopCommonityActivity.class);
		mDeatilIntent
				.putExtra("album_id", mDesigerShopBean.get(position - 1).album_id);
		mDeatilIntent.putExtra("album_name",
				mDesigerShopBean.get(position - 1).album_name);
		startActivity(mDeatilIntent);
	}

	/**
	 * Message codes for mhandler; the values only need to differ from each other.
	 */
	private final int REFRESHTIPS = 205125;
	private final int REFRESHTIPS_GONG = 205381;
	private final int HASNODATA = 209733;
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HASNODATA:
				mPullRefreshListView.onRefreshComplete();

				break;
			case REFRESHTIPS:
				// Shows the tip, then posts REFRESHTIPS_GONG after 2000 ms to hide it. Each
				// refresh schedules its own hide.
				tv_refresh_tips.setVisibility(View.VISIBLE);
				// 让它两秒消失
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

			default:
				break;
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the three values parseIntentData reads, so getIntentSaveData can restore them.
		outState.putString("user_id", user_id);
		outState.putString("title_name", title_name);
		
		outState.putBoolean("personalCountFragmentCome", personalCountFragmentCome);
	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		user_id = savedInstanceState.getString("user_id");
		title_name = savedInstanceState.getString("title_name");
		personalCountFragmentCome = savedInstanceState.getBoolean("personalCountFragmentCome");
		
	}

}
