/*
 * Shows the items of one album in a paged pull-to-refresh grid and opens ShoppingDetailActivity
 * with the tapped item's item_id. album_id and album_name come from the intent or from saved
 * state: album_id goes into every item/itemshow request, and album_name becomes the title.
 * Pull-down reloads page 1 and replaces mShoppingBeanList, while pull-up requests the next page of
 * 20 and appends it. page, oldPage, isRefresh and hasNoMoreData are shared between the pull
 * callbacks and the response callbacks in loadPicFromNet. mhandler ends the pull animation when no
 * request is made and shows tv_refresh_tips for two seconds after a refresh.
 */
package com.pelmemex.app.designers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.more.Fragment_shopping_adapter;
import com.pelmemex.app.more.ShoppingDetailActivity;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 设计师店铺介绍
 * 用来展示设计师店铺-某一个店铺的信息
 */
public class DesignersShopCommonityActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<GridView> {
	private String album_name;

	private GridView mGridView;
	private PullToRefreshGridView mPullRefreshGridView;
	private ArrayList<GsonBeanUtils.ShoppingBean> mShoppingBeanList;
	private Fragment_shopping_adapter mAdapter;

	/**
	 * Page size, sent as "num"; twice the album list's page size.
	 */
	private final int NUM = 20;// 条目数量
	private int page = 1;// 页码
	/**
	 * Last page that loaded successfully; a failed refresh restores page to it.
	 */
	private int oldPage = 1;// 旧的页码
	private TextView tv_refresh_tips, tv_tips_aboutData;
	private boolean isRefresh = true;// 是否需要刷新
	private boolean hasNoMoreData = false;
	/**
	 * Sent with every request; replaced by the intent extra or the saved value.
	 */
	private String album_id = "";
	private TextView tilte_back_tv, tv_title, tilte_right_tv;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so getIntentSaveData can restore both values when the activity is recreated.
		outState.putString("album_id", album_id);
		outState.putString("album_name", album_name);

	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		album_id = savedInstanceState.getString("album_id");
		album_name = savedInstanceState.getString("album_name");

	}

	@Override
	protected void parseIntentData() {
		Intent intent = getIntent();
		album_id = intent.getStringExtra("album_id");
		album_name = intent.getStringExtra("album_name");

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_designers_shopcommonity);
	}

	@Override
	protected void findViewById() {
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		// The inner grid receives the adapter and the item listener in processLogic.
		mGridView = mPullRefreshGridView.getRefreshableView();

		this.tv_refresh_tips = (TextView) findViewById(R.id.tv_refresh_tips);
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);

		tilte_right_tv.setVisibility(View.GONE);
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tv_title.setTextColor(getResources().getColor(
				R.color.text_color_464646));
		// album_name must be set before this runs.
		tv_title.setText(album_name);
		tilte_back_tv.setOnClickListener(this);
		mPullRefreshGridView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only reachable after dofail attached the listener; it retries page 1 as a refresh.
		case R.id.tv_tips_aboutData:
			page = 1;
			isRefresh = true;
			loadPicFromNet();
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
		// The list is shared with the adapter and changed in place by doSuccess.
		mShoppingBeanList = new ArrayList<GsonBeanUtils.ShoppingBean>();

		mAdapter = new Fragment_shopping_adapter(mContext, mShoppingBeanList);

		mGridView.setAdapter(mAdapter);

		// Grid positions map straight onto mShoppingBeanList with no offset.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						ShoppingDetailActivity.class);
				intent.putExtra("item_id", mShoppingBeanList.get(position).item_id);
				startActivity(intent);

			}
		});
		// First load; unlike the album list, no loading dialog is shown.
		loadPicFromNet();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		page = 1;
		isRefresh = true;
		loadPicFromNet();
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// The else branch sends no request, so it posts HASNOMOREDATA to end the pull animation.
		if (hasNoMoreData == false) {// 有更多数据
			// If this load fails, failPageJian steps page back by one.
			++page;// 数据加1
			Log.i("111", "page =" + page);
			isRefresh = false;// 不刷新
			loadPicFromNet();
		} else {
			CustomToast.showToast(mContext,
					StaticMethodUtil.setResourcesString(mContext,
							R.string.has_nomore_data), 2000);
			mhandler.sendEmptyMessage(HASNOMOREDATA);
		}
	}

	// 加载网络数据
	private void loadPicFromNet() {
		RequestParams params = new RequestParams();
		params.put("p", page);
		params.put("num", NUM);
		params.put("album_id", album_id);
		if (GsonBeanUtils.getLoging() != null) {
			params.put("ticket", GsonBeanUtils.getLoging().ticket);
		}

		mRequestHandle = HomeChartHttpClient.post2(mContext,
				"item/itemshow", params, new HomeAsyncHttpResponseHandler(
						mContext) {

					@Override
					public void failPageJian(int which) {
						// Same rollback as the album list: if page 3 fails to load more, it
						// returns to 2 and oldPage becomes 2. A failed refresh restores oldPage
						// and shows the empty tip unless which is 1.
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
							tv_tips_aboutData
									.setOnClickListener(DesignersShopCommonityActivity.this);
							tv_tips_aboutData.setVisibility(View.VISIBLE);
						}

					}

					@Override
					public void doSuccess(int statusCode, Header[] headers,
							String resultString) {
						if (isRefresh) {
							mShoppingBeanList.clear();
						}
						tv_tips_aboutData.setVisibility(View.GONE);// 数据隐藏
						// Cleared on every success, including load-more, and set again only when
						// next == 0. A response without data therefore leaves pull-up enabled.
						hasNoMoreData = false;
						// gson解析
						oldPage = page;
						Gson gson = new Gson();
						GsonBeanUtils.ShoppingMsg shoppingMsg = gson.fromJson(resultString,
								GsonBeanUtils.ShoppingMsg.class);
						if (shoppingMsg != null && shoppingMsg.data != null) {
							// next is read even when items is missing.
							if (shoppingMsg.data.next == 0) {// 数据被取完
								hasNoMoreData = true;
							}
						}

						// When items is null, a refresh still tells the adapter about the cleared
						// list, but shows no empty tip.
						if (shoppingMsg != null && shoppingMsg.data != null
								&& shoppingMsg.data.items != null) {

							// 去掉已经在列表中的重复条目
							for (int i = 0; i < mShoppingBeanList.size(); i++) {
								// For each item already shown, the first new item with the same
								// item_id is removed. For example, if A and B are held and the
								// page brings B and C, only C is appended. Existing item_id values
								// must be non-null.
								String oldId = mShoppingBeanList.get(i).item_id;
								for (int j = 0; j < shoppingMsg.data.items
										.size(); j++) {
									String newId = shoppingMsg.data.items
											.get(j).item_id;
									if (oldId.equals(newId)) {
										shoppingMsg.data.items.remove(j);
										break;
									}
								}
							}

							if (shoppingMsg.data.items.size() > 0) {
								mShoppingBeanList
										.addAll(shoppingMsg.data.items);
							}
							// The adapter receives the same list instance it already holds.
							mAdapter.setNewData(mShoppingBeanList);
							if (isRefresh) {
								mhandler.sendEmptyMessage(REFRESHTIPS);
							}
						} else if (isRefresh) {
							mAdapter.setNewData(mShoppingBeanList);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Only ends the pull animation; there is no dialog to close here.
						mPullRefreshGridView.onRefreshComplete();
					};

				});
	}

	/**
	 * Message codes for mhandler; the values only need to differ from each other.
	 */
	private final int HASNOMOREDATA = 0X321;
	private final int REFRESHTIPS = 205125;
	private final int REFRESHTIPS_GONG = 205381;
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HASNOMOREDATA:
				mPullRefreshGridView.onRefreshComplete();
				break;
			case REFRESHTIPS:
				// Shows the tip, then posts REFRESHTIPS_GONG after 2000 ms to hide it again.
				tv_refresh_tips.setVisibility(View.VISIBLE);
				// 我让它两秒消失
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
}
