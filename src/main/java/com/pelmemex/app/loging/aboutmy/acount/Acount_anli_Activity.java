/*
 * Shows a pull-to-refresh list of albums fetched page by page from the album/albumshow endpoint,
 * ten per page, and opens a detail screen when a row is tapped. Pulling down, or tapping the tip
 * text after a failed refresh, reloads page 1 and replaces the list. Pulling up requests the next
 * page and appends only albums whose ids are not already shown. The request callbacks share page,
 * oldPage, isRefresh and hasNoMoreData with the refresh listeners, so each caller sets page and
 * isRefresh before calling getDatafornet. A title-bar toggle switches every row between the image
 * layout and a compact layout through the adapter.
 */
package com.pelmemex.app.loging.aboutmy.acount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class Acount_anli_Activity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {
	/**
	 * Page size sent as num; paging stops on the server's next flag, not on a short page.
	 */
	private final int PAGENUM = 10;
	/**
	 * The page being requested; the pull listeners move it and the request callbacks roll it back
	 * on failure.
	 */
	private int page = 1;

	/**
	 * Last page that loaded successfully, which a failed refresh restores.
	 */
	private int oldPage = 1;
	/**
	 * True when the current request replaces the list from page 1, false when it appends; every
	 * callback branches on it.
	 */
	private boolean isRefresh = true;

	private TextView tilte_right_tv;

	private String type = "2";
	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Set once a response carries next == 0; pull-up then makes no request until a refresh clears
	 * it.
	 */
	private boolean hasNoMoreData = false;
	private String user_id = "";
	private String title_text = "";
	/**
	 * Compact mode flag, copied onto every bean so the adapter can pick the layout per row.
	 */
	private boolean noPic=false;
	@Override
	protected void parseIntentData() {
		Intent intent=getIntent();
		user_id=intent.getStringExtra("user_id");
		title_text=intent.getStringExtra("title_text");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_outalbumshow);

	}

	@Override
	protected void findViewById() {
		tv_refresh_tips = (TextView) findViewById(R.id.tv_refresh_tips);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		tilte_back_tv=(TextView) findViewById(R.id.tilte_back_tv);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tilte_right_tv=(TextView) findViewById(R.id.tilte_right_tv);
		tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);
		
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tv_title.setText(StaticMethodUtil.fromTextSmallCourseList("案例辑", R.color.text_color_464646, 20,title_text, R.color.text_color_464646, 14, mContext));
		tilte_right_tv.setText("精简模式");
		int tilte_right_tv_padding=StaticMethodUtil.dip2px(mContext, 8.0f);
		int tilte_right_tv_padding2=StaticMethodUtil.dip2px(mContext, 4.0f);
		tilte_right_tv.setPadding(tilte_right_tv_padding, tilte_right_tv_padding2, tilte_right_tv_padding, tilte_right_tv_padding2);
		tilte_right_tv.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
		tilte_right_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tilte_right_tv.setBackgroundResource(R.drawable.bg_greenline_whiteback);
		
		
		
		// BOTH enables pull-down for refresh and pull-up for the next page; both gestures land in
		// the listener methods below.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		

		tilte_back_tv.setOnClickListener(this);
		tilte_right_tv.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tips_aboutData:
			page = 1;
			isRefresh = true;
			getDatafornet();
			break;
		case R.id.tilte_back_tv:
			finish();
			break;
		case R.id.tilte_right_tv:
			// Flips the mode, rewrites the flag on every loaded bean and makes the adapter redraw;
			// the label names the mode the next tap switches to.
			noPic=!noPic;
			if (noPic) {
				tilte_right_tv.setText("标准模式");
				for(int i=0;i<mOutalbumshowBean.size();i++){
					mOutalbumshowBean.get(i).noPic=true;
				}
			} else {
				tilte_right_tv.setText("精简模式");
				for(int i=0;i<mOutalbumshowBean.size();i++){
					mOutalbumshowBean.get(i).noPic=false;
				}
			}
			mAdapter.setNewData(mOutalbumshowBean);
			break;

		default:
			break;
		}

	}

	private ArrayList<GsonBeanUtils.OutalbumshowBean> mOutalbumshowBean;
	private Adapter_acount_anli mAdapter;

	private TextView tv_refresh_tips;

	@Override
	protected void processLogic() {
		ListView actualListView = mPullRefreshListView.getRefreshableView();

		mOutalbumshowBean = new ArrayList<GsonBeanUtils.OutalbumshowBean>();

		mAdapter = new Adapter_acount_anli(mContext, mOutalbumshowBean);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

		// The dialog is shown only for the first load; onFinish dismisses it whatever the outcome.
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
		// When no more data is expected no request is sent, so onFinish never runs; the HASNODATA
		// message ends the pull-up spinner instead.
		if (!hasNoMoreData) {
			page++;

			Log.i("111", "page =" + page);
			isRefresh = false;
			getDatafornet();
		} else {
			CustomToast.showToast(
					mContext,
					StaticMethodUtil.setResourcesString(mContext,
							R.string.has_nomore_data), 2000);
			mhandler.sendEmptyMessage(HASNODATA);
		}

	}

	/**
	 * Distinct message codes handled by mhandler below.
	 */
	private final int REFRESHTIPS = 0x0032145;
	private final int REFRESHTIPS_GONG = 0x0032245;
	private final int HASNODATA = 0x0033345;
	private TextView tilte_back_tv;
	private TextView tv_title;
	private TextView tv_tips_aboutData;
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shows the refresh tip and schedules REFRESHTIPS_GONG 2000 ms later, so the tip stays
			// up for two seconds after a successful refresh.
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

			default:
				break;
			}

		};
	};

	/**
	 * Posts one page request with the current page, type and login ticket, keeping the handle in
	 * mRequestHandle.
	 */
	private void getDatafornet() {
		RequestParams params = new RequestParams();
		params.put("num", PAGENUM);
		params.put("p", page);
		params.put("type", type);
		params.put("ticket", GsonBeanUtils.getLoging().ticket);

		mRequestHandle = HomeChartHttpClient.post2(mContext, "album/albumshow", params,
				new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void failPageJian(int which) {
						// Example: loading more moves page from 2 to 3; if that fails, page drops
						// back to 2 so the next pull-up asks for 3 again. A failed refresh returns
						// to the last loaded page instead.
						if (!isRefresh) {
							page--;
							oldPage = page;
						} else {
							page = oldPage;
							if (which != 1) {
								tv_tips_aboutData.setText("无相关数据~");
								tv_tips_aboutData.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void dofail(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// The tip becomes a retry button only after a failed refresh. The retry
						// reloads the first page as a refresh.
						if (isRefresh) {
							tv_tips_aboutData.setText("点击页面重新加载~");
							tv_tips_aboutData
									.setOnClickListener(Acount_anli_Activity.this);
							tv_tips_aboutData.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void doSuccess(int statusCode, Header[] headers,
							String resultString) {
						// A refresh starts from an empty list and re-enables paging before the new
						// rows are merged.
						if (isRefresh) {
							mOutalbumshowBean.clear();
							hasNoMoreData = false;
						}
						tv_tips_aboutData.setVisibility(View.GONE);
						// Records the page that succeeded so a later failure can roll back to it.
						oldPage = page;

						Gson gson = new Gson();

						GsonBeanUtils.OutalbumshowMsg outalbumshowMsg = gson.fromJson(
								resultString, GsonBeanUtils.OutalbumshowMsg.class);

						if (outalbumshowMsg != null
								&& outalbumshowMsg.data != null
								&& outalbumshowMsg.data.albums != null
								&& outalbumshowMsg.data.albums.size() > 0) {

							// next 等于0 表示没有更多数据
							if (outalbumshowMsg.data.next == 0) {
								hasNoMoreData = true;
							}

							// Drops from the new page any album whose album_id is already listed;
							// each old row removes at most the first matching new entry. Example:
							// the list holds A and B, the response holds B and C, so only C is
							// appended.
							for (int i = 0; i < mOutalbumshowBean.size(); i++) {
								String oldId = mOutalbumshowBean.get(i).album_id;
								for (int j = 0; j < outalbumshowMsg.data.albums
										.size(); j++) {
									String newId = outalbumshowMsg.data.albums
											.get(j).album_id;
									if (oldId.equals(newId)) {
										outalbumshowMsg.data.albums.remove(j);
										break;
									}
								}
							}

							if (outalbumshowMsg.data.albums.size() > 0) {
								mOutalbumshowBean
										.addAll(outalbumshowMsg.data.albums);
							}
							// Appended beans arrive without the flag, so compact mode is reapplied
							// to all rows.
							if (noPic) {
								for (int i = 0; i < mOutalbumshowBean.size(); i++) {
									mOutalbumshowBean.get(i).noPic=true;
								}								
							}
								mAdapter.setNewData(mOutalbumshowBean);
							
							if (isRefresh) {
								mhandler.sendEmptyMessage(REFRESHTIPS);
							}

						} else {
							// An empty page while loading more changes nothing; on refresh the
							// cleared list is pushed to the adapter and the no-data tip is shown.
							if (isRefresh) {
								mAdapter.setNewData(mOutalbumshowBean);
								tv_tips_aboutData.setText("无相关数据~");
								tv_tips_aboutData.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after both success and failure, ending the pull gesture and
						// dismissing the first-load dialog.
						mPullRefreshListView.onRefreshComplete();

						dismissNetQueryDialog();
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position counts the list view's leading header row, so one is subtracted to index
		// the bean list.
		CustomToast.showToast(mContext,
				mOutalbumshowBean.get(position - 1).album_name, 2000);
		Intent intent = new Intent(mContext, FindIdeaDetailActivity.class);
		intent.putExtra("album_id", mOutalbumshowBean.get(position - 1).album_id);
		startActivity(intent);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the intent extras across recreation; getIntentSaveData reads them back.
		outState.putString("user_id", user_id);
		outState.putString("title_text", title_text);

	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		user_id = savedInstanceState.getString("user_id");
		title_text=savedInstanceState.getString("title_text");

	}

}
