/*
 * Shows one designer's profile, fetched from the server by user_id: header, counts, contact
 * details, a foldable description, a follow button, a share board and a horizontally paged album
 * list. Setup is split across the BaseActivity hooks parseIntentData, loadViewLayout, findViewById
 * and processLogic, and processLogic starts the first getDesignersTask request. Every successful
 * page goes through doAfterSuccess, which replaces mDesignersDetailBean, fills the header only
 * once (hasSetData) and appends unseen albums to findIdeaBeanList. Shared flags such as mPage,
 * isRefresh, hasmoreHolizPic and isFindIdeaOrlearnOthers tie the request callbacks to the click
 * and scroll handlers.
 */
package com.pelmemex.app.designers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.more.leanothers.LeanOthersDetailActivity;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CircleImageView;
import com.pelmemex.app.view.CustomShareBoard;
import com.pelmemex.app.view.ObservableScrollView;
import com.pelmemex.app.view.iosdialog.AlertDialog;
import com.pelmemex.app.webview.JspWebViewActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Listens for item clicks on the horizontal album list and for scroll changes on the page, which
 * fade the title bar in.
 */
public class DesignersDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener , ObservableScrollView.ScrollViewListener{
	/**
	 * Read from the intent or the saved state, then sent with the profile, follow and
	 * cancel-follow requests, passed on to every child screen and appended to the share URL.
	 */
	private String user_id;//设计师的id
	/**
	 * Starts at 1 and rises by one each time the horizontal list is scrolled to its end;
	 * failPageJian lowers it again after a failed paging request. Each page request fetches the
	 * whole profile again, not just the album list.
	 */
	private int mPage = 1;
	/**
	 * Page size sent with every profile request.
	 */
	private int mNUM = 10;
	/**
	 * Cleared when a response with albums has next != 1, and never set back, so later scrolls to
	 * the end send no request.
	 */
	private boolean hasmoreHolizPic = true;
	/**
	 * Like the other three share fields, this stays null until the first successful load and is
	 * rewritten on every successful response.
	 */
	private String shareTitle;//分享标题
	private String shareContent;//分享内容
	private String shareContentUrl;//分享内容链接url
	private String shareImageUrl;//分享所用图片
	/**
	 * Used only in onActivityResult, to pass single sign-on results back to the share SDK.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	//----------以下是控件-------------------------
	private SimpleDraweeView mypage_headView_final_sdv;
	private ImageView designersdetail_netPic_tv;
	private ImageView designersdetail_telePhonePic_tv;
	private ImageView designersdetail_phonePic_tv;
	private TextView designersdetail_address_tv;
	private TextView designersdetail_telephoneNum_tv;
	private TextView designersdetail_phoneNum_tv;
	private TextView designersdetail_fuwudizhi_tv;
	private TextView designersdetail_fuwufeiyong_tv;
	private TextView designersdetail_netNum_tv;
	private TextView designersdetail_unfold_bt;
	private TextView designersdetail_description_tv;
	private TextView designersdetail_fenshiNum_iv;
	private TextView designersdetail_designerName_tv;
	private TextView designersdetail_AnliNum_tv;
	private TextView designersdetail_attention_iv;
	private LinearLayout ll2_shang,ll2_xia;
	private LinearLayout designersdetail_openAnli_ll;
	private HListView hListView1;
	/**
	 * Adapter for hListView1; it is handed findIdeaBeanList again after each page is merged.
	 */
	private Adapter_designersDetail mAdapter_designersDetail;
	/**
	 * Backing list of the horizontal album list; it only grows, and onItemClick indexes into it by
	 * position.
	 */
	private ArrayList<GsonBeanUtils.FindIdeaBean> findIdeaBeanList;
	/**
	 * Null until the first successful response, so most click cases do nothing before then; every
	 * later page response replaces it.
	 */
	private GsonBeanUtils.DesignersDetailBean mDesignersDetailBean;
	/**
	 * Shows a placeholder or a retry hint when the first load fails; its click listener is set
	 * only in dofail.
	 */
	private TextView tv_tips_aboutData;
	
	private int openOrClose = 1;//1表示点击前，未展开的状态；2表示 点击后，展开后的状态
	private DisplayImageOptions options;
	private CircleImageView iv_pic_logo;
	/**
	 * Cleared by the first successful response; until then, failures update the tip view instead
	 * of rolling back mPage.
	 */
	private boolean isRefresh = true; //第一次加载时是true
	/**
	 * Set once the header has been filled, so later pages don't overwrite the labels or add a
	 * second profession badge.
	 */
	private boolean hasSetData = false;
	
	//-------标题栏------------------------
	private View title_view;
	private RelativeLayout in_title;
	private TextView tilte_right_tv;
	private TextView tilte_back_tv;
	private TextView tv_back_title;
	
	private ObservableScrollView designersdetail_observableScrollView; //滑动的那个控件
	
	//用于设计师的设计热点仿照发现灵感拉的横向图片
	private boolean isFirstTimeLoad = true; //在第一次请求数据时，判断是否没有返回“暂无数据”，如果是则隐藏数据		
	
	//include一个布局
	private RelativeLayout designersdetail_openLingan_in,designersdetail_shangping_in,designersdetail_fenshi_in,designersdetail_guanzhu_in;
	private TextView designersdetail_openLingan_in_tv,designersdetail_picNum_iv,designersdetail_zhanNum_iv;
	private TextView designersdetail_lingGanNum_tv,designersdetail_shangPingNum_tv,designersdetail_fansNum_tv,designersdetail_followsNum_tv;
	private RelativeLayout iv_rl_iv_rl;
	
	/**
	 * 0 when the response contained "idea_list", 1 otherwise; it chooses the labels and which
	 * screen each album tap or counter tap opens.
	 */
	private int isFindIdeaOrlearnOthers=0; //判断是发现灵感，还是参考别人啊
	
	@Override
	protected void parseIntentData() {
		// Same extra key that onSaveInstanceState writes, so both paths fill user_id the same way.
		user_id = getIntent().getStringExtra("user_id");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_designersdetail);
	}

	@Override
	protected void findViewById() {
		iv_pic_logo = (CircleImageView) this.findViewById(R.id.iv_pic_logo);
		designersdetail_designerName_tv = (TextView) this.findViewById(R.id.designersdetail_designerName_tv);
		designersdetail_attention_iv = (TextView) this.findViewById(R.id.designersdetail_attention_iv);
		designersdetail_zhanNum_iv = (TextView) this.findViewById(R.id.designersdetail_zhanNum_iv);
		designersdetail_fenshiNum_iv = (TextView) this.findViewById(R.id.designersdetail_fenshiNum_iv);
		designersdetail_picNum_iv = (TextView) this.findViewById(R.id.designersdetail_picNum_iv);
		designersdetail_description_tv = (TextView) this.findViewById(R.id.designersdetail_description_tv);
		designersdetail_unfold_bt = (TextView) this.findViewById(R.id.designersdetail_unfold_bt);
		tv_tips_aboutData = (TextView) this.findViewById(R.id.tv_tips_aboutData);
		designersdetail_fuwudizhi_tv = (TextView) this.findViewById(R.id.designersdetail_fuwudizhi_tv);
		designersdetail_fuwufeiyong_tv = (TextView) this.findViewById(R.id.designersdetail_fuwufeiyong_tv);
		designersdetail_address_tv = (TextView) this.findViewById(R.id.designersdetail_address_tv);
		designersdetail_openAnli_ll = (LinearLayout) this.findViewById(R.id.designersdetail_openAnli_ll);
		designersdetail_AnliNum_tv = (TextView) this.findViewById(R.id.designersdetail_AnliNum_tv);
		tv_back_title = (TextView) this.findViewById(R.id.tv_back_title);
		tilte_right_tv = (TextView) this.findViewById(R.id.tilte_right_tv);
		tilte_back_tv = (TextView) this.findViewById(R.id.tilte_back_tv);
		// White icons match the state onScrollChanged uses near the top, where the header image
		// lies under the bar.
		tilte_back_tv.setBackgroundResource(R.drawable.back_w_01);
		tilte_right_tv.setBackgroundResource(R.drawable.share_w_01);
		iv_rl_iv_rl = (RelativeLayout) this.findViewById(R.id.iv_rl_iv_rl);
		title_view = (View) this.findViewById(R.id.title_view);
		// Hidden at first; onScrollChanged shows it once the page has scrolled past 100dp.
		title_view.setVisibility(View.GONE);
	
		designersdetail_phoneNum_tv = (TextView) this.findViewById(R.id.designersdetail_phoneNum_tv);
		designersdetail_telephoneNum_tv = (TextView) this.findViewById(R.id.designersdetail_telephoneNum_tv);
		designersdetail_netNum_tv = (TextView) this.findViewById(R.id.designersdetail_netNum_tv);
		designersdetail_phonePic_tv = (ImageView) this.findViewById(R.id.designersdetail_phonePic_tv);
		designersdetail_telePhonePic_tv = (ImageView) this.findViewById(R.id.designersdetail_telePhonePic_tv);
		designersdetail_netPic_tv = (ImageView) this.findViewById(R.id.designersdetail_netPic_tv);
		view3 = (View) this.findViewById(R.id.view3);
		ll2_shang = (LinearLayout) this.findViewById(R.id.ll2_shang);
		ll2_xia = (LinearLayout) this.findViewById(R.id.ll2_xia);
		mypage_headView_final_sdv = (SimpleDraweeView) this.findViewById(R.id.mypage_headView_final_sdv);
		in_title = (RelativeLayout) findViewById(R.id.in_title);
		
		designersdetail_observableScrollView = (ObservableScrollView) this.findViewById(R.id.designersdetail_observableScrollView);
		
		// The four counter boxes and the list must exist before any response, because
		// doAfterSuccess writes into them.
		setInclude();
		setHlistView();
		
		designersdetail_phonePic_tv.setOnClickListener(this);
		designersdetail_telePhonePic_tv.setOnClickListener(this);
		designersdetail_netPic_tv.setOnClickListener(this);
		designersdetail_unfold_bt.setOnClickListener(this);
		designersdetail_openAnli_ll.setOnClickListener(this);
		designersdetail_observableScrollView.setScrollViewListener(this);
		tilte_right_tv.setOnClickListener(this);
		tilte_back_tv.setOnClickListener(this);
		designersdetail_attention_iv.setOnClickListener(this);
	}
	
	private void setInclude(){
		// The four included boxes reuse the same inner ids, designersdetail_name_tv and
		// designersdetail_num_tv, so each child is looked up under its own parent.
		designersdetail_openLingan_in = (RelativeLayout) this.findViewById(R.id.designersdetail_openLingan_in);
		designersdetail_shangping_in = (RelativeLayout) this.findViewById(R.id.designersdetail_shangping_in);
		designersdetail_fenshi_in = (RelativeLayout) this.findViewById(R.id.designersdetail_fenshi_in);
		designersdetail_guanzhu_in = (RelativeLayout) this.findViewById(R.id.designersdetail_guanzhu_in);
		
		// The first box's label is left blank here; doAfterSuccess sets it once
		// isFindIdeaOrlearnOthers is known.
		designersdetail_openLingan_in_tv = (TextView) designersdetail_openLingan_in.findViewById(R.id.designersdetail_name_tv);
		((TextView)designersdetail_shangping_in.findViewById(R.id.designersdetail_name_tv)).setText("商品辑");
		((TextView)designersdetail_fenshi_in.findViewById(R.id.designersdetail_name_tv)).setText("粉丝");
		((TextView)designersdetail_guanzhu_in.findViewById(R.id.designersdetail_name_tv)).setText("关注");
		
		designersdetail_lingGanNum_tv = (TextView) designersdetail_openLingan_in.findViewById(R.id.designersdetail_num_tv);
		designersdetail_shangPingNum_tv = (TextView) designersdetail_shangping_in.findViewById(R.id.designersdetail_num_tv);
		designersdetail_fansNum_tv = (TextView) designersdetail_fenshi_in.findViewById(R.id.designersdetail_num_tv);
		designersdetail_followsNum_tv = (TextView) designersdetail_guanzhu_in.findViewById(R.id.designersdetail_num_tv);
		
		designersdetail_openLingan_in.setOnClickListener(this);
		designersdetail_shangping_in.setOnClickListener(this);
		designersdetail_fenshi_in.setOnClickListener(this);
		designersdetail_guanzhu_in.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		shareContentUrl  = "http://m.designerhome.example/pro/"+user_id;
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.morentouxiang_touxiang) // 设置图片加载/解码过程中错误时候显示的图片
		.showImageOnLoading(R.drawable.morentouxiang_touxiang)
		.showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)  // default
		.displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间
		.build();// 构建完成
		
		// The dialog is closed in the request's onFinish, whatever the outcome.
		showNetQueryDialog("加载中~");
		getDesignersTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reachable only after dofail has set this listener; it retries with the current mPage.
		case R.id.tv_tips_aboutData://重新加载页面
			getDesignersTask();
			break;
		case R.id.designersdetail_unfold_bt://查看更多
			if(mDesignersDetailBean!=null){
				if(openOrClose == 1){
					// Setting the line count to the text's full line count unfolds it; the else
					// branch goes back to the 4 lines that doAfterSuccess first set.
					designersdetail_description_tv.setLines(designersdetail_description_tv.getLineCount());
					openOrClose = 2;
					designersdetail_unfold_bt.setText("收起");
				}else if( openOrClose == 2){
					designersdetail_description_tv.setLines(4);
					openOrClose = 1;
					designersdetail_unfold_bt.setText("展开更多");
				}
			}
			break;
		case R.id.designersdetail_openAnli_ll://打开灵感辑或打开案例辑
			// This bar maps the flag the other way round from the first counter box: with 1 the
			// bar opens case albums and the box opens idea albums, and with 0 the reverse. So the
			// two entries always lead to different screens.
			if(mDesignersDetailBean!=null){
				if(isFindIdeaOrlearnOthers == 1){//打开案例辑
					if(!TextUtils.isEmpty(user_id)){
						Intent mIntent = new Intent(mContext,OutalbumshowActivity.class);
						mIntent.putExtra("user_id", user_id);
						if(mDesignersDetailBean!=null){
							mIntent.putExtra("title_name", "案例辑("+mDesignersDetailBean.project_num+")");
						}
						startActivity(mIntent);
					}
				}else{//打开灵感辑
					if(!TextUtils.isEmpty(user_id)){
						Intent mIntent = new Intent(mContext,LingganActivity.class);
						mIntent.putExtra("user_id", user_id);
						if(mDesignersDetailBean!=null){
							mIntent.putExtra("title_name", "灵感辑("+mDesignersDetailBean.ideabook_num+")");
						}
						startActivity(mIntent);
					}
				}
			}
			break;
		case R.id.designersdetail_openLingan_in://isFindIdeaOrlearnOthers为1时打开灵感辑，为0时打开案例辑
			if(mDesignersDetailBean!=null){
				String project_num = mDesignersDetailBean.project_num;
				String ideabook_num  = mDesignersDetailBean.ideabook_num;
				if(isFindIdeaOrlearnOthers == 1){//打开灵感辑
					// The && chain stops at an empty or null count, so Integer.valueOf only sees a
					// present value; a count of "0" falls through to the toast.
					if(!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(ideabook_num) && Integer.valueOf(ideabook_num) > 0){
						Intent mIntent = new Intent(mContext,LingganActivity.class);
						mIntent.putExtra("user_id", user_id);
						mIntent.putExtra("title_name", "灵感辑("+ideabook_num+")");
						startActivity(mIntent);
					}else{
						CustomToast.showToast(mContext, "该用户没有灵感辑哦~", 2000);
					}
				}else{//打开案例辑
					if(!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(project_num) && Integer.valueOf(project_num) > 0){
						Intent mIntent = new Intent(mContext,OutalbumshowActivity.class);
						mIntent.putExtra("user_id", user_id);
						mIntent.putExtra("title_name", "案例辑("+project_num+")");
						startActivity(mIntent);
					}else{
						CustomToast.showToast(mContext, "该用户没有案例辑哦~", 2000);
					}
				}	
			}
			break;
		case R.id.designersdetail_shangping_in://商品辑
			if(mDesignersDetailBean!=null){
				String productalbum_num = mDesignersDetailBean.productalbum_num;
				// Same guard as the other counters: a user id, and a count that is present and
				// above zero.
				if(!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(productalbum_num) && Integer.valueOf(productalbum_num) > 0){
					//打开商品辑
					Intent mIntent = new Intent(mContext,DesignersShopActivity.class);
					mIntent.putExtra("user_id", user_id);
					mIntent.putExtra("title_name", "商品辑("+productalbum_num+")");
					startActivity(mIntent);
				}else{
					CustomToast.showToast(mContext, "该用户没有商品辑哦~", 2000);
				}
			}
			break;
		case R.id.designersdetail_fenshi_in://粉丝
			if(mDesignersDetailBean!=null){
				String fans_num = mDesignersDetailBean.fans_num;
				if(!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(fans_num) && Integer.valueOf(fans_num) > 0){
					//打开粉丝列表
					Intent mIntent = new Intent(mContext,DesignersFansActivity.class);
					mIntent.putExtra("title_name", "粉丝 ("+fans_num+")");
					mIntent.putExtra("user_id", user_id);
					// DesignersFansActivity serves both lists; whichCome 0 selects fans here and 1
					// selects followed users below.
					mIntent.putExtra("whichCome", 0);
					startActivity(mIntent);
				}else{
					CustomToast.showToast(mContext, "该用户没有粉丝哦~", 2000);
				}
			}
			break;
		case R.id.designersdetail_guanzhu_in://关注
			if(mDesignersDetailBean!=null){
				String follow_num = mDesignersDetailBean.follow_num;
				if(!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(follow_num) && Integer.valueOf(follow_num) > 0){
					Intent mIntent = new Intent(mContext,DesignersFansActivity.class);
					mIntent.putExtra("title_name", "关注 ("+follow_num+")");
					mIntent.putExtra("user_id", user_id);
					mIntent.putExtra("whichCome", 1);
					startActivity(mIntent);
				}else{
					CustomToast.showToast(mContext, "该用户没有关注别人哦~", 2000);
				}
			}
			break;
		case R.id.designersdetail_phonePic_tv://移动电话，拨号
			if(mDesignersDetailBean!=null && mDesignersDetailBean.mobile!=null){
				// Trimmed so stray spaces from the server are not passed to the dialer helper.
				String mobieNum = mDesignersDetailBean.mobile.trim();
				StaticMethodUtil.phoneOthers(mContext, mobieNum);
			}
			break;
		case R.id.designersdetail_telePhonePic_tv://固定电话，拨号
			if(mDesignersDetailBean!=null && mDesignersDetailBean.telephone!=null){
				String telephoneNum = mDesignersDetailBean.telephone.trim();
				StaticMethodUtil.phoneOthers(mContext, telephoneNum);
			}
			break;
		case R.id.designersdetail_netPic_tv://打开主页
			if(mDesignersDetailBean!=null){
				// A null homepage is treated as empty, so it gets the toast rather than an empty
				// web page.
				String homePage = mDesignersDetailBean.homepage == null ? "" : mDesignersDetailBean.homepage.trim();
				if(!TextUtils.isEmpty(homePage)){
					Intent mIntent = new Intent(mContext,JspWebViewActivity.class);
					mIntent.putExtra("url", homePage);
					startActivity(mIntent);
				}else{
					CustomToast.showToast(mContext, "该用户的没有主页~", 2000);
				}
			}
			break;
		case R.id.designersdetail_attention_iv://关注或取消关注
			// A signed-in user viewing their own profile gets a toast, the button is hidden and
			// the case ends early. Otherwise status 1 or 2 asks for confirmation before
			// unfollowing, any other status follows at once, and a signed-out user gets the login
			// dialog.
			if(mDesignersDetailBean!=null){
				if(GsonBeanUtils.getLoging()!=null){
					GsonBeanUtils.UserBean userBean = GsonBeanUtils.getLoging();
					if(userBean.user_id.equals(mDesignersDetailBean.user_id)){
						CustomToast.showToast(mContext, "不能关注自己哦~", 2000);
						designersdetail_attention_iv.setVisibility(View.GONE);
						break;
					}
					
				}
				if(GsonBeanUtils.getLoging()!=null){
					int follow_status = mDesignersDetailBean.follow_status;
					if(follow_status==1 || follow_status==2){//若是已关注或者是相互关注，则是取消关注
						showAlertDialog();
					}else{//其他情况则是增加关注
						doAttentionTask();
					}
				}else{
					StaticMethodUtil.showLogingDialog(mContext); //未登录弹出登录框
				}
			}
			
			break;
		case R.id.tilte_back_tv:
			finish();
			break;
		case R.id.tilte_right_tv://分享
			// The share fields may still be null if this is tapped before the first load finishes.
			CustomShareBoard cs =new CustomShareBoard((Activity)mContext, shareTitle, shareContent, shareContentUrl, shareImageUrl);
			cs.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		}
	}
	
	/**
	 * The button labelled for cancelling runs doCancleAttentionTask; the other button's listener
	 * is empty.
	 */
	private void showAlertDialog(){
		   //自定义样式展示
			new AlertDialog(mContext).builder()
			.setMsg("您将要取消对他的关注\n确定取消吗?")
			.setNegativeButton("取消",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doCancleAttentionTask();
				}
			})
			.setPositiveButton("不取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {}
			}).show();
	}
	
	/**
	 * Posts user/addfollow for the shown designer and takes the new follow_status from the
	 * response's data. failPageJian and dofail are empty, so a failed request only closes the
	 * dialog and leaves the button unchanged.
	 */
	private void doAttentionTask(){
		RequestParams params = new RequestParams();
		params.put("user_id",user_id);//要关注的设计师
		showNetQueryDialog("关注中~");
		HomeChartHttpClient.post2(mContext, "user/addfollow", params, new HomeAsyncHttpResponseHandler(mContext){
			@Override
			public void failPageJian(int which) {
			}
			@Override
			public void onFinish() {
				super.onFinish();
				dismissNetQueryDialog();
			}
			@Override
			public void doSuccess(int arg0, Header[] arg1, String resultString) {
				Log.i("89564541", "doAttentionTask ="+resultString);
				// The answer carries the new status: 2 when the designer follows back.
				mDesignersDetailBean.follow_status = new Gson().fromJson(resultString, GsonBeanUtils.DesignersDetailMsg.class).data.follow_status;
				CustomToast.showToast(mContext, "关注成功~", 2000);
				chageAttenTionState();
			}
			@Override
			public void dofail(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
				
			}
		});	
	}
	
	/**
	 * Posts user/cancelfollow; on success the status is set to 0 locally without reading the
	 * response, then the button is redrawn.
	 */
	private void doCancleAttentionTask(){
		RequestParams params = new RequestParams();
		params.put("user_id",user_id);
		showNetQueryDialog("取消关注中");
		HomeChartHttpClient.post2(mContext, "user/cancelfollow", params, new HomeAsyncHttpResponseHandler(mContext){
			@Override
			public void failPageJian(int which) {
			}
			@Override
			public void onFinish() {
				super.onFinish();
				dismissNetQueryDialog();
			}
			@Override
			public void doSuccess(int arg0, Header[] arg1, String resultString) {
				Log.i("89564541", "doCancleAttentionTask ="+resultString);
				mDesignersDetailBean.follow_status = 0;
				CustomToast.showToast(mContext, "取消关注成功~", 2000);
				chageAttenTionState();
			}
			@Override
			public void dofail(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
				
			}
		});	
	}
	
	/**
	 * One request serves both the first load and every later album page: user id, page number
	 * mPage, page size mNUM, and the login ticket when signed in. The callbacks act differently
	 * depending on isRefresh, that is, whether any load has succeeded yet.
	 */
	private void getDesignersTask() {
		RequestParams params = new RequestParams();
		params.put("user_id", user_id);
		params.put("p", mPage);
		params.put("num", mNUM);
		if(GsonBeanUtils.getLoging()!=null){
			params.put("ticket", GsonBeanUtils.getLoging().ticket);
		}
		HomeChartHttpClient.post2(mContext,"user", params, new HomeAsyncHttpResponseHandler(mContext){
				@Override
				public void failPageJian(int which) {
					// Example: scrolling to the end raises mPage from 1 to 2; if that fails it
					// drops back to 1, so the next scroll asks for page 2 again.
					if(!isRefresh){ mPage = mPage -1; } //请求出错，对应的页面要减少1
					if(isRefresh){
						//-----如果第一次加载失败，则把能重新加载的提示控件显示出来
						if(which != 1){
							tv_tips_aboutData.setText("无相关数据~");
							tv_tips_aboutData.setVisibility(View.VISIBLE);
						}
					}
				}
				@Override
				public void onFinish() {
					super.onFinish();
					dismissNetQueryDialog();
					//第一页时滚动回顶部
					if(mPage == 1){
						designersdetail_observableScrollView.smoothScrollTo(0, 0);
					}
				}
				@Override
				public void doSuccess(int arg0, Header[] arg1, String resultString) {
					//------只要在第一次加载成功后把前面显示信息的view给隐藏
					if(isRefresh){
						isRefresh = false;
						tv_tips_aboutData.setVisibility(View.GONE);
					}
					doAfterSuccess(resultString);
				}
				@Override
				public void dofail(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
					//--------如果是第一次请求失败，则要将能重新加载的提示控件显示出来，并设置其点击事件
					if(isRefresh){
						// Making the tip view clickable routes taps to the tv_tips_aboutData case
						// in onClick, which retries.
						tv_tips_aboutData.setText("点击页面重新加载~");
						tv_tips_aboutData.setOnClickListener(DesignersDetailActivity.this);
						tv_tips_aboutData.setVisibility(View.VISIBLE);
					}
				}
			});	
	}

	private void chageAttenTionState(){
		
		if(mDesignersDetailBean.follow_status == 0){
			Drawable drawable= getResources().getDrawable(R.drawable.icon_addguanzhu);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			designersdetail_attention_iv.setCompoundDrawables(drawable, null, null, null);
			designersdetail_attention_iv.setText("加关注");
			designersdetail_attention_iv.setBackgroundResource(R.drawable.bg_attention_weiguanzhu);
		}else if(mDesignersDetailBean.follow_status == 1){
			Drawable drawable= getResources().getDrawable(R.drawable.attention_he);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			designersdetail_attention_iv.setCompoundDrawables(drawable, null, null, null);
			designersdetail_attention_iv.setText("已关注");
			designersdetail_attention_iv.setBackgroundResource(R.drawable.bg_attention_yiguanzhu);
		}else if(mDesignersDetailBean.follow_status == 2){
			Drawable drawable= getResources().getDrawable(R.drawable.attention_all);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			designersdetail_attention_iv.setCompoundDrawables(drawable, null, null, null);
			designersdetail_attention_iv.setText("相互关注");
			designersdetail_attention_iv.setBackgroundResource(R.drawable.bg_attention_yiguanzhu);
		}
		
	}

	private void doAfterSuccess(String resultString) {
		// Decides the album type by looking for "idea_list" anywhere in the raw JSON;
		// String.replace then renames every occurrence to "project_list", so both response shapes
		// parse into the same project_list field.
		Gson gson = new Gson();
		if(resultString.contains("idea_list")){//设计师上传了自己的灵感辑
			resultString = resultString.replace("idea_list", "project_list");
			isFindIdeaOrlearnOthers = 0;
		}else{
			isFindIdeaOrlearnOthers = 1;
		}
		GsonBeanUtils.DesignersDetailMsg msg = gson.fromJson(resultString, GsonBeanUtils.DesignersDetailMsg.class);
		if(msg.data != null ){
			GsonBeanUtils.DesignersDetailBean mDesignersDetailBean = msg.data;
			if(mDesignersDetailBean!=null){
				// The local shadows the field, so this line is what stores the response; it
				// happens on every page.
				this.mDesignersDetailBean = mDesignersDetailBean;
				//----头像----------------
				ImageLoader.getInstance().displayImage(mDesignersDetailBean.avatar, iv_pic_logo, options);
				//关注--------------
				chageAttenTionState();
				
				shareTitle = mDesignersDetailBean.nickname;
				shareContent = mDesignersDetailBean.description;
				shareImageUrl = mDesignersDetailBean.avatar;
				
				if(!hasSetData){//如果没有设置过数据，则设置，否则就让它仍然不变
					//-----专长----------------
					if(TextUtils.isEmpty(mDesignersDetailBean.profession)){
						ll2_shang.setVisibility(View.GONE);
						ll2_xia.setVisibility(View.GONE);
					}
						
					//------头部背景---------------------------
					StaticMethodUtil.setFresceImage(mDesignersDetailBean.image_url, mypage_headView_final_sdv);
					
					//---------------------------------------
					designersdetail_designerName_tv.setText(mDesignersDetailBean.nickname);
					designersdetail_zhanNum_iv.setText(mDesignersDetailBean.like_num);
					designersdetail_fenshiNum_iv.setText(mDesignersDetailBean.fans_num);
					designersdetail_picNum_iv.setText(mDesignersDetailBean.item_num);
					designersdetail_description_tv.setText(mDesignersDetailBean.description);
					//-------------简介--------------------
					if(designersdetail_description_tv.getLineCount() > 4){
						designersdetail_description_tv.setLines(4);
						designersdetail_unfold_bt.setVisibility(View.VISIBLE);
					}else{
						designersdetail_unfold_bt.setVisibility(View.GONE);
					}
					
					
					//-----------打开灵感辑-----------------------
					if(isFindIdeaOrlearnOthers == 0){//该跳灵感辑了
						// In mode 0 the bar shows the idea-album count while the first counter box
						// shows the project count labelled as case albums; mode 1 swaps both. The
						// span helper draws the label at 18 and the count at 11, both in the same
						// colour.
						designersdetail_AnliNum_tv.setText(StaticMethodUtil.fromTextSmallCourseList("灵感辑", R.color.text_color_464646, 18, "  ("+mDesignersDetailBean.ideabook_num+")", R.color.text_color_464646,11, mContext));
						designersdetail_lingGanNum_tv.setText(mDesignersDetailBean.project_num);
						designersdetail_openLingan_in_tv.setText("案例辑");
					}else{//跳到案例辑来
						designersdetail_AnliNum_tv.setText(StaticMethodUtil.fromTextSmallCourseList("案例辑", R.color.text_color_464646, 18, "  ("+mDesignersDetailBean.project_num+")", R.color.text_color_464646,11, mContext));
						designersdetail_lingGanNum_tv.setText(mDesignersDetailBean.ideabook_num);
						designersdetail_openLingan_in_tv.setText("灵感辑");
					}
					designersdetail_shangPingNum_tv.setText(mDesignersDetailBean.productalbum_num);
					designersdetail_fansNum_tv.setText(mDesignersDetailBean.fans_num);
					designersdetail_followsNum_tv.setText(mDesignersDetailBean.follow_num);
					
					//----------------------------------------------
					if(TextUtils.isEmpty(mDesignersDetailBean.mobile) || TextUtils.isEmpty(mDesignersDetailBean.mobile.trim())){
						designersdetail_phoneNum_tv.setText("暂无");
					}else{
						designersdetail_phoneNum_tv.setText(mDesignersDetailBean.mobile);
					}
					if(TextUtils.isEmpty(mDesignersDetailBean.telephone) || TextUtils.isEmpty(mDesignersDetailBean.telephone.trim())){
						designersdetail_telephoneNum_tv.setText("暂无");
					}else{
						designersdetail_telephoneNum_tv.setText(mDesignersDetailBean.telephone);
					}
					if(TextUtils.isEmpty(mDesignersDetailBean.homepage) || TextUtils.isEmpty(mDesignersDetailBean.homepage.trim())){
						designersdetail_netNum_tv.setText("暂无");
					}else{
						designersdetail_netNum_tv.setText(mDesignersDetailBean.homepage);
					}
					if(TextUtils.isEmpty(mDesignersDetailBean.area) || TextUtils.isEmpty(mDesignersDetailBean.area.trim())){
						designersdetail_fuwudizhi_tv.setText("暂无");
					}else{
						designersdetail_fuwudizhi_tv.setText(mDesignersDetailBean.area);
					}
					if(TextUtils.isEmpty(mDesignersDetailBean.price) || TextUtils.isEmpty(mDesignersDetailBean.price.trim())){
						designersdetail_fuwufeiyong_tv.setText("暂无");
					}else{
						designersdetail_fuwufeiyong_tv.setText(mDesignersDetailBean.price);
					}
					
					if(TextUtils.isEmpty(mDesignersDetailBean.address) || TextUtils.isEmpty(mDesignersDetailBean.address.trim())){
						designersdetail_address_tv.setText("暂无");
					}else{
						designersdetail_address_tv.setText(mDesignersDetailBean.address);
					}
					// The profession badge is created in code, aligned to the bottom of
					// iv_rl_iv_rl and pushed right by half the screen width minus 10 px. Example:
					// on a screen 1080 px wide the left margin is 530 px. Padding is 3dp by 1dp,
					// converted to pixels.
					if(!TextUtils.isEmpty(mDesignersDetailBean.profession)){
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
						params.setMargins(StaticMethodUtil.getScreenWidth(mContext)/2-10, 0,0, 0);
						TextView tv = new TextView(mContext);
						tv.setBackgroundResource(R.drawable.bg_yellow);
						tv.setTextColor(getResources().getColor(R.color.text_color_whith));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
						tv.setText(mDesignersDetailBean.profession);
						tv.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
						int threeDp = StaticMethodUtil.dip2px(mContext, 3);
						int oneDp = StaticMethodUtil.dip2px(mContext, 1);
						tv.setPadding(threeDp, oneDp, threeDp, oneDp);
						tv.setLayoutParams(params);
						iv_rl_iv_rl.addView(tv);
					}
					hasSetData = true;
				}
				// An empty or missing project_list adds nothing; setNoAnli then decides whether to
				// hide the section.
				if(mDesignersDetailBean.project_list!=null && mDesignersDetailBean.project_list.size() > 0){
					//----------横向图部分------------------------------
					if(mDesignersDetailBean.next!=1){
						hasmoreHolizPic = false;
					}
					//----解决重复数据问题-----------------------
					for(int i= 0;i<findIdeaBeanList.size();i++){
						String oldAlbum_id = findIdeaBeanList.get(i).album_id;
					
						for(int j = 0;j<mDesignersDetailBean.project_list.size() ;j++){
							String newAlbum_id = mDesignersDetailBean.project_list.get(j).album_id;
							  if(oldAlbum_id.equals(newAlbum_id)){
								  mDesignersDetailBean.project_list.remove(j);
								  break;
							  }
						}
					}
					
					// Appends the remaining albums and hands the whole list back to the adapter.
					findIdeaBeanList.addAll(mDesignersDetailBean.project_list);
					mAdapter_designersDetail.setNewData(findIdeaBeanList);
					// After one page with albums, later empty pages no longer hide the section.
					isFirstTimeLoad = false; //拉到数据之后，就把第一次获取数据的标志位修改后为false
				}else{
					setNoAnli();
				}
				
			}
		}
	}
	
	/**
	 * Hides the bar, the divider view3 and the list only when no page with albums has arrived yet;
	 * it also clears the flag, so it acts at most once.
	 */
	private void setNoAnli() {
		if (isFirstTimeLoad) {// 只有在第一次加载时才去隐藏，其他时候加载时，有数据就显示，没有列表就自动为空，而不用进行隐藏处理
			designersdetail_openAnli_ll.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
			hListView1.setVisibility(View.GONE);
			isFirstTimeLoad = false; //从而也只有在第一次加载数据时才能进来
		}
	}
	
	/**
	 * Divider hidden together with the album section in setNoAnli.
	 */
	private View view3;
	
	/**
	 * Creates the backing list and adapter and wires the paging scroll listener. doAfterSuccess
	 * reads findIdeaBeanList, so this must run before the first response arrives.
	 */
	private void setHlistView(){
		hListView1 = (HListView) findViewById(R.id.hListView1);
		hListView1.setOnItemClickListener(this);	
		hListView1.setHeaderDividersEnabled(true);//设置是否显示头部的分割线
		hListView1.setFooterDividersEnabled(true);// 设置是否显示分割线.
		
		/**
		 * 横向列表滑到底部并停止滚动时加载下一页
		 */
		hListView1.setOnScrollListener(new AbsHListView.OnScrollListener() {
			//-----------成员变量-----------------------
			boolean isLastRow = false;
			@Override
			public void onScrollStateChanged(AbsHListView view, int scrollState) {
				//------当滑到底部且停止滚动的时候就去加载更多数据----------------
				if (isLastRow&&scrollState == SCROLL_STATE_IDLE ) {
					Log.i("111", "到底部了");
					if(hasmoreHolizPic){
						// The page is raised before the request; failPageJian lowers it again if
						// the request fails.
						mPage++;
						showNetQueryDialog("图片加载中~");
						getDesignersTask();
					}else{
						Log.i("111", "没有这么更多横向图片了！");
					}
				}
			}
			@Override
			public void onScroll(AbsHListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// isLastRow is true only while the last item is visible.
				if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
					isLastRow = true;
				} else {
					isLastRow = false;
				}
			}
		});

		// Starts empty; only doAfterSuccess adds to it.
		findIdeaBeanList = new ArrayList<GsonBeanUtils.FindIdeaBean>();
		
		mAdapter_designersDetail = new Adapter_designersDetail(mContext, findIdeaBeanList);
		hListView1.setAdapter(mAdapter_designersDetail);
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("user_id", user_id);
	}
	
	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		user_id = savedInstanceState.getString("user_id");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(isFindIdeaOrlearnOthers == 0){//灵感辑
			Intent mIntent = new Intent(mContext,FindIdeaDetailActivity.class);
			mIntent.putExtra("album_id", findIdeaBeanList.get(position).album_id);
			startActivity(mIntent);
		}else{//案例辑
			Intent mIntent = new Intent(mContext,LeanOthersDetailActivity.class);
			mIntent.putExtra("album_id", findIdeaBeanList.get(position).album_id);
			startActivity(mIntent);
		}
		
	}
	
	
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,int oldx, int oldy) {
		int minheight = StaticMethodUtil.dip2px(mContext,100);
		float alpha  = y/ Float.valueOf(minheight);
		if(alpha <= 1){
			tv_back_title.setAlpha(alpha);
			tilte_back_tv.setBackgroundResource(R.drawable.back_w_01);
			tilte_right_tv.setBackgroundResource(R.drawable.share_w_01);
			title_view.setVisibility(View.GONE);
		}else{
			tv_back_title.setAlpha(1f);
			tilte_back_tv.setBackgroundResource(R.drawable.back_g_01);
			tilte_right_tv.setBackgroundResource(R.drawable.share_g_01);
			title_view.setVisibility(View.VISIBLE);
		}
	}
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**SSO授权回调 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
		   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
