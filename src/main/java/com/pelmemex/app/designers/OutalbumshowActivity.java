/*
 * Lists one user's albums from the album/outalbumshow endpoint with type 2, page by page with
 * pull-to-refresh in both directions, and opens LeanOthersDetailActivity with the tapped album's
 * id. A pull-down, or a tap on the retry text, asks for page 1 and replaces the list. A pull-up
 * asks for the following page and appends it, unless an earlier response reported no next page.
 * page, oldPage, isRefresh and hasNoMoreData are shared between the pull callbacks and the
 * response handler, which uses oldPage to undo the page bump when a request fails. title_name must
 * be read in parseIntentData before findViewById sets the title, and the views must exist before
 * processLogic starts the first load.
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
import com.pelmemex.app.more.leanothers.LeanOthersDetailActivity;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 出处
 * 
 *
 */
public class OutalbumshowActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{

	private TextView tilte_back_tv;   //返回
	private TextView tv_title;       //标题
	private TextView tilte_right_tv;   //右菜单（隐藏）
	
	private PullToRefreshListView mPullRefreshListView;
	private Adapter_outalbumshow mAdapter;
	/**
	 * List owned by the adapter as well; a refresh empties it and appended pages are added to the
	 * same object.
	 */
	private ArrayList<GsonBeanUtils.OutalbumshowBean> mOutalbumshowBean;
	
	private final int PAGENUM = 10;//每次获取的条数
	/**
	 * Next page to ask for; incremented by a pull-up and decremented again if that page fails.
	 */
	private int page = 1;// 页码
	/**
	 * Page of the last successful response; a failed refresh restores page from it.
	 */
	private int oldPage = 1;
	/**
	 * Chooses between replacing the list (true) and appending to it (false) in every response
	 * callback.
	 */
	private boolean isRefresh = true;
	
	private String type = "2";
	/**
	 * Becomes true when a response carries next == 0 and is cleared only by a successful refresh.
	 */
	private boolean hasNoMoreData = false;
	
	private String user_id = "";//设计师id
	private String title_name = "";//标题
	private TextView tv_refresh_tips;//刷新提示
	private TextView tv_tips_aboutData;//点击刷新数据
	
	/**
	 * What codes for mhandler.
	 */
	private final int REFRESHTIPS = 0x32145;
	private final int REFRESHTIPS_GONG = 0x32245;
	private final int HASNODATA = 0x33345;
	@Override
	protected void parseIntentData() {
		Intent intent = getIntent();
		user_id = intent.getStringExtra("user_id");
		title_name = intent.getStringExtra("title_name");
	}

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
		tv_title.setText(title_name);
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tilte_back_tv.setOnClickListener(this);
		
		tv_refresh_tips = (TextView) findViewById(R.id.tv_refresh_tips);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
	    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	    mPullRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry after a failed refresh: start again from page 1 as a refresh.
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
		mOutalbumshowBean = new ArrayList<GsonBeanUtils.OutalbumshowBean>();
		mAdapter = new Adapter_outalbumshow(mContext,mOutalbumshowBean);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		//初始化默认数据
		showNetQueryDialog("加载中~");
		getDatafornet();
	}
	
	// 下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		isRefresh = true;
		getDatafornet();
	}
	
	// 上拉刷新更多
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: page is 2 and more data exists, so the request is for page 3. After a next == 0
		// response, only a toast is shown and the indicator is released through the handler.
		if (!hasNoMoreData) {
			page++;
			Log.i("111", "page =" + page);
			isRefresh = false;
			getDatafornet();
		}else {
			CustomToast.showToast(mContext, StaticMethodUtil.setResourcesString(mContext, R.string.has_nomore_data), 2000);
			mhandler.sendEmptyMessage(HASNODATA);
		}
	}
	
	/**
	 * 获取网络数据
	 */
	private void getDatafornet() {
		RequestParams params = new RequestParams();
		params.put("num", 10);
		params.put("p", page);
		params.put("user_id", user_id);
		params.put("type", type);
		// Adds the login ticket only if a login object is present.
		if (GsonBeanUtils.getLoging() != null) {
		   params.put("ticket", GsonBeanUtils.getLoging().ticket);
		}
		mRequestHandle = HomeChartHttpClient.post2(mContext, "album/outalbumshow", params, new HomeAsyncHttpResponseHandler(mContext) {
			@Override
			public void failPageJian(int which) {
				// Append failed: page 3 drops back to 2 and oldPage follows. Refresh failed: page
				// returns from 1 to oldPage, and the no-data tip is shown unless which is 1.
				if (!isRefresh) {
					page-=1;
					oldPage = page;
				}else {
					if (which!=1) {
						tv_tips_aboutData.setText("无相关数据~");
						tv_tips_aboutData.setVisibility(View.VISIBLE);
					}
					page = oldPage;
				}
			}

			@Override
			public void dofail(int statusCode, Header[] headers,
					byte[] responseBody, Throwable arg3) {
				if (isRefresh) {
					tv_tips_aboutData.setText("点击页面重新加载~");
					// The retry tap is wired only after a failed refresh. It reloads the first
					// page as a refresh.
					tv_tips_aboutData.setOnClickListener(OutalbumshowActivity.this);
					tv_tips_aboutData.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void doSuccess(int statusCode, Header[] headers,
					String result) {
				// A successful refresh starts from an empty list with the end-of-data flag
				// cleared.
				if (isRefresh) {
					mOutalbumshowBean.clear();
					hasNoMoreData  = false;
				}
				tv_tips_aboutData.setVisibility(View.GONE);
				oldPage  =  page;
				Gson gson = new Gson();
				GsonBeanUtils.OutalbumshowMsg outalbumshowMsg  = gson.fromJson(result, GsonBeanUtils.OutalbumshowMsg.class);
		        // Nothing usable in the payload: keep the current list (empty after a refresh) and
		        // redraw.
		        if (outalbumshowMsg == null || outalbumshowMsg.data == null || outalbumshowMsg.data.albums == null) {
		        	mAdapter.setNewData(mOutalbumshowBean);
		        	return;
		        }
		        if (outalbumshowMsg.data.next==0) {
					hasNoMoreData = true;
				}
				//查找重复的内容，并删除
		        for (int i = 0; i < mOutalbumshowBean.size(); i++) {
		        	String oldId = mOutalbumshowBean.get(i).album_id;
		        	for (int jj = 0; jj < outalbumshowMsg.data.albums.size(); jj++) {
		        		String newId = outalbumshowMsg.data.albums.get(jj).album_id;
		        	     if (oldId.equals(newId)) {
		        	    	 outalbumshowMsg.data.albums.remove(jj);
				             break;
				         }
					}
		         }
		         if (outalbumshowMsg.data.albums.size()>0) {
					  mOutalbumshowBean.addAll(outalbumshowMsg.data.albums);
				 }
				  mAdapter.setNewData(mOutalbumshowBean);
				  // The brief tip is shown for refreshes only.
				  if (isRefresh) {
				     mhandler.sendEmptyMessage(REFRESHTIPS);
				  }
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Stops the pull animation and closes the loading dialog.
				mPullRefreshListView.onRefreshComplete();
				dismissNetQueryDialog();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent  =  new Intent(mContext, LeanOthersDetailActivity.class);
		// position counts one row before the first album, hence the -1; position 1 maps to index
		// 0.
		intent.putExtra("album_id", mOutalbumshowBean.get(position-1).album_id);
		startActivity(intent);
	}
	
	/**
	 * Bound to the looper of the thread that builds the activity, so handleMessage can update
	 * views.
	 */
	Handler mhandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESHTIPS:
				// Shows the tip and queues REFRESHTIPS_GONG to hide it after 2000 ms.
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
				 // Releases the pull-up indicator when the end of data stopped the request.
				 mPullRefreshListView.onRefreshComplete();
				break;
			}
		};
	};
	// 保存数据，防止异常回收
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back under the same keys in getIntentSaveData.
		outState.putString("user_id", user_id);
		outState.putString("title_name", title_name);
	}
	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		// Replaces the Intent extras with the values saved in onSaveInstanceState.
		user_id = savedInstanceState.getString("user_id");
		title_name = savedInstanceState.getString("title_name");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
