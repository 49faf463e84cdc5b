/*
 * Shows a paged, pull-to-refresh list of albums fetched from "project/slist", with search, filter
 * and ordering state passed as request parameters. Pulling down, the filter callbacks and
 * fragmentOnresume all reset to page 1 and replace the list. Pulling up appends the next page
 * until a short page marks the end. A sequence counter makes callbacks from older requests do
 * nothing. Filter options are fetched once from "project/filter", cached, and given to a popup
 * that calls back into this fragment. The search button slides the content up by the title height
 * and shows a search popup; its dismissal slides the content back.
 */
package com.pelmemex.app.more.leanothers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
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
import com.pelmemex.app.search.popwindow.ShowSaiXuanLearnOthersPopWindow;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

public class LearnOthersFragment extends BaseFragment_touxiang implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener,
PopupWindow.OnDismissListener,ShowSaiXuanLearnOthersPopWindow.LearnOthersPopWindowListener,ShowSaiXuanLearnOthersPopWindow.ClearAllSaixuan_learnOthersListner,ShowSaiXuanLearnOthersPopWindow.ClearSearch_learnOthersContentListner{
	/**
	 * Static, so it is shared by every instance; it is sent as "q" only when it is non-empty.
	 */
	public static  String searchContent = null;
	private PullToRefreshListView mPullRefreshListView;
	private Fragment_learnothers_adapter mAdapter;
	/**
	 * Page size sent as "num"; it is also the count a full page must have before more pages are
	 * assumed.
	 */
	private final int PAGENUM = 10;
	private int page = 1;
	/**
	 * Last page number that loaded or was restored, used to roll page back when a refresh fails.
	 */
	private int oldPage = page;
	/**
	 * True means the next success replaces the list; false means it appends.
	 */
	private boolean isRefresh = true;
	/**
	 * Raised by each request; a response runs its handler only if its captured number still
	 * matches.
	 */
	private int requestSeq = 0;
	private String style_id = "";
	private String orderby = "";
	private ArrayList<GsonBeanUtils.LearnOthersBean> mLearnOthersBeanList;
	/**
	 * Set when a page returns fewer than PAGENUM albums or none at all, and cleared by every
	 * successful response.
	 */
	private boolean hasNoMoreData = false;
	private ImageView main_title_iv_loging;
	private ImageView main_title_iv_serch;
	private int statusBarHeight;
	private TextView tv_refresh_tips;
	private ImageView main_title_iv_saixuan;
	/**
	 * Set on the first successful filter fetch, so later filter clicks reuse the cached options.
	 */
	private boolean hasSuccessGetSaiXuanData = false; 
	private TextView tv_tips_aboutData;
	/**
	 * Handler message codes; only their being distinct matters.
	 */
	private final int REFRESHTIPS = 205125;
	private final int REFRESHTIPS_GONG = REFRESHTIPS+256;
	private final int HASNODATA = REFRESHTIPS+4608;
	@Override
	protected View loadViewLayout(LayoutInflater inflater,
			ViewGroup container) 
	{
		View rootView = inflater.inflate(R.layout.fragment_learnothers, null);
		return rootView;
	}

	@Override
	protected void findViewById(View view) 
	{
		super.findViewById(view);
		statusBarHeight = StaticMethodUtil.getStatusBarHeight(mContext);
		
		main_title_iv_loging = (ImageView)view.findViewById(R.id.main_title_iv_loging);
		main_title_iv_serch = (ImageView)view.findViewById(R.id.main_title_iv_serch);
		rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		ll_parent = (RelativeLayout) view.findViewById(R.id.ll_parent);
		main_title_iv_saixuan = (ImageView)view.findViewById(R.id.main_title_iv_saixuan);
		tv_tips_aboutData = (TextView)view.findViewById(R.id.tv_tips_aboutData);
		
		main_title_iv_loging.setOnClickListener(this);
		main_title_iv_serch.setOnClickListener(this);
		main_title_iv_saixuan.setOnClickListener(this);
		
		tv_refresh_tips = (TextView)view.findViewById(R.id.tv_refresh_tips);
		
		mPullRefreshListView = (PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
		// BOTH enables the pull-down refresh and the pull-up next-page callbacks.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			// This tip only gets a click listener after a failed refresh, so tapping it retries
			// page 1.
			case R.id.tv_tips_aboutData:
				page = 1;
				isRefresh = true;
				getDatafornet();
				break;
			case R.id.main_title_iv_loging:
				StaticMethodUtil.openLogingActivity_leftButton(mContext);
				break;
			// showSearchBar needs mSearthViewPopWindow set first, because its animation end shows
			// that popup.
			case R.id.main_title_iv_serch://搜索
				mSearthViewPopWindow = new SearthViewPopWindow(mContext, 5);
				mSearthViewPopWindow.setOnDismissListener(this);
				this.showSearchBar();
				InputMethodManager imm = (InputMethodManager) ((Activity)mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.main_title_iv_saixuan://筛选
			    // The first click fetches the options and opens the popup when they arrive; later
			    // clicks open it straight from the cache.
			    if(!hasSuccessGetSaiXuanData){
					getSaixuanTask();
				}else{
					this.showSaiXuanLookPicPopWindow();
				}
				break;
		} 
	}

	@Override
	protected void processLogic()
	{
		ListView actualListView = mPullRefreshListView.getRefreshableView();

		// The adapter gets this same list object, so doSuccess changes it in place and then only
		// asks the adapter to redraw.
		mLearnOthersBeanList = new ArrayList<GsonBeanUtils.LearnOthersBean>();
		mAdapter = new Fragment_learnothers_adapter(mContext, mLearnOthersBeanList);
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);
		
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
		// Example: a page of 7 albums sets hasNoMoreData, so the next pull-up only shows a toast
		// and ends the spinner.
		if (!hasNoMoreData) {
			page++;
			Log.i("111","page ="+page);
			isRefresh = false;
			getDatafornet();
		}else{
			CustomToast.showToast(mContext, StaticMethodUtil.setResourcesString(mContext, R.string.has_nomore_data), 2000);
			// Posted instead of called directly, so the refresh state is reset after this callback
			// returns.
			mhandler.sendEmptyMessage(HASNODATA);
		}
	}
	
	/**
	 * for details to get data from net
	 */
	private void getDatafornet(){
		RequestParams rp = new RequestParams();
		if(!TextUtils.isEmpty(searchContent))
		rp.put("q", searchContent);
		rp.put("num",PAGENUM);
		rp.put("p", page);
		rp.put("style_id", style_id);
		rp.put("orderby", orderby);
		
		// The ticket is added only for a logged-in user; otherwise the request goes without it.
		if(GsonBeanUtils.getLoging()!=null){
			rp.put("ticket", GsonBeanUtils.getLoging().ticket);	
		}
		// Example: if two pull-downs fire quickly, the first response carries seq 1 while
		// requestSeq is 2, so it is dropped and cannot clear or append stale rows.
		final int seq = ++requestSeq;
		
		mRequestHandle = HomeChartHttpClient.post2(mContext, "project/slist", rp, new HomeAsyncHttpResponseHandler(mContext)
		{
			@Override
			public void doSuccess(int arg0, Header[] arg1, String resultString) 
			{
				if(seq != requestSeq) return;
				// Clearing only on success keeps the old rows visible when a refresh fails.
				if(isRefresh){
					mLearnOthersBeanList.clear();
				}
				tv_tips_aboutData.setVisibility(View.GONE);
				hasNoMoreData = false;
				oldPage = page;
				Gson gson = new Gson();
				GsonBeanUtils.LearnOthersMsg learnOthersMsg = gson.fromJson(resultString, GsonBeanUtils.LearnOthersMsg.class);
				if(learnOthersMsg != null && learnOthersMsg.data != null && learnOthersMsg.data.albums != null && learnOthersMsg.data.albums.size() > 0){
					// Example: 10 albums leave more pages possible; 9 mark the end.
					if(learnOthersMsg.data.albums.size() != PAGENUM)hasNoMoreData = true;
					
					// 去掉已在列表中的重复项
					for (int i = 0; i < mLearnOthersBeanList.size(); i++) {
						// For each row already listed, the first new album with the same album_id
						// is removed, so an overlap between pages does not duplicate rows.
						// Example: listed ids a,b and new ids b,c leave only c to append.
						String oldId = mLearnOthersBeanList.get(i).album_id;
						for (int j = 0; j < learnOthersMsg.data.albums.size(); j++) {
							String newId = learnOthersMsg.data.albums.get(j).album_id;
							if (oldId.equals(newId)) {
								learnOthersMsg.data.albums.remove(j);
								break;
							}
						}
					}
					if (learnOthersMsg.data.albums.size()>0) {
						mLearnOthersBeanList.addAll(learnOthersMsg.data.albums);
					}	

					// Redraws even when every new album was a duplicate, and the tip shows only
					// for refreshes.
					mAdapter.setNewdata(mLearnOthersBeanList);
					if(isRefresh)mhandler.sendEmptyMessage(REFRESHTIPS);
				}else{
					// An empty or unparsable page ends paging; on a refresh the list, already
					// cleared above, is redrawn empty and the tip is shown.
					hasNoMoreData = true;
					if(isRefresh){
						mAdapter.setNewdata(mLearnOthersBeanList);
						tv_tips_aboutData.setText("无相关数据~");
						tv_tips_aboutData.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void dofail(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) 
			{
				if(seq != requestSeq) return;
				if(isRefresh){
					tv_tips_aboutData.setText("网络连接有问题~");
					// Makes the tip clickable so onClick can retry page 1.
					tv_tips_aboutData.setOnClickListener(LearnOthersFragment.this);
					tv_tips_aboutData.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void failPageJian(int which) 
			{
				if(seq != requestSeq) return;
				// A failed next-page load undoes the page++ from onPullUpToRefresh, so the next
				// pull-up asks for the same page again.
				if(!isRefresh){
					page -- ;
					oldPage = page;
				}else{
					// A failed refresh restores the last good page number; which equal to 1 skips
					// the empty-data tip.
					page = oldPage;
					if(which != 1){
						tv_tips_aboutData.setText("无相关数据~");
						tv_tips_aboutData.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Only the newest request stops the spinner, so a stale response cannot end a
				// refresh that is still running.
				if(seq == requestSeq) mPullRefreshListView.onRefreshComplete();
				
			}
		});
	
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent detailIntent = new Intent(mContext,LeanOthersDetailActivity.class);
		// The list's click positions are one higher than indexes in mLearnOthersBeanList, hence
		// position-1.
		detailIntent.putExtra("album_id", mLearnOthersBeanList.get(position-1).album_id);
		startActivity(detailIntent);
		((FragmentActivity)mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	private RelativeLayout rl_title;
	private RelativeLayout ll_parent;
	private int moveHeight;
	private SearthViewPopWindow mSearthViewPopWindow;
	
	@Override
	public void onDismiss() {
		resetUI();
	}
	/**
	 * Reverses showSearchBar and relies on the moveHeight it recorded; it clears the negative
	 * title padding and slides ll_parent down from -moveHeight to 0 over 300 ms.
	 */
	private void resetUI() {
		rl_title.setPadding(0, 0, 0, 0);
		rl_title.setVisibility(View.VISIBLE);

		TranslateAnimation translateAnimation = new TranslateAnimation(0,0,-moveHeight,0);
		translateAnimation.setDuration(300);
		ll_parent.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Replaces the finished animation with a zero-offset one once the slide ends.
				TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,0);
				ll_parent.setAnimation(translateAnimation);
			}
		});
	}
	private void showSearchBar() 
	{
		// Read before the title is hidden, because a hidden title would report no height to slide
		// by.
		moveHeight = rl_title.getHeight();
		
		TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,-moveHeight);
		translateAnimation.setDuration(300);
		ll_parent.startAnimation(translateAnimation);
		
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,0);
				ll_parent.setAnimation(translateAnimation);
				
				rl_title.setVisibility(View.GONE);
				rl_title.setPadding(0, -moveHeight, 0, 0);
				// The search popup opens only after the slide, just below the status bar, once the
				// title is gone and its padding pulls the layout up.
				mSearthViewPopWindow.showAtLocation(ll_parent, Gravity.CLIP_VERTICAL, 0, statusBarHeight);
			}
		});
	}

	private void showSaiXuanLookPicPopWindow(){
	    // The popup fills the space between the title and the bottom tab bar. Example: 1920 − 60
	    // status − 150 tabs − 144 title = 1566 px.
	    int height = StaticMethodUtil.getScreenHeight(mContext) 
		- statusBarHeight - MainActivity.ll_buttom_radioGrop.getHeight() - rl_title.getHeight();
	    int width = StaticMethodUtil.dip2px(mContext, 264);
	    ShowSaiXuanLearnOthersPopWindow popwinDow = new ShowSaiXuanLearnOthersPopWindow(mContext,
	    		searchContent,height,width,rl_title,mlearnOthersFitlerMsg,LearnOthersFragment.this);
	    // Offsetting by screenWidth − width aligns the popup's right edge with the screen.
	    // Example: 1080 − 792 (264 dp at 3×) = 288.
	    popwinDow .showAsDropDown(rl_title,StaticMethodUtil.getScreenWidth(mContext)-width, 0);
	}
	private GsonBeanUtils.LearnOthersFitlerMsg mlearnOthersFitlerMsg;
	/**
	 * Shows a loading dialog that onFinish dismisses on both success and failure.
	 */
	private void getSaixuanTask() {
		this.showNetQueryDialog("加载中~");
		RequestParams rp = new RequestParams();
		HomeChartHttpClient.post2(mContext, "project/filter", rp, new HomeAsyncHttpResponseHandler(mContext) {
			 @Override
			public void doSuccess(int arg0, Header[] arg1,String resultString) {
				 Log.i("111","filterresultString ="+resultString);
			     hasSuccessGetSaiXuanData = true;
				// Every occurrence of "new" in the raw text is changed to "neW" before Gson parses
				// it.
				if(resultString.contains("new")){
					resultString = resultString.replace("new", "neW");
				}
			    Gson gson = new Gson();
				GsonBeanUtils.LearnOthersFitlerMsg learnOthersFitlerMsg = gson.fromJson(resultString, GsonBeanUtils.LearnOthersFitlerMsg.class);
				if(learnOthersFitlerMsg != null && learnOthersFitlerMsg.data != null && learnOthersFitlerMsg.data.style != null && learnOthersFitlerMsg.data.style.size() > 0){
					ArrayList<GsonBeanUtils.LookpicStyleBean> styleList = learnOthersFitlerMsg.data.style;
					// Adds a selected "all" entry with style_id "-1" at index 0; fragmentOnresume
					// later relies on index 0 being this entry.
					GsonBeanUtils.LookpicStyleBean mLookpicStyleBean = new GsonBeanUtils.LookpicStyleBean();
					mLookpicStyleBean.choose = true;
					mLookpicStyleBean.style_id = "-1";
					mLookpicStyleBean.name = "全部";
					styleList.add(0, mLookpicStyleBean);
				}
				// Cached even when parsing gives null, because the success flag above is already
				// set.
				mlearnOthersFitlerMsg = learnOthersFitlerMsg;
				showSaiXuanLookPicPopWindow();
			}
			@Override
			public void dofail(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
				hasSuccessGetSaiXuanData = false;
			}
			@Override
			public void failPageJian(int which) {}
		
			@Override
			public void onFinish() {
				super.onFinish();
				dismissNetQueryDialog();
			}
		});
	}
	@Override
	public void doGetLearnOthersTask(String chooseOrderName,
			GsonBeanUtils.LookpicStyleBean LookpicStyleBean1) {
		// A null style keeps the previous style_id, and only the order is replaced.
		if(LookpicStyleBean1 != null){
			style_id = LookpicStyleBean1.style_id;
		}
		orderby = chooseOrderName;
		page = 1;
		isRefresh = true;
		getDatafornet();
		
	}

	@Override
	public void clearSearchContent() {
		// Refetches page 1 with whatever searchContent currently holds.
		page = 1;
		isRefresh = true;
		
		getDatafornet();
	}

	@Override
	public void clearAllSaixuan(String chooseOrderName) {
		style_id = "";
		orderby = "";
		page = 1;
		isRefresh = true;
		getDatafornet();
	}

	/**
	 * 重置筛选条件并重新加载数据
	 */
	@Override
	public void  fragmentOnresume(){
		// Resets the filters to their defaults, syncs the cached popup state to match, then
		// reloads page 1.
		page = 1;
		isRefresh = true;
		
		style_id = "";
		orderby = "";
		if(mlearnOthersFitlerMsg != null && mlearnOthersFitlerMsg.data != null ){
			if(mlearnOthersFitlerMsg.data.style != null && mlearnOthersFitlerMsg.data.style.size() > 0){
				ArrayList<GsonBeanUtils.LookpicStyleBean> styleList =mlearnOthersFitlerMsg.data.style;
				// Selects only index 0, the "all" entry added in getSaixuanTask, to match the
				// cleared style_id.
				for(int i = 0;i<styleList.size();i++){
					if(i == 0){
						styleList.get(0).choose = true;
					}else{
						styleList.get(i).choose = false;
					}
				}
			}
			if(mlearnOthersFitlerMsg.data.orderby != null){
				mlearnOthersFitlerMsg.data.orderby.chooseWhich = 0;
			}
		}
		getDatafornet();
	}
	/**
	 * Runs on the thread that created the fragment, so all view changes below stay on that thread.
	 */
	Handler mhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESHTIPS:
				tv_refresh_tips.setVisibility(View.VISIBLE);
				// The refresh tip stays visible for 2000 ms, then a REFRESHTIPS_GONG message hides
				// it.
				mhandler.postDelayed(new  Runnable() {
					@Override
					public void  run() {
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
}
