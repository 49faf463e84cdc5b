/*
 * Hosts the user's own page, with a header showing avatar, name, counts and cover image above two
 * tabbed fragments inside one ObservableScrollView. Tab 0 is the idea fragment and tab 1 is the
 * personal account fragment. Both are kept in mFragmentList under the tags "tab0"/"tab1" and
 * switched with show/hide transactions. The idea fragment reports back through the listener
 * interfaces: getUserBean fills the header once, and scollViewGoToFirst scrolls to the top. The
 * activity tells a registered GotoButtomListoner when the user lifts a finger at the very bottom
 * while tab 0 is shown. Scrolling fades in a title bar, and the share button opens
 * CustomShareBoard with fields gathered from the user data.
 */
package com.pelmemex.app.loging.aboutmy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.R;
import com.pelmemex.app.loging.aboutmy.acount.AboutMy_personalCount_Fragment;
import com.pelmemex.app.loging.aboutmy.acount.AcountSetActivity;
import com.pelmemex.app.loging.aboutmy.showlinggan.AboutMy_showlingan_Fragment;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CircleImageView;
import com.pelmemex.app.view.CustomShareBoard;
import com.pelmemex.app.view.ObservableScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

public class MypageNewFragmentActivity extends FragmentActivity implements View.OnClickListener,AboutMy_showlingan_Fragment.SetHeadViewListner,AboutMy_showlingan_Fragment.FirstTimeGetshowLinganListener,AcountSetActivity.ExitLogingListener{	
	
	
	/**
	 * Index into mFragmentList of the tab on show, 0 or 1. It also decides the slide direction of
	 * the next switch.
	 */
	private int currentTab = 0;
	
	private View view_linggan;
	private View view_geren;
	private TextView activity_mypage_headView_final_personalAccount_tv;
	private TextView activity_mypage_headView_final_linggan_tv;
	private TextView tilte_back_tv;
	private TextView designersdetail_attention_iv;//关注
	private View title_view;
	private TextView tilte_right_tv;
	
	/**
	 * Index 0 holds the idea fragment and index 1 holds the account fragment, matching currentTab
	 * and the "tab"+index tags.
	 */
	private ArrayList<Fragment> mFragmentList;
	private ObservableScrollView observableScrollView;
	private Context mContext;
	//头像需要添加的内容
	private TextView tv_back_title;
	private SimpleDraweeView mypage_headView_final_sdv;
	private TextView designersdetail_designerName_tv;
	private TextView designersdetail_zhanNum_iv;
	private TextView designersdetail_fenshiNum_iv;
	private TextView designersdetail_picNum_iv;
	private GotoButtomListoner mGotoButtomListoner;
	private RelativeLayout rl_rl;
	private CircleImageView iv_pic_logo;
	private RelativeLayout iv_rl_iv_rl;
	private String shareTitle;
	private String shareContent;
	private String shareContentUrl;
	private String shareImageUrl;
	/**
	 * Used here only to route activity results to the social SSO handler.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	private	GsonBeanUtils.MypageUserBean mUser;
	private	DisplayImageOptions options;
	/**
	 * Latches after the first getUserBean call, so the header and the profession badge are built
	 * at most once per activity instance.
	 */
	private boolean hasSetHeadData=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mypagenewfragment);
		// The saved login data must be restored before GsonBeanUtils.getLoging() is read for the
		// share URL just below.
		if (savedInstanceState != null) {
			getSave(savedInstanceState);
		}
		shareContentUrl = "http://www.sample-site.example/pro/"+GsonBeanUtils.getLoging().user_id;
		shareContent = "这是我在家图网的主页面哦~";
		mContext = this;
		findViewByid();
		
		
		mFragmentList = new ArrayList<Fragment>();
		// After recreation the fragment manager has already re-added fragments under these tags,
		// so they are reused to avoid stacking duplicates in tab_content.
		Fragment lingganFragment = getSupportFragmentManager().findFragmentByTag("tab0");
		Fragment gerenFragment = getSupportFragmentManager().findFragmentByTag("tab1");
		mFragmentList.add(lingganFragment != null ? lingganFragment : new AboutMy_showlingan_Fragment());
		mFragmentList.add(gerenFragment != null ? gerenFragment : new AboutMy_personalCount_Fragment());
		
		// Only tab 0 is added here, and restored tabs are reused. Tab 1 is otherwise added the first time setFragmentShow selects it.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (lingganFragment == null) {
			ft.add(R.id.tab_content, mFragmentList.get(0), "tab0");
		} else {
			ft.show(lingganFragment);
		}
		if (gerenFragment != null) {
			ft.hide(gerenFragment);
		}
		ft.commit();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 存储用户登录数据
		GsonBeanUtils.UserBean userInfo = GsonBeanUtils.getLoging();
		// Stores only these five user fields under fixed keys.
		if (outState != null && userInfo != null) {
			outState.putString("userInfo.user_id", userInfo.user_id);
			outState.putString("userInfo.nickname", userInfo.nickname);
			outState.putString("userInfo.avatar", userInfo.avatar);
			outState.putString("userInfo.ticket", userInfo.ticket);
			outState.putString("userInfo.mobile", userInfo.mobile);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null)
			getSave(savedInstanceState);
	}

	private void getSave(Bundle savedInstanceState) {
		// Called from both onCreate and onRestoreInstanceState, so on recreation the same bundle
		// is handed over twice.
		StaticMethodUtil.saveUserLogingData(savedInstanceState);
	}
	
	private void findViewByid() {
		iv_pic_logo=(CircleImageView) findViewById(R.id.iv_pic_logo);
		designersdetail_designerName_tv=(TextView) findViewById(R.id.designersdetail_designerName_tv);
		designersdetail_zhanNum_iv=(TextView) findViewById(R.id.designersdetail_zhanNum_iv);
		designersdetail_fenshiNum_iv=(TextView) findViewById(R.id.designersdetail_fenshiNum_iv);
		designersdetail_picNum_iv = (TextView) findViewById(R.id.designersdetail_picNum_iv);
		designersdetail_picNum_iv=(TextView) findViewById(R.id.designersdetail_picNum_iv);
		
		activity_mypage_headView_final_personalAccount_tv = (TextView) findViewById(R.id.activity_mypage_headView_final_personalAccount_tv);
		activity_mypage_headView_final_linggan_tv = (TextView) findViewById(R.id.activity_mypage_headView_final_linggan_tv);
		
		tv_back_title=(TextView) findViewById(R.id.tv_back_title);
		tilte_back_tv=(TextView) findViewById(R.id.tilte_back_tv);
		tilte_right_tv=(TextView) findViewById(R.id.tilte_right_tv);
		// Starts in the white icon state and hides the title bar, which matches the scroll
		// listener's state at scroll 0.
		tilte_back_tv.setBackgroundResource(R.drawable.back_w_01);
		tilte_right_tv.setBackgroundResource(R.drawable.share_w_01);
		tilte_right_tv.setOnClickListener(this);
		
		title_view=findViewById(R.id.title_view);
		title_view.setVisibility(View.GONE);
		
		tilte_back_tv.setOnClickListener(this);
		
		//设置不可见
		designersdetail_attention_iv=(TextView) findViewById(R.id.designersdetail_attention_iv);
		designersdetail_attention_iv.setVisibility(View.GONE);
		
		
		mypage_headView_final_sdv=(SimpleDraweeView) findViewById(R.id.mypage_headView_final_sdv);
		
		observableScrollView = (ObservableScrollView) findViewById(R.id.observableScrollView);
		rl_rl=(RelativeLayout) findViewById(R.id.rl_rl);
		iv_rl_iv_rl=(RelativeLayout) findViewById(R.id.iv_rl_iv_rl);
		view_linggan=findViewById(R.id.view_linggan);
		view_geren=findViewById(R.id.view_geren);
		
		//上拉加载
		observableScrollView.setOnTouchListener(new View.OnTouchListener() {
			// Holds the scroll offset read on the last finger lift.
			private int lastY = 0;    

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if(currentTab==0){//仅仅在灵感tab页有用
						 lastY = v.getScrollY();
					     // The bottom is reached only when the scroll offset exactly equals the
					     // content height (rl_rl) minus the visible height. A GotoButtomListoner
					     // must have been registered by then, because it is called without a null
					     // check.
					     if(lastY==rl_rl.getHeight()-v.getHeight()){
					    	Log.i("999", "已到达最后~~");
					    	mGotoButtomListoner.gotobuttom();
					     }
					}
			     }
				// Returning false lets the scroll view go on handling the touch itself.
				return false;
			}
		});
		
		
		//滑动监听
		observableScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView,
					int x, int y, int oldx, int oldy) {
				// Despite its name, this is a fixed 100dp threshold. For example, at density 2 it
				// is 200px: y=100 gives n=0.5, so the title is half visible with white icons,
				// while y=300 gives n=1.5, which switches to gray icons and shows title_view.
				int screenHeight = StaticMethodUtil.dip2px(mContext, 100); 
	            float f = Float.valueOf(screenHeight);
	            float n = y / f; 
	            
	             if (n <= 1){
                     tv_back_title.setAlpha(n);
                     tilte_back_tv.setBackgroundResource(R.drawable.back_w_01);//返回键头
     				 tilte_right_tv.setBackgroundResource(R.drawable.share_w_01);
     				 title_view.setVisibility(View.GONE);
             	}else {
             		tilte_back_tv.setBackgroundResource(R.drawable.back_g_01);//返回键头
     				tilte_right_tv.setBackgroundResource(R.drawable.share_g_01);
     				title_view.setVisibility(View.VISIBLE);
     				tv_back_title.setAlpha(1);
				}
			}
		});
		activity_mypage_headView_final_personalAccount_tv.setOnClickListener(this);
		activity_mypage_headView_final_linggan_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tilte_back_tv:
			finish();
			break;
		// Each tab label recolors both labels and swaps the underline views before switching
		// fragments.
		case R.id.activity_mypage_headView_final_linggan_tv:
			activity_mypage_headView_final_personalAccount_tv.setTextColor(getResources().getColor(R.color.text_color_464646));
			activity_mypage_headView_final_linggan_tv.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
			
			view_linggan.setVisibility(View.VISIBLE);
			view_geren.setVisibility(View.GONE);
			
			setFragmentShow(0);
			break;
		case R.id.activity_mypage_headView_final_personalAccount_tv:
			activity_mypage_headView_final_personalAccount_tv.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
			activity_mypage_headView_final_linggan_tv.setTextColor(getResources().getColor(R.color.text_color_464646));
			
			view_linggan.setVisibility(View.GONE);
			view_geren.setVisibility(View.VISIBLE);
			
			setFragmentShow(1);
			break;
		case R.id.tilte_right_tv:
			// shareTitle and shareImageUrl stay null until getUserBean has run, while shareContent
			// and shareContentUrl are set in onCreate.
			CustomShareBoard shareBoard = new CustomShareBoard((Activity) mContext,
					shareTitle,shareContent, shareContentUrl,shareImageUrl);
			shareBoard.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM,
					0, 0);
			break;
		default:
			break;
		}
	}
	
	private void setFragmentShow(int which) {
		// The transaction is built before currentTab changes, so its animation compares against
		// the old tab.
		FragmentTransaction ft = obtainFragmentTransaction(which);// 开启一个Fragment事务
		Fragment nowFragment = mFragmentList.get(which);// 将要显示的
		// Calls the fragments' onPause and onResume directly, as a signal, because hiding and
		// showing does not change their lifecycle state. When the same tab is picked again, that
		// one fragment is paused and then resumed.
		getCurrentFragment().onPause();// 暂停当前tab
		if (nowFragment.isAdded()) {
			nowFragment.onResume();// 启动目标tab的onResume()
		} else {
			// The tag built here matches the lookup in onCreate, so a fragment added now is found
			// again after recreation.
			ft.add(R.id.tab_content, nowFragment, "tab" + which);// 显示目标tab
		}
		int size = mFragmentList.size();
		for (int i = 0; i < size; i++) {
			Fragment fragment = mFragmentList.get(i);
			if (i == which) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
		}
		ft.commit();
		
		// 更新标记
		currentTab = which;
	}

	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// 设置切换动画
		if (index > currentTab) {
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			ft.setCustomAnimations(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
		return ft;
	}

	private Fragment getCurrentFragment() {
		return mFragmentList.get(currentTab);
	}

	/**
	 * The idea fragment is expected to register here, and it receives the end-of-scroll signal
	 * only while tab 0 is shown.
	 */
	public void setGotoButtomListoner(GotoButtomListoner gotoButtomListoner) {
		mGotoButtomListoner = gotoButtomListoner;
	}
	
	public interface GotoButtomListoner{
		public void gotobuttom();
	}

	@Override
	public void getUserBean(GsonBeanUtils.MypageUserBean user) {
		// Later calls, even with different data, are ignored once the header has been filled.
		if (!hasSetHeadData) {
			mUser=user;
			hasSetHeadData=true;
			shareTitle = user.nickname;
			shareContent = "这是我在家图网的主页面哦~";
			shareImageUrl = user.avatar;
			options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.morentouxiang_touxiang)
					.showImageOnLoading(R.drawable.morentouxiang_touxiang)
					.showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();// 构建完成
			// The avatar goes through Universal Image Loader with the default avatar shown on
			// loading, failure or an empty URI, while the cover image goes through Fresco.
			ImageLoader.getInstance().displayImage(user.avatar, iv_pic_logo,
					options);
			designersdetail_designerName_tv.setText(user.nickname);
			designersdetail_zhanNum_iv.setText(user.follow_num);
			designersdetail_fenshiNum_iv.setText(user.fans_num);
			designersdetail_picNum_iv.setText(user.item_num);
			//顶部的图片
			StaticMethodUtil.setFresceImage(user.image_url, mypage_headView_final_sdv);
			
			// A badge is added only when the profession is non-empty.
			if (!TextUtils.isEmpty(user.profession)) {//设置职业
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				int screenWidth=StaticMethodUtil.getScreenWidth(mContext);
				// The margin is in raw pixels. For example, a screen width of 1080 gives a left
				// margin of 530, which starts the badge just left of the horizontal middle.
				params.setMargins(screenWidth/2-10, 0, 0, 0);
				
				TextView tv= new TextView(mContext);
	      		tv.setBackgroundResource(R.drawable.bg_yellow);
	      		tv.setTextColor(getResources().getColor(R.color.text_color_whith));
	      		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
	      		tv.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
	      		tv.setText(user.profession);
	      		tv.setLayoutParams(params);
	      		int dp_3 = StaticMethodUtil.dip2px(mContext, 3);
	      		int dp_1 = StaticMethodUtil.dip2px(mContext, 1);
	      		tv.setPadding(dp_3, dp_1, dp_3, dp_1);
	      		
	      		iv_rl_iv_rl.addView(tv);
			}
		}
	}

	@Override
	public void scollViewGoToFirst() {
		// The scroll is posted through a new Handler on the calling thread's looper, so it runs
		// after the messages already queued there rather than inside the caller.
		Runnable scrollViewRunable = new Runnable() {
			@Override
			public void run() {
				observableScrollView.smoothScrollTo(0, 0);
			}
		};
		Handler myHandler = new Handler();
		myHandler.post(scrollViewRunable);
	}

	@Override
	public void OnExitLogingListener() {
		// Closes this page when the account settings screen reports a logout.
		finish();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	/**使用SSO授权必须添加如下代码 */
    	UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
    	if(ssoHandler != null){
    	   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    	}
    	
    	if (resultCode == Activity.RESULT_OK && requestCode == 281) {
    		finish();
		}
    }
}
