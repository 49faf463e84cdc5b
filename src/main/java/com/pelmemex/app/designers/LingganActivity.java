/*
 * Shows a paged, pull-to-refresh list of one user's albums, fetched from the album/outalbumshow
 * endpoint with type 5, and opens FindIdeaDetailActivity for a tapped row. Pulling down, or
 * tapping the retry text, reloads page 1 and replaces the list. Pulling up requests the next page
 * and appends it, until a response reports no next page. The pull callbacks and the response
 * handler share page, oldPage, isRefresh and hasNoMoreData, which let a failed request roll the
 * page number back. parseIntentData must run before findViewById, which reads title_name, and
 * findViewById before processLogic, which uses the list view and starts the first load.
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
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 设计师灵感
 * 
 *
 */
public class LingganActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{

	private TextView tilte_back_tv;   //返回
	private TextView tv_title;       //标题
	private TextView tilte_right_tv;   //右菜单（隐藏）
	
	private PullToRefreshListView mPullRefreshListView;
	private Adapter_linggan mAdapter;
	/**
	 * Backing list shared with the adapter; a successful refresh clears it and later pages are
	 * appended to it in place.
	 */
	private ArrayList<GsonBeanUtils.LingganBean> mLingganBean;
	
	private final int PAGENUM = 10;//每次获取的条数
	/**
	 * Page to request next; bumped before a pull-up request and rolled back if that request fails.
	 */
	private int page = 1;// 页码
	/**
	 * Last page that loaded successfully, used to restore page after a failed request.
	 */
	private int oldPage = 1;
	/**
	 * True for requests that replace the list from page 1, false for pull-up requests that append;
	 * every response callback branches on it.
	 */
	private boolean isRefresh = true;
	
	private String type = "5";
	/**
	 * Set when a response reports next == 0; blocks further pull-ups until a successful refresh
	 * clears it.
	 */
	private boolean hasNoMoreData = false;
	private String user_id = "";//设计师id
	private String title_name = "";//标题
	private TextView tv_refresh_tips;//刷新提示
	private TextView tv_tips_aboutData;//点击刷新数据
	/**
	 * Message codes handled by mhandler below.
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
		tv_title.setTextColor(getResources().getColor(R.color.text_color_464646));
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
		// Retry tap after a failed refresh: reload from page 1, replacing the list.
		case  R.id.tv_tips_aboutData:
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
		mLingganBean = new ArrayList<GsonBeanUtils.LingganBean>();
		mAdapter = new Adapter_linggan(mContext,mLingganBean);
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
		// Example: after page 3 loads with next != 0, a pull-up asks for page 4. Once a response
		// has had next == 0, no request is sent and only the pull indicator is reset.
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
		// The ticket is sent only when a login object exists; otherwise the request goes without
		// it.
		if (GsonBeanUtils.getLoging() != null) {
		  params.put("ticket", GsonBeanUtils.getLoging().ticket);
		}
		mRequestHandle = HomeChartHttpClient.post2(mContext, "album/outalbumshow", params, new HomeAsyncHttpResponseHandler(mContext) {
			@Override
			public void failPageJian(int which) {
				// Failed append: step back from the page just requested (4 -> 3) so the next
				// pull-up asks for it again. Failed refresh: page had been forced to 1, so restore
				// the last loaded page, and show the no-data tip unless which is 1.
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
					// The retry listener is attached only after a failed refresh. A tap reloads
					// the first page as a refresh.
					tv_tips_aboutData.setOnClickListener(LingganActivity.this);
					tv_tips_aboutData.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void doSuccess(int statusCode, Header[] headers,
					String result) {
				// A refresh empties the list and clears the end-of-data flag before the new page
				// is merged.
				if (isRefresh) {
					mLingganBean.clear();
					hasNoMoreData  = false;
				}
				tv_tips_aboutData.setVisibility(View.GONE);
				oldPage  =  page;
				Gson gson = new Gson();
				GsonBeanUtils.LingganMsg lingganMsg  = gson.fromJson(result, GsonBeanUtils.LingganMsg.class);
		        // Unparseable or empty payload: the list keeps what it has (emptied if this was a
		        // refresh) and the adapter is still refreshed.
		        if (lingganMsg == null || lingganMsg.data == null || lingganMsg.data.albums == null) {
		        	mAdapter.setNewData(mLingganBean);
		        	return;
		        }
		        if (lingganMsg.data.next==0) {
					hasNoMoreData = true;
				}
				//查找重复的内容，并删除
		        for (int i = 0; i < mLingganBean.size(); i++) {
		        	String oldId = mLingganBean.get(i).album_id;
		        	for (int jj = 0; jj < lingganMsg.data.albums.size(); jj++) {
		        		String newId = lingganMsg.data.albums.get(jj).album_id;
		        	     if (oldId.equals(newId)) {
				             lingganMsg.data.albums.remove(jj);
				             break;
				         }
					}
		         }
		         if (lingganMsg.data.albums.size()>0) {
				    mLingganBean.addAll(lingganMsg.data.albums);
				 }
				  mAdapter.setNewData(mLingganBean);
				  // The short refresh tip shows only after a refresh, not after a page is
				  // appended.
				  if (isRefresh) {
				     mhandler.sendEmptyMessage(REFRESHTIPS);
				  }
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Closes the pull indicator and the loading dialog opened in processLogic.
				mPullRefreshListView.onRefreshComplete();
				dismissNetQueryDialog();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent intent  =  new Intent(mContext, FindIdeaDetailActivity.class);
		// The row position is one ahead of the list index, so position 1 opens the first album.
		intent.putExtra("album_id", mLingganBean.get(position-1).album_id);
		startActivity(intent);
	}
	
	/**
	 * Created as a field while the activity is built, so it is bound to that thread's looper and
	 * its messages may touch views.
	 */
	Handler mhandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESHTIPS:
				// Shows the refresh tip, then hides it 2000 ms later through REFRESHTIPS_GONG.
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
				 // Ends the pull-up indicator when no request was sent.
				 mPullRefreshListView.onRefreshComplete();
				break;
			}
		};
	};
	// 保存数据，防止异常回收
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match those read back in getIntentSaveData.
		outState.putString("user_id", user_id);
		outState.putString("title_name", title_name);
	}
	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		// Restores the values written by onSaveInstanceState in place of the Intent extras.
		user_id = savedInstanceState.getString("user_id");
		title_name = savedInstanceState.getString("title_name");
	}
}
