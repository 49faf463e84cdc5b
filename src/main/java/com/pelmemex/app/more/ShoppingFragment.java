/*
 * Shows a paged grid of shopping products loaded from "product/slist". Pull-down reloads the first
 * page and pull-up appends the next page of NUM items. Each request sends the static
 * searchContent, the chosen cate_id and orderby, and gets a sequence number so only the newest
 * response changes state. Filter data comes from "product/filter" on a filter click, until one
 * fetch succeeds, and feeds a side popup whose choice reloads the list. The search icon slides the
 * title bar up and opens a search popup, which slides it back on dismiss.
 */
package com.pelmemex.app.more;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pelmemex.app.BaseFragment_touxiang;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.search.popwindow.ShowSaiXuanShopingPopWindow;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Registers itself for pull-refresh events, popup dismissal, filter choices and title-icon clicks.
 */
public class ShoppingFragment extends BaseFragment_touxiang  implements PullToRefreshBase.OnRefreshListener2<GridView>,PopupWindow.OnDismissListener,ShowSaiXuanShopingPopWindow.ShowSaiXuanShoppingPopwindowListener{
	private ImageView main_title_iv_loging,main_title_iv_serch,main_title_iv_saixuan;
	private int statusBarHeight,moveHeight;
	private RelativeLayout rl_title, ll_parent;
	private PullToRefreshGridView mPullRefreshGridView;
	private GridView mGridView;
	private TextView tv_refresh_tips,tv_tips_aboutData;
	private Fragment_shopping_adapter mAdapter;
	private ArrayList<GsonBeanUtils.ShoppingBean> mShoppingBeanList;
	private SearthViewPopWindow mSearthViewPopWindow;
	/**
	 * Page size sent as "num"; a page whose size differs from this marks the end of data.
	 */
	private final int NUM = 20;
	/**
	 * page is the page to request next; oldPage is the last page that loaded, restored when a
	 * refresh fails.
	 */
	private int page = 1,oldPage = 1;//当前页
	private String cate_id = "",orderby="";//右侧选中的分类
	/**
	 * isRefresh decides whether a success replaces the list (true) or appends to it (false);
	 * hasNoMoreData stops pull-up from requesting more.
	 */
	private boolean isRefresh = true,hasNoMoreData = false,hasSuccessGetSaiXuanData = false;
	/**
	 * Raised once per list request; callbacks compare their captured value with it and return
	 * early when a newer request exists.
	 */
	private int requestSeq = 0;
	private GsonBeanUtils.ShoppingFitlerMsg mShoppingFitlerMsg;
	private final int HASNOMOREDATA = 801,REFRESHTIPS  = 205125,REFRESHTIPS_GONG = 205381;
	/**
	 * Static, so the search text is shared by every instance and sent as "q".
	 */
	public static String searchContent;
	
	Handler mhandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HASNOMOREDATA:
				// Stops the pull-up spinner; being posted, it runs after onPullUpToRefresh has
				// returned.
				mPullRefreshGridView.onRefreshComplete();
				break;
			case REFRESHTIPS:
				tv_refresh_tips.setVisibility(View.VISIBLE);
				// The refresh tip stays visible for 2000 ms, then REFRESHTIPS_GONG hides it.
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
		};
	};
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_shopping, null);
		return rootView;
	}
	@Override
	protected void findViewById(View view) {
		super.findViewById(view);
		// Used as the y offset of the search popup and subtracted in the filter popup height.
		this.statusBarHeight = StaticMethodUtil.getStatusBarHeight(mContext);
		main_title_iv_loging = (ImageView) view.findViewById(R.id.main_title_iv_loging);
		main_title_iv_serch = (ImageView) view.findViewById(R.id.main_title_iv_serch);
		rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		ll_parent = (RelativeLayout)view.findViewById(R.id.ll_parent);
		main_title_iv_saixuan = (ImageView)view.findViewById(R.id.main_title_iv_saixuan);
		tv_tips_aboutData = (TextView) view.findViewById(R.id.tv_tips_aboutData);
		main_title_iv_loging.setOnClickListener(this);
		main_title_iv_serch.setOnClickListener(this);
		main_title_iv_saixuan.setOnClickListener(this);
		mPullRefreshGridView = (PullToRefreshGridView)view.findViewById(R.id.pull_refresh_grid);
		// The inner GridView carries the adapter and item clicks; the wrapper only handles
		// pulling.
		mGridView = mPullRefreshGridView.getRefreshableView();
		tv_refresh_tips = (TextView)view.findViewById(R.id.tv_refresh_tips);
		mPullRefreshGridView.setOnRefreshListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tips_aboutData:
			// Retry tap from the error tip: reload page 1 as a refresh.
			page = 1;
			isRefresh = true;
			loadPicFromNet();
			break;
		case R.id.main_title_iv_loging:
			StaticMethodUtil.openLogingActivity_leftButton(mContext);
			break;
		case R.id.main_title_iv_serch:
			// A new popup on each tap; its dismissal calls onDismiss, which slides the title back.
			mSearthViewPopWindow = new SearthViewPopWindow(mContext, 6);
			mSearthViewPopWindow.setOnDismissListener(this);
			showSearchBar();
			//强制显示键盘
			InputMethodManager m = (InputMethodManager)((Activity)mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
			m.toggleSoftInput(0,  InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.main_title_iv_saixuan:
			// The first tap fetches filter data and shows the popup on success; later taps reuse
			// mShoppingFitlerMsg.
			if(!hasSuccessGetSaiXuanData)getSaixuanTask();
			else showSaiXuanDesignerPopWindow();
			break;
		default:
			break;
		}
	}
	@Override
	protected void processLogic() {
		// The same list object is handed to the adapter; doSuccess changes it in place and then
		// calls setNewData.
		mShoppingBeanList = new ArrayList<GsonBeanUtils.ShoppingBean>();
		mAdapter = new Fragment_shopping_adapter(mContext,mShoppingBeanList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,ShoppingDetailActivity.class);
				// position indexes mShoppingBeanList directly; the adapter shows this same list.
				intent.putExtra("item_id",mShoppingBeanList.get(position).item_id);
				startActivity(intent);
			}
		});
		// First load, with page 1 and isRefresh true from the field defaults.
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
		// Pull-up only requests when more data may exist; otherwise it shows a toast and ends the
		// spinner.
		if(!hasNoMoreData){
			// page moves ahead before the request; failPageJian moves it back if loading fails.
			page++;
			Log.i("111","page ="+page);
			isRefresh = false;
			loadPicFromNet();
		}else{
			CustomToast.showToast(mContext, StaticMethodUtil.setResourcesString(mContext,R.string.has_nomore_data), 2000);
			mhandler.sendEmptyMessage(HASNOMOREDATA);
		}
	}
	
	private void loadPicFromNet(){
		RequestParams params = new RequestParams();
		if(!TextUtils.isEmpty(searchContent))
			params.put("q", searchContent);//搜索内容
		params.put("p", page);
		params.put("num", NUM);
		
		if(!TextUtils.isEmpty(cate_id))
			params.put("cate_id", cate_id);
		if(!TextUtils.isEmpty(orderby))
			params.put("orderby", orderby);
		// seq is captured by every callback below.
		final int seq = ++requestSeq;
		mRequestHandle = HomeChartHttpClient.post2(mContext,"product/slist",params, new HomeAsyncHttpResponseHandler(mContext) {

			@Override
			public void failPageJian(int which) {
				if(seq != requestSeq) return;
				// Load-more failure steps back, e.g. a failed page 3 leaves page and oldPage at 2.
				if(!isRefresh){
					page--;
					oldPage = page;
				}
				else{
					// A refresh had set page to 1, so the last loaded page comes back: with
					// oldPage 3, page returns to 3 and the next pull-up asks for page 4.
					page = oldPage;
					if(which!=1){
						tv_tips_aboutData.setText("无相关数据~");
						tv_tips_aboutData.setVisibility(View.VISIBLE);
					}
				}
			}
			@Override
			public void dofail(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				if(seq != requestSeq) return;
				// Only a failed refresh shows the retry tip; a failed load-more keeps the list as
				// it is.
				if(isRefresh){
					tv_tips_aboutData.setText("点击页面重新加载~");
					// The retry click is attached only here; onClick then reloads the first page
					// as a refresh.
					tv_tips_aboutData.setOnClickListener(ShoppingFragment.this);
					tv_tips_aboutData.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void doSuccess(int arg0, Header[] arg1, String resultString) {
				if(seq != requestSeq) return;
				// A refresh empties the list and allows paging again before the new page is
				// merged.
				if(isRefresh){
					mShoppingBeanList.clear();
					hasNoMoreData = false;
				}
				oldPage = page;
				Gson gson = new Gson();
				tv_tips_aboutData.setVisibility(View.GONE);
				GsonBeanUtils.ShoppingMsg shoppingMsg = gson.fromJson(resultString, GsonBeanUtils.ShoppingMsg.class);
				if(shoppingMsg!=null && shoppingMsg.data != null && shoppingMsg.data.product != null && shoppingMsg.data.product.size()>0){
					// With NUM 20, a page of 12 items sets hasNoMoreData, so the next pull-up only
					// shows the toast.
					if(shoppingMsg.data.product.size()!=NUM)hasNoMoreData = true;
					
					//去除所有已经添加了的
					for(int i=0;i<mShoppingBeanList.size();i++){
						String oldId = mShoppingBeanList.get(i).item_id;
						for(int j=0;j<shoppingMsg.data.product.size();j++){
							String serverId = shoppingMsg.data.product.get(j).item_id;
							if(oldId.equals(serverId)){
								shoppingMsg.data.product.remove(j);
								break;
							}
						}
					}
					
					if(shoppingMsg.data.product.size()>0)mShoppingBeanList.addAll(shoppingMsg.data.product);
					mAdapter.setNewData(mShoppingBeanList);
					// The tip shows only after a refresh, not after appending.
					if(isRefresh)mhandler.sendEmptyMessage(REFRESHTIPS);
				}
				else{
					// An empty or unparsed response ends paging; on refresh the cleared list
					// reaches the adapter and the no-data tip appears.
					hasNoMoreData = true;
					if(isRefresh){
						mAdapter.setNewData(mShoppingBeanList);
						tv_tips_aboutData.setText("无相关数据~");
						tv_tips_aboutData.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// A stale request must not end the spinner of the newer one still loading.
				if(seq == requestSeq) mPullRefreshGridView.onRefreshComplete();
			}
		});
	}
	
	//SearthViewPopWindow的Listener————开始
	@Override
	public void onDismiss() {
		//关闭搜索条，恢复原状
		resetUI();
	}
	//关闭搜索条，恢复原状
	private void resetUI() {
	
		// Undoes the GONE state and negative padding set by showSearchBar, then slides ll_parent
		// from -moveHeight back to 0 over 300 ms.
		rl_title.setPadding(0, 0, 0, 0);
		rl_title.setVisibility(View.VISIBLE);
		TranslateAnimation anim = new TranslateAnimation(0, 0, -moveHeight,0);
		anim.setDuration(300);
		ll_parent.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Replaces the finished slide with a zero-offset animation, so ll_parent stays
				// where it is laid out.
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0,0);
				ll_parent.setAnimation(anim);
			
			}
		});
	}
	//SearthViewPopWindow的Listener————结束
	
	private void showSearchBar() {
		// Measured when the bar opens and reused by resetUI, so resetUI slides back the same
		// distance.
		moveHeight = rl_title.getHeight();
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -moveHeight);
		anim.setDuration(300);
		ll_parent.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0,0);
				ll_parent.setAnimation(anim);
				
				// Once the slide ends, the title is hidden and pulled up by its own height, then
				// the search popup opens below the status bar.
				rl_title.setVisibility(View.GONE);
				rl_title.setPadding(0, -moveHeight, 0, 0);
				mSearthViewPopWindow.showAtLocation(ll_parent, Gravity.CLIP_VERTICAL, 0,statusBarHeight);
			}
		});
	}
	//加载筛选的内容
	private void getSaixuanTask() {
		// onFinish dismisses this dialog on success and on failure.
		showNetQueryDialog("加载中~");
		RequestParams params = new RequestParams();
		HomeChartHttpClient.post2(mContext, "product/filter",params, new HomeAsyncHttpResponseHandler(mContext) {

			@Override
			public void failPageJian(int which) {
			}
			
			@Override
			public void dofail(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// Leaving the flag false makes the next filter tap fetch again.
				hasSuccessGetSaiXuanData = false;
			}
			
			@Override
			public void doSuccess(int arg0, Header[] arg1, String resultString) {
				Log.i("111", "filterresultString ="+resultString);
				hasSuccessGetSaiXuanData = true;
				Gson gson = new Gson();
				GsonBeanUtils.ShoppingFitlerMsg shoppingFitlerMsg = gson.fromJson(resultString, GsonBeanUtils.ShoppingFitlerMsg.class);
				// Kept for later taps; fragmentOnresume clears the chooseName values inside it.
				mShoppingFitlerMsg = shoppingFitlerMsg;
				showSaiXuanDesignerPopWindow();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				dismissNetQueryDialog();
			}
			
		});
	}
	//显示筛选框
	private void showSaiXuanDesignerPopWindow(){
		int hei = StaticMethodUtil.getScreenHeight(mContext);//屏幕的高
		// Popup height is the screen minus status bar, bottom tab bar and title, e.g.
		// 1920-75-150-144 = 1551 px.
		int x = hei - statusBarHeight - MainActivity.ll_buttom_radioGrop.getHeight() - rl_title.getHeight();
		int hei2 = StaticMethodUtil.dip2px(mContext, 264);//显示的popwindow的宽
		ShowSaiXuanShopingPopWindow popwinDow = new ShowSaiXuanShopingPopWindow(mContext,searchContent, x, hei2,rl_title,mShoppingFitlerMsg,this);
		// x offset of screen width minus popup width aligns the popup to the right edge under the
		// title.
		popwinDow.showAsDropDown(rl_title,StaticMethodUtil.getScreenWidth(mContext)-hei2,0);
	}
	//进行筛选之后的回调结果
	@Override
	public void showSaiXuanPopwindow_chooseWhich(String chooseCat_id) {
		// Only the category changes; orderby and searchContent stay, and the list reloads from
		// page 1.
		cate_id = chooseCat_id;
		page=1;
		isRefresh = true;
		loadPicFromNet();
	}
	//回到当前的Fragment
	@Override
	public void fragmentOnresume() {
		// Clears the category, the popup's static selection and each cached chooseName, keeps
		// searchContent, and reloads page 1.
		page=1;
		cate_id = "";
		isRefresh = true;
		ShowSaiXuanShopingPopWindow.chooseCat_id = "";
		ShowSaiXuanShopingPopWindow.mShoppingFitler_product_sub = null;
		if(mShoppingFitlerMsg!=null
				&&mShoppingFitlerMsg.data!=null
				&&mShoppingFitlerMsg.data.product_filter!=null
				&&mShoppingFitlerMsg.data.product_filter.size()>0){
			ArrayList<GsonBeanUtils.ShoppingFitler_product> productFilterList = mShoppingFitlerMsg.data.product_filter;
			for(int i=0;i<productFilterList.size();i++){
				productFilterList.get(i).chooseName = "";
			}
		}
		loadPicFromNet();
	}
}
