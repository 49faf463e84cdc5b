/*
 * Shows the detail page of one picture: a list header with its description, owner, collector count
 * and a horizontal strip of other pictures from the same album, above a pull-up list of the users
 * who collected it. Every load goes through getDetailTask to the "photo/detail" endpoint, which is
 * paged by two separate counters: p for the album strip and user_page for the collectors.
 * whichCome records which paging gesture sent the request, so that pOrPage can roll back the right
 * counter on failure. The header is filled only from the first successful response. Later
 * responses only append album items and collectors not already shown. The picture's identity comes
 * from intent extras or saved state, and share, save (login required) and owner-profile actions
 * run through onClick.
 */
package com.pelmemex.app.lookpicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.designers.DesignersDetailActivity;
import com.pelmemex.app.loging.LogingDialog;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.Album;
import com.pelmemex.app.util.GsonBeanUtils.Collection_userBean;
import com.pelmemex.app.util.GsonBeanUtils.HostUser;
import com.pelmemex.app.util.GsonBeanUtils.LeanOthersDetailItemsBean;
import com.pelmemex.app.util.GsonBeanUtils.PhotoDetailMsg;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CircleImageView;
import com.pelmemex.app.view.CustomShareBoard;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.AbsHListView.OnScrollListener;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

import org.apache.http.Header;

public class Photo_linggan_detailActivity extends BaseActivity{

	private PullToRefreshListView mPullRefreshListView;
	private GsonBeanUtils.PicItemsBean mpicItemsBean;
	/**
	 * Page of the album strip, starting at 1; raised before each strip request and lowered again
	 * by pOrPage when that request fails.
	 */
	private int p=1;
	private int num=10;
	/**
	 * Page of the collector list, raised by each pull-up; sent together with p in every request.
	 */
	private int user_page=1;
	private int user_num=10;
	private View headView;
	private TextView headview_lookpicdetail_description_tv;
	private String item_id;
	private TextView item_lookpicdetail_colletionNum_tv;
	private TextView headview_lookpicdetail_company_tv;
	private TextView headview_lookpicdetail_nickName_tv;
	private HListView hListView1;
	private CircleImageView iv_pic_logo;
	private TextView head_tips_noCollect_tv;
	private ArrayList<Collection_userBean> mCollection_userBeanList;
	/**
	 * Set once a response reports user_collection.next as 0; after that a pull-up only shows a
	 * toast and ends the refresh.
	 */
	private boolean hasnomoreData=false;
	/**
	 * Message code that makes hanlder end the pull-to-refresh animation.
	 */
	private final int NOMOREDATA=2403;
	private Adapter_holitionListView mAdapter_holitionListView;
	private Adapter_photo_anli_detail mAdapter_photo_anli_detail;
	private TextView headview_tv_miaoshu;
	private TextView headview_tv_suoshu;
	private String titleName;
	private TextView tilte_back_tv;
	private TextView tv_title_left;
	/**
	 * Origin of the pending request: 0 for the first load, 1 for a collector pull-up, 2 for
	 * album-strip paging; pOrPage reads it on failure.
	 */
	private int whichCome=0;
	/**
	 * Guards setHeadView so the owner, description and count are written only once.
	 */
	private boolean hassuccesssetHeadView = false;
	private ImageView lookpicViewpage_share_iv;
	private String shareTitle;
	private String shareContent;
	private String shareContentUrl;
	private String shareImageUrl;
	/**
	 * Becomes false once a response returns an album page with other than 10 items; the strip then
	 * stops asking for pages.
	 */
	private boolean hasmoreHolizPic = true;
	/**
	 * Same list object as the strip adapter's data; new items are appended in place.
	 */
	private ArrayList<LeanOthersDetailItemsBean> horiPicItemList = new ArrayList<LeanOthersDetailItemsBean>();
	/**
	 * Empty until the header is set, so tapping the owner before that only shows a toast.
	 */
	private String user_id = "";
	private TextView tv_tips_aboutData;
	private DisplayImageOptions options;
	private TextView lookpicViewpage_save_tv;
	private ImageView lookpicViewpage_detail_iv;
	/**分享需要的**/
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	/**
	 * Posting NOMOREDATA makes onRefreshComplete run after onRefresh has returned rather than
	 * inside it.
	 */
	Handler hanlder=new Handler(){				
		public void handleMessage(Message msg) {
			if(msg.what==NOMOREDATA){
				mPullRefreshListView.onRefreshComplete();
			}
		};
	};
	/**
	 * True until the first successful response; only while it holds do failures show the tips view
	 * over the page.
	 */
	private boolean isRefresh = true;
	private RelativeLayout headview_lookpicdetail_hostUser_rl;
	/**
	 * @category 解析intent中传来的数据
	 */
	protected void parseIntentData( ) {
		Intent intent = getIntent();
		// Keys match those written in onSaveInstanceState, so a fresh start and a restore fill the
		// same three fields.
		item_id=intent.getStringExtra("item_id");
		titleName=intent.getStringExtra("titleName");
		mpicItemsBean=intent.getParcelableExtra("picItemsBean");
	}

	/**
	 * @category 保存实例状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the same three values that parseIntentData reads, so a recreated activity can
		// request the same item.
		if(outState != null){
			outState.putString("item_id", item_id);
			outState.putString("titleName", titleName);
			outState.putParcelable("picItemsBean", mpicItemsBean);
		}
	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		// Restores the values saved in onSaveInstanceState under the same keys.
		item_id=savedInstanceState.getString("item_id");
		titleName=savedInstanceState.getString("titleName");
		mpicItemsBean=savedInstanceState.getParcelable("picItemsBean");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_lookpicdetail);
	}

	@Override
	protected void findViewById() {
		// The header is inflated without a parent and later added to the list, so its views are
		// looked up on headView while the title-bar views come from the activity layout.
		headView = LayoutInflater.from(mContext).inflate(R.layout.headview_photo_linggan_detail_pulltorefreshscrollview, null);
		item_lookpicdetail_colletionNum_tv=(TextView)headView.findViewById(R.id.item_lookpicdetail_colletionNum_tv);
		headview_lookpicdetail_description_tv=(TextView)headView.findViewById(R.id.headview_lookpicdetail_description_tv);
		headview_lookpicdetail_company_tv=(TextView) headView.findViewById(R.id.headview_lookpicdetail_company_tv);
		headview_lookpicdetail_nickName_tv=(TextView) headView.findViewById(R.id.headview_lookpicdetail_nickName_tv);
		head_tips_noCollect_tv = (TextView) headView.findViewById(R.id.tips_noCollect_tv);
		headview_tv_miaoshu = (TextView) headView.findViewById(R.id.tv_miaoshu);
		headview_tv_suoshu = (TextView)headView.findViewById(R.id.tv_suoshu);
		hListView1 = (HListView) headView.findViewById(R.id.hListView1);
		headview_lookpicdetail_hostUser_rl = (RelativeLayout) headView.findViewById(R.id.headview_lookpicdetail_hostUser_rl);
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);
		// Relies on titleName having been filled already from the intent or the saved state.
		tv_title_left.setText(titleName);
		headview_lookpicdetail_hostUser_rl.setOnClickListener(this);
		tilte_back_tv.setOnClickListener(this);
		/**横向listivew**/
		hListView1.setHeaderDividersEnabled(true);
		hListView1.setFooterDividersEnabled(true);	
		// onScroll only marks that the last item is visible, and paging waits until scrolling
		// stops; e.g. first 7, visible 3, total 10 gives 7+3=10, so stopping there loads the next
		// page.
		hListView1.setOnScrollListener(new OnScrollListener() {
		      private boolean isLastRow = false;
		      
		      @Override
		      public void onScrollStateChanged(AbsHListView view, int scrollState) {
		        if (isLastRow && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
		          // Cleared so that a later idle state does not page again without reaching the
		          // end anew.
		          isLastRow = false;
		          Log.i("111", "到底部了");
		          if(hasmoreHolizPic){
		        	  // p is raised before the request and whichCome set to 2, so a failure rolls
		        	  // p back instead of user_page.
		        	  p++;
			        	whichCome = 2;
			        	showNetQueryDialog("图片加载中~");
			        	getDetailTask();
		          }else{
		        	  Log.i("111", "没有这么更多横向图片了！");
		          }
		        }
		      }
		      
		      @Override
		      public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		        // The totalItemCount > 0 check keeps an empty strip from counting as scrolled to
		        // its end.
		        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
		          isLastRow = true;
		        } else {
		          isLastRow = false;
		        }
		      }
		    });
		mAdapter_holitionListView = new Adapter_holitionListView(mContext, horiPicItemList);
		hListView1.setAdapter(mAdapter_holitionListView);
		iv_pic_logo = (CircleImageView) headView.findViewById(R.id.iv_pic_logo);
		lookpicViewpage_share_iv = (ImageView) findViewById(R.id.lookpicViewpage_share_iv);
		lookpicViewpage_save_tv = (TextView) findViewById(R.id.lookpicViewpage_save_tv);
		lookpicViewpage_detail_iv = (ImageView) findViewById(R.id.lookpicViewpage_detail_iv);
		lookpicViewpage_share_iv.setOnClickListener(this);
		lookpicViewpage_save_tv.setOnClickListener(this);
		lookpicViewpage_detail_iv.setOnClickListener(this);
		// Fills default share fields from the intent bean; setHeadView later replaces shareContent
		// with a non-blank description.
		setShareContent();
		setListView();
		
	}

	private void setListView() {
		/**pulltorefreshscrollview**/
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only the pull-up gesture is enabled, and it loads the next page of collectors; there is
		// no pull-down reload.
		mPullRefreshListView.setMode(Mode.PULL_FROM_END);
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!hasnomoreData){
					whichCome=1;
					// user_page is raised before the request, and whichCome 1 lets pOrPage undo it
					// if the request fails.
					user_page++;
					getDetailTask();					
				}else{
					CustomToast.showToast(mContext, "没有更多收藏者了~", 2000);
					hanlder.sendEmptyMessage(NOMOREDATA);
				}
			}
		});
		
		mPullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {

			}
		});
		// The header is added before setAdapter, an order older ListView versions require.
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		
		mCollection_userBeanList = new ArrayList<Collection_userBean>();
		mAdapter_photo_anli_detail = new Adapter_photo_anli_detail(mContext, mCollection_userBeanList);
		actualListView.addHeaderView(headView);
		actualListView.setAdapter(mAdapter_photo_anli_detail); 		
	}

	@Override
	protected void processLogic() {
		// First load, sent with p and user_page both at 1 and whichCome at 0.
		showNetQueryDialog("加载中~");
		getDetailTask();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// This listener is only set in dofail; a retry reuses the current counters and whichCome.
		case R.id.tv_tips_aboutData:
			getDetailTask();
			break;
		case R.id.lookpicViewpage_share_iv:
			// Uses the share fields set by setShareContent and setHeadView; they stay null if no
			// bean came with the intent.
			CustomShareBoard customShareBoard = new CustomShareBoard((Activity) mContext,shareTitle, shareContent, shareContentUrl, shareImageUrl);
			customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.lookpicViewpage_save_tv:
			// Without a login, a login dialog opens and goes on to the save screen once login
			// succeeds.
			if(GsonBeanUtils.getLoging() != null){
				goToSaveInAlumActivity();
			}else{
				LogingDialog logingDialog = StaticMethodUtil.showLogingDialog(mContext);
				logingDialog.setHasLogingInListener(new LogingDialog.HasLogingInListener() {
					
					@Override
					public void OnhaslogingIistener() {
						goToSaveInAlumActivity();
					}
				});
			}
			break;
		// The detail icon and the back text both close the page.
		case R.id.lookpicViewpage_detail_iv:
		case R.id.tilte_back_tv:
			finish();
			break;
		case R.id.headview_lookpicdetail_hostUser_rl:
			if(TextUtils.isEmpty(user_id)){
				CustomToast.showToast(mContext, "没有相关数据", 2000);
			}else{
				Intent intent = new Intent(mContext, DesignersDetailActivity.class);
				intent.putExtra("user_id", user_id);
				startActivity(intent);
			}
			break;
		}
	}

	//跳转到保存到我收藏的夹子里面去的的界面
	private void goToSaveInAlumActivity() {
		Intent intent = new Intent(mContext, SaveInAlumActivity.class);
		// Takes the id and big image URL from the intent bean rather than from the item_id field.
		intent.putExtra("item_id", mpicItemsBean.item_id);
		intent.putExtra("pic_url", mpicItemsBean.big_image_url);
		startActivity(intent);		
	}
	
	/**获取作品详情接口**/
	private void getDetailTask() {
		// Both page counters go into every request, so each response can carry album items as well
		// as collectors; the ticket is added only when logged in.
		RequestParams params = new RequestParams();
		params.put("item_id", item_id);
		params.put("p", p);
		params.put("num", num);
		params.put("user_page", user_page);
		params.put("user_num", user_num);
		if(GsonBeanUtils.getLoging() != null){
			params.put("ticket", GsonBeanUtils.getLoging().ticket);
		}
		mRequestHandle = HomeChartHttpClient.post2(mContext,"photo/detail", params, new HomeAsyncHttpResponseHandler(mContext) {
			
			@Override
			public void failPageJian(int which) {
				// Undoes the counter raised for this request; the no-data text shows only before
				// any success and when which is not 1.
				pOrPage(whichCome);
				if(isRefresh && which != 1){
					tv_tips_aboutData.setVisibility(View.VISIBLE);
					tv_tips_aboutData.setText("无相关数据~");						
				}
			}
			
			@Override
			public void dofail(int errorNo, Header[] headers, byte[] errorResponse, Throwable throwable) {
				// Before any success, a failure turns the tips view into a tap-to-retry prompt and
				// makes it clickable.
				if(isRefresh){
					tv_tips_aboutData.setVisibility(View.VISIBLE);
					tv_tips_aboutData.setOnClickListener(Photo_linggan_detailActivity.this);
					tv_tips_aboutData.setText("点击页面重新加载~");
				}
			}
			
			@Override
			public void doSuccess(int arg0, Header[] arg1, String response) {
				isRefresh = false;
				tv_tips_aboutData.setVisibility(View.GONE);
				String replaceJson = "";
				// Renames every "items":[ key to "itemList":[ so Gson fills the itemList field
				// that setHeadView reads; e.g. {"album":{"items":[...]}} becomes
				// {"album":{"itemList":[...]}}.
				if (response.contains("\"items\":[")) {
					replaceJson = response.replace("\"items\":[", "\"itemList\":[");
				}else {
					replaceJson = response;
				}
				Gson gson = new Gson();
				// The parsed message feeds setHeadView first, then the collector list.
				PhotoDetailMsg fromJson = gson.fromJson(replaceJson,PhotoDetailMsg.class);
				/**设置头布局**/
				setHeadView(fromJson);
				/**设置收藏者信息**/
				if(fromJson.data != null){
					// With next at 0 the current page is still shown, but further pull-ups stop
					// requesting.
					if(fromJson.data.user_collection != null){
						ArrayList<Collection_userBean> newCollection_userBean = fromJson.data.user_collection.user;
						//如果是0.就是说没有更多了
						if(fromJson.data.user_collection.next == 0){
							hasnomoreData = true;
						}
						/**放到相应的集合和adapter里面去**/
						if(newCollection_userBean != null){
							//遍历先前集合里面的值，去除新集合里面的重复值
							for (int i = 0; i < mCollection_userBeanList.size(); i++) {
								// For each collector already shown, the first new entry with the
								// same album_id is dropped; e.g. shown [A,B] and new [B,C] leave
								// [C], giving [A,B,C].
								String album_id = mCollection_userBeanList.get(i).album_id;
								for (int j = 0; j < newCollection_userBean.size(); j++) {
									String newualbum_id = newCollection_userBean.get(j).album_id;
									if(album_id.equals(newualbum_id)){
										newCollection_userBean.remove(j);
										break;
									}
								}
							}
							mCollection_userBeanList.addAll(newCollection_userBean);
							mAdapter_photo_anli_detail.setNewData(mCollection_userBeanList);							
						}
					}
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the pull animation and the loading dialog
				// always end.
				mPullRefreshListView.onRefreshComplete();
				dismissNetQueryDialog();
			}
		});
	}
	/**@param whichCome网络请求失败后，根据是上拉刷新的
	 * p-- or user_page--**/  
	private void pOrPage(int whichCome) {
		// the first load (whichCome 0) and its retry ask for collector page 1, which nothing raised
		if((whichCome == 1 || whichCome == 0) && user_page > 1){
			// Keeps user_page at 1 or more.
			user_page--;
		}else if(whichCome == 2){
			// p was raised just before each whichCome 2 request, so lowering it here returns it to
			// the last loaded page.
			p--;
		}
		
	}

	/**
	 * 设置头布局
	 * @param fromJson
	 */
	private void setHeadView(PhotoDetailMsg fromJson) {
		// Header fields and album items both come from this data object.
		GsonBeanUtils.PhotoDetailData photoDetailData = fromJson.data;
		/**头部信息只设置一次**/
		if (!hassuccesssetHeadView) {
			/**描述**/
			String description = photoDetailData.description;			
			// A null, empty or blank description hides its label and text, and sharing keeps the
			// default slogan.
			if(TextUtils.isEmpty(description) || TextUtils.isEmpty(description.trim())){
				headview_tv_miaoshu.setVisibility(View.GONE);
				headview_lookpicdetail_description_tv.setVisibility(View.GONE);
				shareContent = "上家图，找靠谱设计师，一起打造更美的家...";
			}else{
				headview_lookpicdetail_description_tv.setText(description);
				shareContent = description;
			}
			/**主人信息**/
			HostUser user = photoDetailData.user;
			// Setting user_id here enables the owner click to open the designer page.
			user_id = user.user_id;
			headview_lookpicdetail_nickName_tv.setText(user.nickname);
			headview_lookpicdetail_company_tv.setText(user.company);
			getOptions();
			ImageLoader.getInstance().displayImage(user.avatar,iv_pic_logo,options);			
			/**收藏**/
			if(photoDetailData.user_collection != null){
				// Shows the total in parentheses, e.g. "(5)"; the no-collector tip is hidden only
				// when the total is above 0.
				item_lookpicdetail_colletionNum_tv.setText("("+photoDetailData.user_collection.total+")");
				if(photoDetailData.user_collection.total > 0){
					head_tips_noCollect_tv.setVisibility(View.GONE);
				}
			}
			hassuccesssetHeadView = true;
		}
		
		/**相关推荐**/
		Album album = photoDetailData.album;
		// The strip is updated on every successful response, not only the first.
		if(album != null && album.itemList != null && 0 < album.itemList.size()){
			//10表示有更多横向图片
			if(album.itemList.size() == 10){
				hasmoreHolizPic = true;
			}else{
				hasmoreHolizPic = false;
			}
			if(album.item_num != null){
				headview_tv_suoshu.setText("本专辑其它图片 （"+album.item_num+"）");				
			}
			//遍历列表里面的重复值，去除
			int i,j;
			// Removes the first new item whose item_id is already in the strip, like the collector
			// check above.
			for (i = 0; i < horiPicItemList.size(); i++) {
				String item_id = horiPicItemList.get(i).item_id;
				for (j = 0; j < album.itemList.size(); j++) {
					String new_item_id = album.itemList.get(j).item_id;
					if(item_id.equals(new_item_id)){
						album.itemList.remove(j);
						break;
					}
				}
			}
			horiPicItemList.addAll(album.itemList);
			for (i = 0;  i< album.itemList.size(); i++) {
				mAdapter_holitionListView.setNewdata(horiPicItemList);
			}
		}
	}
	
	private void getOptions() {
		// Avatar options: default avatar while loading, on failure or for an empty URI, memory and
		// disk caching, EXIF orientation applied, and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
						/** 图片加载失败显示的图片和加载中显示的图片与uri为空时显示图片**/
						.showImageOnFail(R.drawable.morentouxiang_touxiang)
						.showImageOnLoading(R.drawable.morentouxiang_touxiang)
						.showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
						/** 设置图片是否缓存在内存中*/
						.cacheInMemory(true)
						/** 设置下载的图片是否缓存在SD卡中*/
						.cacheOnDisk(true)
						/** 是否考虑JPEG图像EXIF参数（旋转，翻转）**/
						.considerExifParams(true)
						.displayer(
								new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间//
						.build();

	}


	/**
	 * 设置分享的内容
	 * */
	private void setShareContent() {
		// Share fields stay null when no bean came with the intent; the share link is a fixed base
		// path followed by the item id.
		if(mpicItemsBean != null){
			shareTitle = mpicItemsBean.title;
			shareContent = "上家图，找靠谱设计师，一起打造更美的家...";
			shareContentUrl = "http://m.app-share.example/photo/"+mpicItemsBean.item_id;
			shareImageUrl = mpicItemsBean.big_image_url;
			
		}
	}

	/**
	 * 分享回来的回调
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Passes the result to the share service's SSO handler for this request code so a platform
		// login started while sharing can finish; other request codes have no handler and are
		// ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
