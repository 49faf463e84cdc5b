/*
 * Shows a paged, pull-to-refresh list of idea albums fetched from "idea/slist", with a search
 * popup and a category filter popup in the title bar. Every reload goes through getDatafornet,
 * which reads the shared paging state (page, oldPage, isRefresh, cate_id, searchContent) and posts
 * one request. Its callbacks apply the reply only if no newer request has started since.
 * Pull-down, the retry tip, a filter choice and fragmentOnresume all reset to page 1 with
 * isRefresh set; pull-up advances the page and appends. Filter options are fetched once from
 * "idea/filter", then kept and reused for the popup.
 */
package com.pelmemex.app.more.findidea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.BaseFragment_touxiang;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.search.popwindow.ShowSaiXuanFindIdeaPopWindow;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.FindIdeaBean;
import com.pelmemex.app.util.GsonBeanUtils.FindIdeaFitlerMsg;
import com.pelmemex.app.util.GsonBeanUtils.FindIdeaFitler_ideaBean;
import com.pelmemex.app.util.GsonBeanUtils.FindIdeaMsg;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class FindIdeaFragment extends BaseFragment_touxiang implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, ShowSaiXuanFindIdeaPopWindow.ShowSaiXuanFindIdeaPopwindowListener {
	/**
	 * Page size sent as "num"; a reply with any other count marks the end of the data.
	 */
	private final int	PAGENUM					= 10;
	private int			page					= 1;
	/**
	 * Last page that loaded successfully, used to roll back page when a request fails.
	 */
	private int			oldPage					= 1;
	private boolean		isRefresh				= true;
	/**
	 * Incremented per list request; callbacks compare their captured value to it so replies from
	 * superseded requests are dropped.
	 */
	private int			requestSeq				= 0;
	private PullToRefreshListView	mPullRefreshListView;
	private Fragment_findidea_adapter		mAdapter;
	private ArrayList<FindIdeaBean>	mFindIdeaBeanList;
	/**
	 * Static, so the value is shared by every instance; sent as "q" only when non-empty.
	 */
	public static String					searchContent;

	private String		cate_id					= "";
	private String		orderby					= "";

	private FindIdeaFitlerMsg	mFindIdeaFitlerMsg;

	/**
	 * Set when the last reply was short or empty; pull-up then shows a toast instead of
	 * requesting.
	 */
	private boolean		hasNoMoreData			= false;

	public FindIdeaFragment() {
	}

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_designers, null);
		return rootView;
	}

	@Override
	protected void findViewById(View view) {
		super.findViewById(view);
		statusBarHeight = StaticMethodUtil.getStatusBarHeight(mContext);
		main_title_iv_loging = (ImageView) view.findViewById(R.id.main_title_iv_loging);
		main_title_iv_serch = (ImageView) view.findViewById(R.id.main_title_iv_serch);
		rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		ll_parent = (RelativeLayout) view.findViewById(R.id.ll_parent);
		main_title_iv_saixuan = (ImageView) view.findViewById(R.id.main_title_iv_saixuan);
		tv_tips_aboutData = (TextView) view.findViewById(R.id.tv_tips_aboutData);
		// 设置监听
		main_title_iv_loging.setOnClickListener(this);
		main_title_iv_serch.setOnClickListener(this);
		main_title_iv_saixuan.setOnClickListener(this);
		tv_refresh_tips = (TextView) view.findViewById(R.id.tv_refresh_tips);

		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// 同时支持下拉刷新和上拉加载更多
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置监听
		mPullRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// This click listener is attached only after a failed refresh, so tapping the tip retries
		// the refresh from page 1.
		case R.id.tv_tips_aboutData:
			page = 1;
			isRefresh = true;
			getDatafornet();
			break;
		case R.id.main_title_iv_loging:
			StaticMethodUtil.openLogingActivity_leftButton(mContext);
			break;
		case R.id.main_title_iv_serch:
			// The popup must exist before showSearchBar, because that method's animation-end
			// callback shows it.
			mSearthViewPopWindow = new SearthViewPopWindow(mContext, 4);
			mSearthViewPopWindow.setOnDismissListener(this);
			showSearchBar();

			// 调用系统输入法
			InputMethodManager inputMethodManager = (InputMethodManager) ((Activity) mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard so the user can type in the search popup straight away.
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.main_title_iv_saixuan:
			// The first tap fetches the filter data and opens the popup from the success callback;
			// later taps reuse the stored result.
			if (!hasSuccessGetSaiXuanData)
				getSaixuanTask();
			else
				showSaiXuanDesignerPopWindow();
			break;
		}
	}

	private void showSaiXuanDesignerPopWindow() {
		// Fills the space between the title bar and the bottom radio group; for example 1920
		// screen − 60 status − 150 radio group − 144 title = 1566 px.
		int popWindowHeight = StaticMethodUtil.getScreenHeight(mContext) - statusBarHeight - MainActivity.ll_buttom_radioGrop.getHeight() - rl_title.getHeight();
		int popWindowWtiht = StaticMethodUtil.dip2px(mContext, 264);
		ShowSaiXuanFindIdeaPopWindow popwinDow = new ShowSaiXuanFindIdeaPopWindow(mContext, searchContent, popWindowHeight, popWindowWtiht, rl_title, mFindIdeaFitlerMsg,
				this);
		// The x offset puts the popup's right edge at the screen's right edge; with a 1080 px
		// screen and 264dp = 792 px at density 3, the offset is 288.
		popwinDow.showAsDropDown(rl_title, StaticMethodUtil.getScreenWidth(mContext) - popWindowWtiht, 0);
	}

	@Override
	protected void processLogic() {
		// Get the ListView and wire the listener
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		mFindIdeaBeanList = new ArrayList<FindIdeaBean>();
		mAdapter = new Fragment_findidea_adapter(mContext, mFindIdeaBeanList);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		// This dialog is shown only for the first load, and each list request's onFinish dismisses
		// it.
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
		// Pull-up moves page forward before the request; failPageJian moves it back if that page
		// fails.
		if (!hasNoMoreData) {
			page++;
			Log.i("111", "page =" + page);
			isRefresh = false;
			getDatafornet();
		} else {
			CustomToast.showToast(mContext, StaticMethodUtil.setResourcesString(mContext, R.string.has_nomore_data), 2000);
			// Sent through the handler so that onRefreshComplete runs later from the message
			// queue, not inside this pull callback.
			mhandler.sendEmptyMessage(HASNODATA);
		}

	}

	/**
	 * 获取网络数据
	 */
	private void getDatafornet() {
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(searchContent)) {
			params.put("q", searchContent);
		}
		params.put("num", PAGENUM);
		params.put("p", page);
		params.put("cate_id", cate_id);
		params.put("orderby", orderby);
		// Adds the login ticket only when GsonBeanUtils reports a login.
		if (GsonBeanUtils.getLoging() != null)
			params.put("ticket", GsonBeanUtils.getLoging().ticket);

		// Captured per request; a pull-down (seq 3) followed by a pull-up (seq 4) makes every
		// callback of request 3 return early.
		final int seq = ++requestSeq;
		mRequestHandle = HomeChartHttpClient.post2(mContext, "idea/slist", params, new HomeAsyncHttpResponseHandler(mContext) {

			@Override
			public void failPageJian(int which) {
				// A failed pull-up from page 3 sets page and oldPage to 2; a failed refresh
				// restores page to the last good page, so the next pull-up continues from there.
				if (seq != requestSeq) return;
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

			public void dofail(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (seq != requestSeq) return;

				// Only a failed refresh shows the retry tip, and its click listener is attached
				// here; a failed pull-up leaves the current list untouched.
				if (isRefresh) {
					tv_tips_aboutData.setText("点击页面重新加载~");
					tv_tips_aboutData.setOnClickListener(FindIdeaFragment.this);
					tv_tips_aboutData.setVisibility(View.VISIBLE);
				}
			}

			public void doSuccess(int statusCode, Header[] headers, final String resultString) {
				if (seq != requestSeq) return;
				// A refresh replaces the list, so the old rows are dropped before the new page is
				// merged.
				if (isRefresh) {
					mFindIdeaBeanList.clear();
				}
				tv_tips_aboutData.setVisibility(View.GONE);
				hasNoMoreData = false;
				// Records this page as the last good one for failPageJian to fall back to.
				oldPage = page;
				Gson gson = new Gson();
				java.util.List<FindIdeaBean> FindIdeatempDataList = null;
				FindIdeaMsg findIdeaMsg = gson.fromJson(resultString, FindIdeaMsg.class);
				if (findIdeaMsg != null && findIdeaMsg.data != null && findIdeaMsg.data.albums != null && findIdeaMsg.data.albums.size() > 0) {
					FindIdeatempDataList = findIdeaMsg.data.albums;
					// For example, 7 albums with PAGENUM 10 marks the end, so later pull-ups stop
					// requesting.
					if (FindIdeatempDataList.size() != PAGENUM) {
						hasNoMoreData = true;
					}
					// 去除与已有列表重复的条目
					for (int i = 0; i < mFindIdeaBeanList.size(); i++) {
						String albumId = mFindIdeaBeanList.get(i).album_id;
						for (int j = 0; j < FindIdeatempDataList.size(); j++) {
							String newAlbumId = FindIdeatempDataList.get(j).album_id;
							// Each existing album id removes at most its first match from the new
							// page before the inner loop moves to the next existing row.
							if (albumId.equals(newAlbumId)) {
								FindIdeatempDataList.remove(j);
								break;
							}
						}
					}
					if (FindIdeatempDataList.size() > 0)
						mFindIdeaBeanList.addAll(FindIdeatempDataList);

					// The adapter is given the same list object it already holds, so this mainly
					// triggers a redraw.
					mAdapter.setNewData(mFindIdeaBeanList);
					if (isRefresh)
						mhandler.sendEmptyMessage(REFRESHTIPS);
				} else {
					// An empty or unparsable reply ends paging; on a refresh the now-empty list is
					// shown with the no-data tip.
					hasNoMoreData = true;
					if (isRefresh) {
						mAdapter.setNewData(mFindIdeaBeanList);
						tv_tips_aboutData.setText("无相关数据~");
						tv_tips_aboutData.setVisibility(View.VISIBLE);
					}
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Only the current request stops the pull spinner, but every request dismisses the
				// loading dialog.
				if (seq == requestSeq) mPullRefreshListView.onRefreshComplete();
				dismissNetQueryDialog();
			}

		});

	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(mContext, FindIdeaDetailActivity.class);
		// The clicked position is treated as one ahead of the list index, so position 1 opens the
		// first album.
		intent.putExtra("album_id", mFindIdeaBeanList.get(position - 1).album_id);
		startActivity(intent);
	}

	@Override
	public void onDismiss() {
		resetUI();
	}

	private void resetUI() {
		rl_title.setPadding(0, 0, 0, 0);
		rl_title.setVisibility(View.VISIBLE);
		// Slides ll_parent back down over the same moveHeight distance that showSearchBar used to
		// move it up.
		Animation animation = new TranslateAnimation(0, 0, -moveHeight, 0);
		animation.setDuration(300);
		ll_parent.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 0);
				ll_parent.setAnimation(translateAnimation);
			}
		});

	}

	/**
	 * 标题栏上移隐藏后显示搜索弹窗
	 */
	private void showSearchBar() {
		// Stored in a field so resetUI can reverse the slide by the same amount after the title
		// bar is gone.
		moveHeight = rl_title.getHeight();
		Animation animation = new TranslateAnimation(0, 0, 0, -moveHeight);
		animation.setDuration(300);
		ll_parent.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 0);
				ll_parent.setAnimation(translateAnimation);
				// After the slide finishes, the title bar is hidden and given a negative top
				// padding, and the search popup is placed just below the status bar.
				rl_title.setVisibility(View.GONE);
				rl_title.setPadding(0, -moveHeight, 0, 0);
				mSearthViewPopWindow.showAtLocation(ll_parent, Gravity.CLIP_VERTICAL, 0, statusBarHeight);
			}
		});

	}

	private TextView	tv_tips_aboutData;
	/**
	 * Stays true after the first successful filter fetch, so getSaixuanTask runs again only after
	 * a failure.
	 */
	private boolean	hasSuccessGetSaiXuanData	= false;

	/**
	 * 获取筛选参数
	 */
	private void getSaixuanTask() {
		showNetQueryDialog("加载中~");
		RequestParams params = new RequestParams();
		HomeChartHttpClient.post2(mContext, "idea/filter", params, new HomeAsyncHttpResponseHandler(mContext) {
			@Override
			public void failPageJian(int which) {
			}

			@Override
			public void dofail(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Left false so the next tap on the filter icon retries the fetch.
				hasSuccessGetSaiXuanData = false;
			}

			@Override
			public void doSuccess(int statusCode, Header[] headers, final String resultString) {
				Log.i("111", "filterresultString =" + resultString);
				hasSuccessGetSaiXuanData = true;
				Gson gson = new Gson();
				FindIdeaFitlerMsg findIdeaFitlerMsg = gson.fromJson(resultString, FindIdeaFitlerMsg.class);
				mFindIdeaFitlerMsg = findIdeaFitlerMsg;
				// The popup reads mFindIdeaFitlerMsg, so it must be assigned before this call.
				showSaiXuanDesignerPopWindow();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissNetQueryDialog();
			}
		});
	}

	@Override
	public void showSaiXuanFindIdeaPopwindow_chooseWhich(String chooseCat_id) {
		// A chosen category restarts the list at page 1 and keeps the current search text and
		// orderby.
		cate_id = chooseCat_id;
		isRefresh = true;
		page = 1;
		getDatafornet();
	}

	@Override
	public void fragmentOnresume() {
		// Clears the category both here and in the popup's static selection, and blanks each
		// filter group's chooseName before reloading page 1.
		isRefresh = true;
		page = 1;
		cate_id = "";
		ShowSaiXuanFindIdeaPopWindow.chooseCat_id = "";
		ShowSaiXuanFindIdeaPopWindow.mFindIdeaFitler_subNameBean = null;
		if (mFindIdeaFitlerMsg != null && mFindIdeaFitlerMsg.data != null && mFindIdeaFitlerMsg.data.idea_filter != null && mFindIdeaFitlerMsg.data.idea_filter.size() > 0) {
			ArrayList<FindIdeaFitler_ideaBean> idea_filter = mFindIdeaFitlerMsg.data.idea_filter;
			for (int i = 0; i < idea_filter.size(); i++) {
				idea_filter.get(i).chooseName = "";
			}
		}
		getDatafornet();
	}

	private int				statusBarHeight;

	private TextView		tv_refresh_tips;
	private final int		REFRESHTIPS					= 0x00032145;
	private final int		REFRESHTIPS_GONG			= 0x00032245;
	private final int		HASNODATA					= 0x00033345;
	/**
	 * Runs the refresh-tip and end-of-data messages on the thread that created the fragment.
	 */
	Handler					mhandler					= new Handler() {
															@Override
															public void handleMessage(Message msg) {
																switch (msg.what) {
																// Shows the refresh tip and queues REFRESHTIPS_GONG
																// 2000 ms later, so each refresh shows the tip for
																// about two seconds.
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
	private int				moveHeight;

	private RelativeLayout	ll_parent;
	private ImageView		main_title_iv_loging, main_title_iv_serch, main_title_iv_saixuan;
	private RelativeLayout	rl_title;
	private SearthViewPopWindow	mSearthViewPopWindow;
}
