/*
 * Shows a paged grid of pictures loaded from "photo/slist/", with pull-down refresh, pull-up
 * paging, a search popup and a filter popup. loadPicFromNet builds each request from shared fields
 * (page, style_id, space_id, orderby and the static searchContent), and its callbacks update the
 * list, the page counters and the tip views. Most entry points set page and isRefresh and then
 * call it. A sequence number lets only the latest request's callbacks act. Filter options are
 * fetched once from "photo/filter" and cached in mLookPicMsg, and the popup reports choices back
 * through the listener methods, which reload from page 1.
 */
package com.pelmemex.app.lookpicture;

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
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pelmemex.app.BaseFragment_touxiang;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.search.popwindow.ShowSaiXuanLookPicPopWindow;
import com.pelmemex.app.search.popwindow.ShowSaiXuanLookPicPopWindow.ClearAllSaixuanListner;
import com.pelmemex.app.search.popwindow.ShowSaiXuanLookPicPopWindow.ClearSearchContentListner;
import com.pelmemex.app.search.popwindow.ShowSaiXuanLookPicPopWindow.LookPicPopWindowListener;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.LookPicMsg;
import com.pelmemex.app.util.GsonBeanUtils.LookpicSpaceBean;
import com.pelmemex.app.util.GsonBeanUtils.LookpicStyleBean;
import com.pelmemex.app.util.GsonBeanUtils.PicItemsBean;
import com.pelmemex.app.util.GsonBeanUtils.PicMsg;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 逛图片fragment
 */
public class LookpicFragment extends BaseFragment_touxiang implements
		OnRefreshListener2<GridView>, OnItemClickListener, OnDismissListener,
		LookPicPopWindowListener, ClearAllSaixuanListner,
		ClearSearchContentListner {

	private RelativeLayout rl_title;

	private GridView mGridView;

	private ImageView main_title_iv_loging, main_title_iv_serch,
			main_title_iv_saixuan;

	private RelativeLayout ll_parent;

	private ArrayList<PicItemsBean> mPicItemsBeanList;

	private LookPicfragment_adapter mAdapter;

	/**
	 * moveHeight is the title height measured in showSearchBar and reused by resetUI to slide back
	 * the same distance. statusBarHeight is the search popup's y offset and is subtracted from the
	 * filter popup height.
	 */
	private int moveHeight, statusBarHeight;

	private SearthViewPopWindow mSearthViewPopWindow;

	private PullToRefreshGridView mPullRefreshGridView;

	private TextView tv_refresh_tips, tv_tips_aboutData;

	/**
	 * Page size sent as "num"; a response with any other item count marks the end of the data.
	 */
	private final int NUM = 20;

	/**
	 * page is the page to request next; oldPage is the last page that loaded successfully,
	 * restored when a refresh fails.
	 */
	private int page = 1, oldPage = 1;

	/**
	 * An empty value means the parameter is not sent at all. The "-1" id of the "全部" entries is
	 * mapped to empty in doGetPicTask.
	 */
	private String style_id = "", space_id = "", orderby = "";

	/** 标识 是 刷新操作 还是更多操作，true为刷新操作，false为更多操作 */
	private boolean isRefresh = true, hasNoMoreData = false,
			hasSuccessGetSaiXuanData = false;
	/**
	 * Incremented by every loadPicFromNet call. Callbacks compare their captured seq, so a reply
	 * to a superseded request does nothing: a refresh started while page 3 loads makes page 3's
	 * reply a no-op.
	 */
	private int requestSeq = 0;

	/** 筛选条件 及排序条件 bean */
	private LookPicMsg mLookPicMsg;

	/**
	 * 搜索关键字
	 */
	public static String searchContent;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_lookpicture, null);
		return rootView;
	}

	@Override
	protected void findViewById(View view) {
		super.findViewById(view);

		// Read once here; both popups use it for placement.
		statusBarHeight = StaticMethodUtil.getStatusBarHeight(mContext);

		main_title_iv_loging = (ImageView) view
				.findViewById(R.id.main_title_iv_loging);
		main_title_iv_serch = (ImageView) view
				.findViewById(R.id.main_title_iv_serch);
		rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		ll_parent = (RelativeLayout) view.findViewById(R.id.ll_parent);

		main_title_iv_saixuan = (ImageView) view
				.findViewById(R.id.main_title_iv_saixuan);

		tv_tips_aboutData = (TextView) view
				.findViewById(R.id.tv_tips_aboutData);

		// The fragment handles these clicks in onClick; tv_tips_aboutData gets this listener only
		// after a failed refresh in dofail.
		main_title_iv_loging.setOnClickListener(this);
		main_title_iv_serch.setOnClickListener(this);
		main_title_iv_saixuan.setOnClickListener(this);

		mPullRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pull_refresh_grid);
		mGridView = mPullRefreshGridView.getRefreshableView();
		tv_refresh_tips = (TextView) view.findViewById(R.id.tv_refresh_tips);
		// The cast selects the two-callback listener, so pull-down and pull-up reach separate
		// methods.
		mPullRefreshGridView
				.setOnRefreshListener((OnRefreshListener2<GridView>) this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Reachable only after dofail attached the listener to the tip.
		case R.id.tv_tips_aboutData:
			page = 1;
			isRefresh = true;
			loadPicFromNet();
			break;

		case R.id.main_title_iv_loging:
			StaticMethodUtil.openLogingActivity_leftButton(mContext);
			break;

		case R.id.main_title_iv_serch:
			mSearthViewPopWindow = new SearthViewPopWindow(mContext, 1);
			mSearthViewPopWindow.setOnDismissListener(this);
			// showSearchBar slides the layout up first, and the popup is shown only when that
			// animation ends.
			showSearchBar();
			InputMethodManager m = (InputMethodManager) ((Activity) mContext)
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			break;

		case R.id.main_title_iv_saixuan:
			// Filter options are fetched only until one fetch succeeds; afterwards the cached
			// mLookPicMsg is reused. A failed fetch leaves the flag false, so the next tap
			// retries.
			if (!hasSuccessGetSaiXuanData) {
				getSaixuanTask();
			} else {
				showSaiXuanLookPicPopWindow();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		mPicItemsBeanList = new ArrayList<PicItemsBean>();
		mAdapter = new LookPicfragment_adapter(mContext, mPicItemsBeanList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		// page and isRefresh still hold their initial 1 and true, so the first load is a refresh.
		showNetQueryDialog("加载中~");
		loadPicFromNet();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		page = 1;
		isRefresh = true;
		loadPicFromNet();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// hasNoMoreData comes from the last successful load. When it is set, no request is made,
		// so the HASNODATA message has to end the pull animation itself.
		if (!hasNoMoreData) {
			page++;
			Log.i("111", "page =" + page);
			isRefresh = false;
			loadPicFromNet();
		} else {
			CustomToast.showToast(mContext, StaticMethodUtil
					.setResourcesString(mContext, R.string.has_nomore_data),
					2000);
			mhandler.sendEmptyMessage(HASNODATA);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Message codes for mhandler, used only as distinct keys.
	 */
	private final int REFRESHTIPS = 205125, REFRESHTIPS_GONG = 205381,
			HASNODATA = 205637;

	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shows the refresh tip and hides it again 2000 ms later through REFRESHTIPS_GONG.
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
				mPullRefreshGridView.onRefreshComplete();
				break;

			default:
				break;
			}
		};
	};

	private void loadPicFromNet() {

		RequestParams params = new RequestParams();
		// The keyword is read from the static field, so a value set by the search popup applies to
		// this request.
		if (!TextUtils.isEmpty(LookpicFragment.searchContent)) {
			params.put("q", LookpicFragment.searchContent);
		}
		params.put("p", page);
		params.put("num", NUM);
		if (!TextUtils.isEmpty(style_id)) {
			params.put("style_id", style_id);
		}
		if (!TextUtils.isEmpty(space_id)) {
			params.put("space_id", space_id);
		}
		if (!TextUtils.isEmpty(orderby)) {
			params.put("orderby", orderby);
		}
		// The ticket is sent only when a login is stored.
		if (GsonBeanUtils.getLoging() != null) {
			params.put("ticket", GsonBeanUtils.getLoging().ticket);
		}

		final int seq = ++requestSeq;
		mRequestHandle = HomeChartHttpClient.post2(mContext, "photo/slist/",
				params, new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void failPageJian(int which) {
						// A failed load-more steps page back, e.g. a failed page 4 returns to 3,
						// and oldPage follows. A failed refresh returns page to the last good page
						// and shows the no-data tip unless which is 1.
						if (seq != requestSeq) return;
						if (!isRefresh) {
							page = page - 1;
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
					public void dofail(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						// Stale replies are ignored, so an old failure cannot turn the tip into a
						// reload button.
						if (seq != requestSeq) return;
						// Only a failed refresh makes the tip tappable. Its click reloads
						// page 1 as a refresh with the current filters.
						if (isRefresh) {
							tv_tips_aboutData.setText("点击页面重新加载~");
							tv_tips_aboutData
									.setOnClickListener(LookpicFragment.this);
							tv_tips_aboutData.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void doSuccess(int arg0, Header[] arg1,
							String resultString) {
						if (seq != requestSeq) return;

						// The list is cleared only when a refresh succeeds, so a failed refresh
						// keeps the items already shown.
						if (isRefresh) {
							mPicItemsBeanList.clear();
						}

						tv_tips_aboutData.setVisibility(View.GONE);
						// Any successful reply reopens paging and records page as the last good
						// page before the short-page check can close it again.
						hasNoMoreData = false;
						oldPage = page;

						Gson gson = new Gson();
						PicMsg picmsg = gson.fromJson(resultString,
								PicMsg.class);
						if (picmsg != null && picmsg.data != null
								&& picmsg.data.items != null
								&& picmsg.data.items.size() > 0) {

							// A short page ends paging: 13 items against NUM 20 sets the flag.
							// Exactly 20 keeps paging open, and a following empty reply sets it in
							// the else branch.
							if (picmsg.data.items.size() != NUM) {
								hasNoMoreData = true;
							}

							// 去除与已有列表重复的数据
							for (int i = 0; i < mPicItemsBeanList.size(); i++) {

								// For each stored item, the first new item with the same item_id
								// is dropped. With stored A,B and new B,C, only C is appended.
								String oldId = mPicItemsBeanList.get(i).item_id;
								for (int j = 0; j < picmsg.data.items.size(); j++) {
									String newId = picmsg.data.items.get(j).item_id;
									if (oldId.equals(newId)) {
										picmsg.data.items.remove(j);
										break;
									}
								}
							}

							if (picmsg.data.items.size() > 0) {
								mPicItemsBeanList.addAll(picmsg.data.items);
							}

							// The adapter receives the same list object that was mutated above.
							mAdapter.setNewData(mPicItemsBeanList);

							// The tip appears only when a refresh actually returned items.
							if (isRefresh) {
								mhandler.sendEmptyMessage(REFRESHTIPS);
							}
						} else {
							// Reached when the reply carries no items. On a refresh the list was
							// already cleared, so the adapter is updated to show the empty grid
							// with the no-data tip.
							hasNoMoreData = true;
							if (isRefresh) {
								mAdapter.setNewData(mPicItemsBeanList);
								tv_tips_aboutData.setText("无相关数据~");
								tv_tips_aboutData.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Only the latest request ends the pull animation; the loading dialog is
						// dismissed after every request.
						if (seq == requestSeq) mPullRefreshGridView.onRefreshComplete();
						dismissNetQueryDialog();
					}

				});

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(mContext, Lookpic_Viewpage_Activity.class);
		// The whole list and the tapped position are passed, so the pager can start at that
		// picture.
		intent.putExtra("picItemsBeanList", mPicItemsBeanList);
		intent.putExtra("position", position);
		// no source page: the pager picks the detail screen by the picture's type alone
		intent.putExtra("LeanOthersDetailActivityOrFindIdeaDetailActivityCome", "");
		startActivity(intent);
	}

	@Override
	public void onDismiss() {
		// Dismissing the search popup slides the layout back and restores the title.
		resetUI();
	}

	private void resetUI() {
		// Undoes the negative padding and hidden state set at the end of showSearchBar.
		rl_title.setPadding(0, 0, 0, 0);
		rl_title.setVisibility(View.VISIBLE);
		// Moves from -moveHeight back to 0, mirroring showSearchBar.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				-moveHeight, 0);
		translateAnimation.setDuration(300);
		ll_parent.startAnimation(translateAnimation);

		AnimationListener mListener = new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
				ll_parent.setAnimation(anim);
			}
		};
		translateAnimation.setAnimationListener(mListener);

	}

	private void showSearchBar() {
		// Measured at tap time and kept for resetUI, which must move back by the same amount.
		moveHeight = rl_title.getHeight();
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
				-moveHeight);
		translateAnimation.setDuration(300);
		ll_parent.startAnimation(translateAnimation);

		AnimationListener mListener = new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
				ll_parent.setAnimation(anim);
				// After the slide, the title is hidden and pulled up by its own height before the
				// popup is placed at y = statusBarHeight.
				rl_title.setVisibility(View.GONE);
				rl_title.setPadding(0, -moveHeight, 0, 0);

				mSearthViewPopWindow.showAtLocation(ll_parent, Gravity.CLIP_VERTICAL,
						0, statusBarHeight);
			}
		};
		// The listener is attached after startAnimation; the animation only runs on the next draw,
		// so onAnimationEnd still arrives.
		translateAnimation.setAnimationListener(mListener);

	}

	// ======================================== 筛选框弹出框显示 ======================
	private void getSaixuanTask() {

		showNetQueryDialog("加载中~");
		RequestParams params = new RequestParams();
		HomeChartHttpClient.post2(mContext, "photo/filter", params,
				new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void failPageJian(int which) {
					}

					@Override
					public void dofail(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						hasSuccessGetSaiXuanData = false;
					}

					@Override
					public void doSuccess(int arg0, Header[] arg1,
							String resultString) {
						Log.i("111", "filterresultString =" + resultString);

						// Set before parsing, so later taps reuse mLookPicMsg even when it came
						// back without data.
						hasSuccessGetSaiXuanData = true;
						// 解析前把 "new" 替换为 "neW"
						if (resultString.contains("new")) {
							// Replaces every occurrence in the raw text, names and values alike; a
							// value "renew" would become "reneW".
							resultString = resultString.replace("new", "neW");
						}

						Gson gson = new Gson();
						LookPicMsg lookPicMsg = gson.fromJson(resultString,
								LookPicMsg.class);
						if (lookPicMsg != null && lookPicMsg.data != null) {

							if (lookPicMsg.data.space != null
									&& lookPicMsg.data.space.size() > 0) {
								ArrayList<LookpicSpaceBean> spaceList = lookPicMsg.data.space;
								// Index 0 becomes a preselected "全部" entry with id "-1".
								// doGetPicTask maps "-1" to no filter, and fragmentOnresume relies
								// on index 0 being this entry.
								LookpicSpaceBean mLookpicSpaceBean = new LookpicSpaceBean();
								mLookpicSpaceBean.choose = true;
								mLookpicSpaceBean.name = "全部";
								mLookpicSpaceBean.space_id = "-1";
								spaceList.add(0, mLookpicSpaceBean);
							}

							if (lookPicMsg.data.style != null
									&& lookPicMsg.data.style.size() > 0) {
								ArrayList<LookpicStyleBean> styleList = lookPicMsg.data.style;
								LookpicStyleBean mLookpicStyleBean = new LookpicStyleBean();
								mLookpicStyleBean.choose = true;
								mLookpicStyleBean.style_id = "-1";
								mLookpicStyleBean.name = "全部";
								styleList.add(0, mLookpicStyleBean);
							}
						}
						// Cached for every later opening of the filter popup.
						mLookPicMsg = lookPicMsg;

						showSaiXuanLookPicPopWindow();

					}

					@Override
					public void onFinish() {
						super.onFinish();
						dismissNetQueryDialog();
					}
				});
	}

	private void showSaiXuanLookPicPopWindow() {
		// Height is the screen minus the status bar, the bottom tab bar and the title: 1920 - 72 -
		// 150 - 144 = 1554.
		int mPopWinHeight = StaticMethodUtil.getScreenHeight(mContext)
				- statusBarHeight
				- MainActivity.ll_buttom_radioGrop.getHeight()
				- rl_title.getHeight();

		int mPopWinWidth = StaticMethodUtil.dip2px(mContext, 264);

		ShowSaiXuanLookPicPopWindow popwinDow = new ShowSaiXuanLookPicPopWindow(
				mContext, LookpicFragment.searchContent, mPopWinHeight,
				mPopWinWidth, rl_title, mLookPicMsg, this);

		// An x offset of screen width minus popup width right-aligns the 264dp popup under the
		// title.
		popwinDow.showAsDropDown(rl_title,
				StaticMethodUtil.getScreenWidth(mContext) - mPopWinWidth, 0);
	}

	@Override
	public void doGetPicTask(String chooseOrderName,
			LookpicSpaceBean lookpicSpaceBean, LookpicStyleBean lookpicStyleBean) {

		// A null bean, a null id or "-1" all clear the style filter.
		if (lookpicStyleBean != null && lookpicStyleBean.style_id != null) {
			if (lookpicStyleBean.style_id.equals("-1")) {
				style_id = "";
			} else {
				style_id = lookpicStyleBean.style_id;
			}
		} else {
			style_id = "";
		}

		if (lookpicSpaceBean != null && lookpicSpaceBean.space_id != null) {
			if (lookpicSpaceBean.space_id.equals("-1")) {
				space_id = "";
			} else {
				space_id = lookpicSpaceBean.space_id;
			}
		} else {
			space_id = "";
		}

		// Taken as given. A null or empty value is not sent, because TextUtils.isEmpty treats both
		// as empty.
		orderby = chooseOrderName;
		page = 1;
		isRefresh = true;
		loadPicFromNet();

	}

	@Override
	public void clearAllSaixuan(String chooseOrderName) {
		style_id = "";
		space_id = "";

		orderby = "";
		page = 1;
		isRefresh = true;
		loadPicFromNet();
	}

	@Override
	public void clearSearchContent() {
		// Reloads page 1 with whatever searchContent holds now; this method does not change the
		// keyword.
		page = 1;
		isRefresh = true;
		loadPicFromNet();

	}

	@Override
	public void fragmentOnresume() {
		page = 1;
		isRefresh = true;
		style_id = "";
		space_id = "";
		orderby = "";
		if (mLookPicMsg != null && mLookPicMsg.data != null) {
			if (mLookPicMsg.data.space != null && mLookPicMsg.data.space.size() > 0) {
				ArrayList<LookpicSpaceBean> spaceList = mLookPicMsg.data.space;
				for (int i = 0; i < spaceList.size(); i++) {
					if (i == 0) {
						spaceList.get(0).choose = true;
					} else {
						spaceList.get(i).choose = false;
					}
				}
			}
			if (mLookPicMsg.data.style != null && mLookPicMsg.data.style.size() > 0) {
				ArrayList<LookpicStyleBean> styleList = mLookPicMsg.data.style;
				for (int i = 0; i < styleList.size(); i++) {
					if (i == 0) {
						styleList.get(0).choose = true;
					} else {
						styleList.get(i).choose = false;
					}
				}
			}
			if (mLookPicMsg.data.orderby != null) {
				mLookPicMsg.data.orderby.whichIschoose = 0;
			}
		}
		loadPicFromNet();
	}
}
