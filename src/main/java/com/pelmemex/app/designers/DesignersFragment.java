/*
 * Shows a paged, pull-to-refresh list of designers loaded from "profession/slist", narrowed by the
 * static searchContent and by profession and province ids. Pull-down, the retry tip, the filter
 * callbacks and fragmentOnresume all set page to 1 and isRefresh to true before calling
 * getDatafornet, while pull-up moves to the next page. Each request is tagged with requestSeq, so
 * callbacks from a superseded request are ignored. A successful page is merged into
 * mDesignersBeanList, which the adapter shares. Filter options are fetched once from
 * "profession/filter", given a leading "全部" entry and shown in a side popup; the search icon
 * slides the layout up and opens a search popup.
 */
package com.pelmemex.app.designers;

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
import com.pelmemex.app.search.popwindow.ShowSaiXuanDesignerPopWindow;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 设计师fragment
 * 
 *
 */
public class DesignersFragment extends BaseFragment_touxiang implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, ShowSaiXuanDesignerPopWindow.ClearAllSaixuanListner_designer,
		ShowSaiXuanDesignerPopWindow.ClearSearchContentListner_designer, ShowSaiXuanDesignerPopWindow.DesignerPopWindowListener
{
	private PullToRefreshListView mPullRefreshListView;
	private DesignersFragment_adapter mAdapter;
	private ArrayList<GsonBeanUtils.DesignersBean> mDesignersBeanList;
	/**
	 * Compared with the returned page size to detect the last page; getDatafornet sends a literal
	 * 10 as "num", so the two must stay equal for that check to hold.
	 */
	private final int PAGENUM = 10;
	/**
	 * Page number of the request in flight or of the last loaded page; it starts at 1.
	 */
	private int page = 1;
	/**
	 * Last page that loaded successfully; failPageJian restores page from it when a refresh fails.
	 */
	private int oldPage = 1;
	/**
	 * True when the current request should replace the list rather than append to it.
	 */
	private boolean isRefresh = true;
	/**
	 * Incremented by every getDatafornet call; each response handler keeps its own value and
	 * returns early unless it still matches.
	 */
	private int requestSeq = 0;

	/**
	 * -1 means no filter, and the parameter is then left out of the request; the "全部" filter
	 * entries carry -1 for this reason.
	 */
	private int profession_id = -1;// 职业ID(筛选条件)
	private int province_id = -1;// 省市ID
	private boolean hasNoMoreData = false;// 是否有更多数据
	/**
	 * Handler message that only ends the pull-up animation when there is nothing more to load.
	 */
	private final int HASNOMOREDATA = 0x876;

	private TextView tv_refresh_tips;// 刷新提示条
	/**
	 * Handler codes that show the refresh tips bar and then hide it.
	 */
	private static final int REFRESHTIPS = 205125;// 更新提示
	private static final int REFRESHTIPS_GONE = 205381;// 更新提示

	private ImageView main_title_iv_loging;
	private ImageView main_title_iv_serch;
	private ImageView main_title_iv_saixuan;
	private RelativeLayout rl_title;

	private SearthViewPopWindow mSearthViewPopWindow;

	/** 部位变化总高度 */
	private int moveHeight;
	/** 状态栏高度 */
	private int statusBarHeight;

	/** 父布局 */
	private RelativeLayout ll_parent;

	private TextView tv_tips_aboutData;// 关于数据的提示：无数据、加载失败

	/**
	 * Static, so the value outlives this fragment instance; when non-empty it is sent as "q" and
	 * it is also passed to the filter popup.
	 */
	public static String searchContent;
	/**
	 * Set once the filter request returns, after which filter taps reuse mDesignersFitlerMsg
	 * instead of requesting again.
	 */
	private boolean hasSuccessGetSaiXuanData = false;

	/**
	 * Cached filter options with "全部" at index 0 of each list; fragmentOnresume resets their
	 * choose flags.
	 */
	private GsonBeanUtils.DesignersFitlerMsg mDesignersFitlerMsg;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container)
	{

		View rootView = inflater.inflate(R.layout.fragment_designers, null);
		return rootView;
	}

	@Override
	protected void findViewById(View view)
	{
		super.findViewById(view);

		// Used as the y offset of the search popup and subtracted from the filter popup height.
		statusBarHeight = StaticMethodUtil.getStatusBarHeight(mContext);

		main_title_iv_loging = (ImageView) view.findViewById(R.id.main_title_iv_loging);
		main_title_iv_serch = (ImageView) view.findViewById(R.id.main_title_iv_serch);
		rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);

		ll_parent = (RelativeLayout) view.findViewById(R.id.ll_parent);
		main_title_iv_saixuan = (ImageView) view.findViewById(R.id.main_title_iv_saixuan);
		tv_tips_aboutData = (TextView) view.findViewById(R.id.tv_tips_aboutData);

		main_title_iv_loging.setOnClickListener(this);
		main_title_iv_serch.setOnClickListener(this);
		main_title_iv_saixuan.setOnClickListener(this);

		tv_refresh_tips = (TextView) view.findViewById(R.id.tv_refresh_tips);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// BOTH lets pull-down call onPullDownToRefresh and pull-up call onPullUpToRefresh.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);

	}
	

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Retry after a failed refresh. This view gets its click listener only in dofail. The
		// request reloads the first page as a refresh.
		case R.id.tv_tips_aboutData:
			page = 1;
			isRefresh = true;
			getDatafornet();
			break;
		case R.id.main_title_iv_loging:
			StaticMethodUtil.openLogingActivity_leftButton(mContext);
			break;
		case R.id.main_title_iv_serch:// 显示搜索框
			// A new popup is created on each tap, so the dismiss listener that restores the title
			// bar is registered again every time.
			mSearthViewPopWindow = new SearthViewPopWindow(mContext, 2);
			mSearthViewPopWindow.setOnDismissListener(this);
			showSearchBar();
			// 显示键盘
			InputMethodManager inputManager = (InputMethodManager) ((Activity) mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.main_title_iv_saixuan:// 设计师筛选
			// The first tap fetches the options and doSuccess opens the popup; later taps open it
			// straight from the cache.
			if (!hasSuccessGetSaiXuanData)
			{
				getSaixuanTask();
			}
			else
			{
				showSaiXuanDesignerPopWindow();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void processLogic()
	{
		// 获取真实的ListView
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		mDesignersBeanList = new ArrayList<GsonBeanUtils.DesignersBean>();
		mAdapter = new DesignersFragment_adapter(mContext, mDesignersBeanList);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

		// First load, made with the initial page 1 and isRefresh true.
		getDatafornet();
	}

	/** 下拉刷新 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		page = 1;
		isRefresh = true;
		getDatafornet();
	}

	/** 加载更多 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Once the last page has been seen, no request is made.
		if (!hasNoMoreData)
		{
			page++;
			Log.i("111", "page =" + page);
			isRefresh = false;

			getDatafornet();
		}
		else
		{
			// Sent through the handler, so onRefreshComplete runs after this callback returns
			// rather than inside it.
			mhandler.sendEmptyMessage(HASNOMOREDATA);
			CustomToast.showToast(mContext, StaticMethodUtil.setResourcesString(mContext, R.string.has_nomore_data), 2000);
		}

	}

	/**
	 * 分页网络请求
	 */
	private void getDatafornet()
	{
		RequestParams params = new RequestParams();

		if (!TextUtils.isEmpty(searchContent))
		{
			params.put("q", searchContent);
		}

		params.put("num", 10);
		params.put("p", page);
		if (profession_id != -1)
		{
			params.put("profession_id", profession_id);
		}
		if (province_id != -1)
		{
			params.put("province_id", province_id);
		}

		// Example: a refresh sends seq 3, then a filter change sends seq 4; when request 3
		// answers, requestSeq is 4, so its page is not merged into the list.
		final int seq = ++requestSeq;
		mRequestHandle = HomeChartHttpClient.post2(mContext, "profession/slist", params, new HomeAsyncHttpResponseHandler(mContext)
		{

			@Override
			public void failPageJian(int which)
			{
				// Load-more failure steps page back one, e.g. a failed page 3 leaves page and
				// oldPage at 2; refresh failure restores the last good page, e.g. 3, so the next
				// pull-up asks for 4.
				if (seq != requestSeq) return;
				if (!isRefresh) // 非刷新，请求失败才作-1
				{
					page = page - 1;
					oldPage = page;
				}
				else
				{
					page = oldPage;
					// The no-data tip is shown unless which is 1.
					if (which != 1)
					{
						tv_tips_aboutData.setText("无相关数据~");
						tv_tips_aboutData.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void dofail(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				if (seq != requestSeq) return;
				// Only a failed refresh shows the retry tip; this is where the tip becomes
				// clickable, sending onClick into its retry case.
				if (isRefresh)
				{
					tv_tips_aboutData.setText("点击页面重新加载~");
					tv_tips_aboutData.setOnClickListener(DesignersFragment.this);
					tv_tips_aboutData.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void doSuccess(int statusCode, Header[] headers, String resultString)
			{
				if (seq != requestSeq) return;
				doafterSuccesegetData(resultString);
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				// Ends the indicator only for the current request, so a stale request finishing
				// cannot close the indicator of a newer one.
				if (seq == requestSeq) mPullRefreshListView.onRefreshComplete();
			}

		});
	}

	/**
	 * 网络获取成功后进行解析
	 * 
	 * @param resultString
	 */
	private void doafterSuccesegetData(String resultString)
	{
		// The list is cleared only once a refresh succeeds, so a failed refresh keeps the old rows
		// on screen.
		if (isRefresh)
		{
			mDesignersBeanList.clear();
		}
		tv_tips_aboutData.setVisibility(View.GONE);
		hasNoMoreData = false;
		// Records this page as the last one that succeeded.
		oldPage = page;

		Gson gson = new Gson();
		GsonBeanUtils.DesignersMsg designersMsg = gson.fromJson(resultString, GsonBeanUtils.DesignersMsg.class);
		if (designersMsg != null && designersMsg.data != null && designersMsg.data.profession != null && designersMsg.data.profession.size() > 0)
		{
			// A short page marks the end, e.g. 7 rows instead of 10. A full final page leaves this
			// false, so the next pull-up gets an empty page and the else branch then sets it.
			if (designersMsg.data.profession.size() != PAGENUM)
			{
				hasNoMoreData = true;
			}

			// For each existing row, the first new row with the same user_id is removed; breaking
			// after the removal keeps index j valid. The end-of-data check above used the size
			// before this removal. Existing user_id values must be non-null for equals.
			for (int i = 0; i < mDesignersBeanList.size(); i++)
			{
				String oldId = mDesignersBeanList.get(i).user_id;
				for (int j = 0; j < designersMsg.data.profession.size(); j++)
				{
					String newId = designersMsg.data.profession.get(j).user_id;
					if (oldId.equals(newId))
					{
						designersMsg.data.profession.remove(j);
						break;
					}
				}
			}
			if (designersMsg.data.profession.size() > 0)
			{
				mDesignersBeanList.addAll(designersMsg.data.profession);
			}

			// The adapter is handed the same list object, so this mainly redraws it.
			mAdapter.setNewData(mDesignersBeanList);
			if (isRefresh)
			{
				// Only a refresh shows the tips bar, which the handler hides after 2000 ms.
				mhandler.sendEmptyMessage(REFRESHTIPS);
			}
		}
		else
		{
			// A missing or empty page ends paging; after a refresh the list has been cleared, so
			// the no-data tip is shown.
			hasNoMoreData = true;
			mAdapter.setNewData(mDesignersBeanList);
			if (isRefresh)
			{
				tv_tips_aboutData.setText("无相关数据~");
				tv_tips_aboutData.setVisibility(View.VISIBLE);
			}

		}
	}

	Handler mhandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case REFRESHTIPS:// 更新提示条
				tv_refresh_tips.setVisibility(View.VISIBLE);
				mhandler.postDelayed(new Runnable()
				{
					public void run()
					{
						mhandler.sendEmptyMessage(REFRESHTIPS_GONE);
					}
				}, 2000);
				break;
			case REFRESHTIPS_GONE:// 更新提示条消失
				tv_refresh_tips.setVisibility(View.GONE);
				break;
			case HASNOMOREDATA:
				mPullRefreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 点击 设计师
		Intent intent = new Intent(mContext, DesignersDetailActivity.class);
		// Offset by one for the header row that the pull-to-refresh list places before the data
		// rows.
		intent.putExtra("user_id", mDesignersBeanList.get(position - 1).user_id);
		startActivity(intent);

	}

	@Override
	public void onDismiss()
	{
		// Closing the search popup undoes showSearchBar.
		resetUI();
	}

	/**
	 * 从搜索界面返回，重置UI和动画
	 */
	private void resetUI()
	{
		rl_title.setPadding(0, 0, 0, 0);// 重置顶部TitleBar
		rl_title.setVisibility(View.VISIBLE);

		// Slides the parent from -moveHeight back to 0 over 300 ms; moveHeight was measured in
		// showSearchBar.
		Animation translateAnimation = new TranslateAnimation(0, 0, -moveHeight, 0);
		translateAnimation.setDuration(300);
		ll_parent.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Once the slide ends, the parent is left with a zero-offset animation.
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
				ll_parent.setAnimation(anim);
			}
		});
	}

	/**
	 * 显示搜索框
	 */
	private void showSearchBar()
	{
		// The title height is measured before the title is hidden, because resetUI needs the same
		// distance to slide back.
		moveHeight = rl_title.getHeight();
		Animation translateAnimation = new TranslateAnimation(0, 0, 0, -moveHeight);

		translateAnimation.setDuration(300);
		ll_parent.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 0);
				ll_parent.setAnimation(anim);
				// After the slide, the title is hidden and given a negative top padding, and the
				// popup is placed statusBarHeight down from the top.
				rl_title.setVisibility(View.GONE);
				rl_title.setPadding(0, -moveHeight, 0, 0);// 重置顶部TitleBar
				mSearthViewPopWindow.showAtLocation(ll_parent, Gravity.CLIP_VERTICAL, 0, statusBarHeight);
			}
		});
	}

	/**
	 * 获取设计师筛选分类
	 */
	private void getSaixuanTask()
	{
		RequestParams params = new RequestParams();
		// The loading dialog is dismissed in onFinish, whether the request succeeds or fails.
		showNetQueryDialog("加载中~");

		HomeChartHttpClient.post2(mContext, "profession/filter", params, new HomeAsyncHttpResponseHandler(mContext)
		{

			@Override
			public void failPageJian(int which)
			{

			}

			@Override
			public void dofail(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				hasSuccessGetSaiXuanData = false;
			}

			@Override
			public void doSuccess(int statusCode, Header[] headers, String resultString)
			{
				Log.i("111", "filterresultString =" + resultString);
				// Set as soon as a response arrives, so later taps open the popup from
				// mDesignersFitlerMsg without another request.
				hasSuccessGetSaiXuanData = true;

				Gson gson = new Gson();
				GsonBeanUtils.DesignersFitlerMsg designersFitlerMsg = gson.fromJson(resultString, GsonBeanUtils.DesignersFitlerMsg.class);
				if (designersFitlerMsg != null && designersFitlerMsg.data != null)
				{
					if (designersFitlerMsg.data.profession_filter != null && designersFitlerMsg.data.profession_filter.size() > 0)
					{
						ArrayList<GsonBeanUtils.DesignersFitlerProfessionBean> designersFitlerProfessionList = designersFitlerMsg.data.profession_filter;

						// A chosen "全部" entry with id -1 goes at index 0, so picking it clears the
						// filter through doFilterTask, and fragmentOnresume reselects it by index.
						GsonBeanUtils.DesignersFitlerProfessionBean designersFitlerProfessionBean = new GsonBeanUtils.DesignersFitlerProfessionBean();
						designersFitlerProfessionBean.choose = true;
						designersFitlerProfessionBean.name = "全部";
						designersFitlerProfessionBean.profession_id = -1;
						designersFitlerProfessionList.add(0, designersFitlerProfessionBean);
					}

					if (designersFitlerMsg.data.province_filter != null && designersFitlerMsg.data.province_filter.size() > 0)
					{
						ArrayList<GsonBeanUtils.DesignersFitlerProvinceBean> designersFitlerProvinceList = designersFitlerMsg.data.province_filter;

						GsonBeanUtils.DesignersFitlerProvinceBean designersFitlerProvinceBean = new GsonBeanUtils.DesignersFitlerProvinceBean();
						designersFitlerProvinceBean.choose = true;
						designersFitlerProvinceBean.province_id = -1;
						designersFitlerProvinceBean.name = "全部";
						designersFitlerProvinceList.add(0, designersFitlerProvinceBean);

					}

				}

				mDesignersFitlerMsg = designersFitlerMsg;
				showSaiXuanDesignerPopWindow();
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				dismissNetQueryDialog();
			}

		});
	}

	/**
	 * 设计师筛选Pop显示
	 */
	private void showSaiXuanDesignerPopWindow()
	{
		// The popup fills the space below the title and above the bottom tab bar, e.g. 1920 − 60 −
		// 150 − 144 = 1566 px.
		int height = StaticMethodUtil.getScreenHeight(mContext) - statusBarHeight - MainActivity.ll_buttom_radioGrop.getHeight() - rl_title.getHeight();
		int width = StaticMethodUtil.dip2px(mContext, 264);
		ShowSaiXuanDesignerPopWindow popwinDow = new ShowSaiXuanDesignerPopWindow(mContext, searchContent, height, width, rl_title, mDesignersFitlerMsg, this);
		// The x offset right-aligns the popup under the title, e.g. a 1080 px screen with a 792 px
		// popup gives 288.
		popwinDow.showAsDropDown(rl_title, (StaticMethodUtil.getScreenWidth(mContext) - width), 0);

	}

	@Override
	public void clearSearchContent_designer()
	{
		// Reloads the first page with the current searchContent and the filters kept.
		page = 1;
		isRefresh = true;

		getDatafornet();
	}

	@Override
	public void clearAllSaixuan_designer()
	{
		// Drops both filters before reloading the first page.
		profession_id = -1;
		province_id = -1;
		page = 1;
		isRefresh = true;

		getDatafornet();

	}

	@Override
	public void doFilterTask(GsonBeanUtils.DesignersFitlerProfessionBean mDesignersFitlerProfessionBean, GsonBeanUtils.DesignersFitlerProvinceBean mDesignersFitlerProvinceBean)
	{
		page = 1;
		isRefresh = true;
		// A null bean leaves that filter as it was, and a "全部" entry gives -1, which drops the
		// parameter.
		if (mDesignersFitlerProfessionBean != null)
		{
			profession_id = mDesignersFitlerProfessionBean.profession_id;
		}
		if (mDesignersFitlerProvinceBean != null)
		{
			province_id = mDesignersFitlerProvinceBean.province_id;
		}

		getDatafornet();

	}

	@Override
	public void fragmentOnresume()
	{
		// Clears both filters and the paging, but not searchContent.
		profession_id = -1;
		province_id = -1;
		page = 1;
		isRefresh = true;

		if (mDesignersFitlerMsg != null && mDesignersFitlerMsg.data != null)
		{
			if (mDesignersFitlerMsg.data.profession_filter != null && mDesignersFitlerMsg.data.profession_filter.size() > 0)
			{
				ArrayList<GsonBeanUtils.DesignersFitlerProfessionBean> profession_filterList = mDesignersFitlerMsg.data.profession_filter;
				for (int i = 0; i < profession_filterList.size(); i++)
				{
					// Index 0 is the "全部" entry added in getSaixuanTask, so this marks the cleared
					// filter as chosen.
					if (i == 0)
					{
						profession_filterList.get(0).choose = true;
					}
					else
					{
						profession_filterList.get(i).choose = false;
					}
				}
			}

			if (mDesignersFitlerMsg.data.province_filter != null && mDesignersFitlerMsg.data.province_filter.size() > 0)
			{
				ArrayList<GsonBeanUtils.DesignersFitlerProvinceBean> provinceList = mDesignersFitlerMsg.data.province_filter;
				for (int i = 0; i < provinceList.size(); i++)
				{
					if (i == 0)
					{
						provinceList.get(0).choose = true;
					}
					else
					{
						provinceList.get(i).choose = false;
					}
				}
			}

		}

		// Reloads the first page with the filters cleared.
		getDatafornet();
	}

}
