/*
 * Shows the "more" tab: four entry rows built from one shared item layout, plus login and search
 * buttons in the title bar. Three of the rows first call the host activity's setclear, then switch
 * the tab container to MainActivity.fragments at index 4, 5 or 6. The fourth row opens
 * AboutOurActivity. The search button creates a SearthViewPopWindow, slides the content up by the
 * title bar's height, hides the title and shows the popup under the status bar. When the popup is
 * dismissed, onDismiss runs resetUI, which brings the title back and slides the content down.
 * moveHeight is set in showSearchBar and read by resetUI, so the search bar must open before
 * resetUI runs for both moves to cover the same distance.
 */
package com.pelmemex.app.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmemex.app.BaseFragment;
import com.pelmemex.app.BaseFragment_touxiang;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.util.StaticMethodUtil;

import java.util.List;

public class MoreFragment extends BaseFragment_touxiang implements PopupWindow.OnDismissListener {


	/** 触发结果回调 **/
	SetRadioGroupNoSeleted mListener;

	private ImageView main_title_iv_loging;
	private ImageView main_title_iv_serch;
	private LinearLayout ll_parent;
	private RelativeLayout rl_title;
	private SearthViewPopWindow mSearthViewPopWindow;
	
	// 状态栏
    private int statusBarHeight;
    /**
     * The title bar height measured when search opens. resetUI reuses it, so both animations move
     * the same distance.
     */
    private int moveHeight;
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater,ViewGroup container) {
		// Inflated with a null parent, so the root's XML layout params are not resolved against
		// the container.
		View rootView = inflater.inflate(R.layout.fragment_more, null);
		return rootView;
	}
	
	/**
	 * 通过ID找控件
	 */
	protected void findViewById(View view) {
		super.findViewById(view);
		// Each entry row includes the same layout; only its icon and label differ.
		RelativeLayout fragment_more_rl_findInspiration = (RelativeLayout) view.findViewById(R.id.fragment_more_rl_findInspiration);
		fragment_more_rl_findInspiration.findViewById(R.id.more_include_iv_pic).setBackgroundResource(R.drawable.more_linggan);
		((TextView)fragment_more_rl_findInspiration.findViewById(R.id.more_include_tv_name)).setText("找灵感");
		
		RelativeLayout fragment_more_rl_learnCase = (RelativeLayout) view.findViewById(R.id.fragment_more_rl_learnCase);
		fragment_more_rl_learnCase.findViewById(R.id.more_include_iv_pic).setBackgroundResource(R.drawable.more_anli);
		((TextView)fragment_more_rl_learnCase.findViewById(R.id.more_include_tv_name)).setText("学案例");
		
		RelativeLayout fragment_more_rl_choosePromotion = (RelativeLayout) view.findViewById(R.id.fragment_more_rl_choosePromotion);
		fragment_more_rl_choosePromotion.findViewById(R.id.more_include_iv_pic).setBackgroundResource(R.drawable.more_shangping);
		((TextView)fragment_more_rl_choosePromotion.findViewById(R.id.more_include_tv_name)).setText("选商品");
		
		RelativeLayout fragment_more_rl_aboutOur = (RelativeLayout) view.findViewById(R.id.fragment_more_rl_aboutOur);
		fragment_more_rl_aboutOur.findViewById(R.id.more_include_iv_pic).setBackgroundResource(R.drawable.aboutjaitu_01);
		fragment_more_rl_aboutOur.findViewById(R.id.view1).setVisibility(View.GONE);
		fragment_more_rl_aboutOur.findViewById(R.id.view2).setVisibility(View.VISIBLE);
		((TextView)fragment_more_rl_aboutOur.findViewById(R.id.more_include_tv_name)).setText("关于家图");
		
		fragment_more_rl_findInspiration.setOnClickListener(this);
		fragment_more_rl_learnCase.setOnClickListener(this);
		fragment_more_rl_choosePromotion.setOnClickListener(this);
		fragment_more_rl_aboutOur.setOnClickListener(this);
		
		main_title_iv_loging = (ImageView) view.findViewById(R.id.main_title_iv_loging);
		main_title_iv_serch = (ImageView) view.findViewById(R.id.main_title_iv_serch);
		rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
		
		main_title_iv_loging.setOnClickListener(this);
		main_title_iv_serch.setOnClickListener(this);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 当fragment和activity关联的时候，这个方法被调用
		// 为了确保宿主Activity已经实现回调接口
		try {
			// A host that does not implement SetRadioGroupNoSeleted fails here at attach time,
			// with a message naming the activity, instead of failing later on a click.
			this.mListener = (SetRadioGroupNoSeleted) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement SetRadioGroupNoSeleted");
		}
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_more_rl_findInspiration:
			// The host's setclear runs before the fragment switch.
			mListener.setclear();
			openOtherFragment(4);
			break;
		case R.id.fragment_more_rl_learnCase:
			mListener.setclear();
			openOtherFragment(5);
			break;
		case R.id.fragment_more_rl_choosePromotion:
			mListener.setclear();
			openOtherFragment(6);
			break;
		case R.id.fragment_more_rl_aboutOur:
			startActivity(new Intent(mContext,AboutOurActivity.class));
			((FragmentActivity)mContext).overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case R.id.main_title_iv_loging:
			StaticMethodUtil.openLogingActivity_leftButton(mContext);
			break;
		case R.id.main_title_iv_serch:
			// A new popup is made on every tap. The dismiss listener is set before it shows, so
			// any dismissal reaches resetUI.
			mSearthViewPopWindow = new SearthViewPopWindow(mContext,3);
			mSearthViewPopWindow.setOnDismissListener(this);
			showSearchBar();
			((InputMethodManager) ((Activity)mContext).getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}
	}
	

	/**
	 * The host activity must implement this; onAttach casts the activity to it.
	 */
	public interface SetRadioGroupNoSeleted {
		public void setclear();
	}
	
	@Override
	protected void processLogic() {
		
	}
	
	/**
	 * 打开选项卡的其它页面
	 * @param type 要打开的fragment的下标
	 */
	private void openOtherFragment(int type) {
		// type must be a valid index into MainActivity.fragments, or get throws
		// IndexOutOfBoundsException.
		List<BaseFragment> fragments = MainActivity.fragments;
		Fragment currentFragment = fragments.get(type);
		FragmentTransaction ft = ((FragmentActivity)mContext).getSupportFragmentManager().beginTransaction();
		// onPause is called directly on every fragment, the target included. If the target is
		// already added, it then gets onResume directly; a newly added target gets its lifecycle
		// from the transaction.
		for (Fragment fragment : fragments) {
			fragment.onPause();
		}
		if (currentFragment.isAdded()) {
			currentFragment.onResume();
		} else {
			ft.add(R.id.tab_content, currentFragment);
		}
		// Every fragment is hidden, the target included, and then the target is shown. Operations
		// in a transaction apply in order, so the later show leaves only the target visible.
		for (Fragment fragment : fragments) {
			ft.hide(fragment);
		}
		ft.show(currentFragment);
		ft.commit();
	}
	
	/**
	 * 调出搜索框界面
	 */
	private void showSearchBar() {
		statusBarHeight = StaticMethodUtil.getStatusBarHeight(mContext);
        // getHeight is 0 if the title has not been laid out yet; the animations then move nothing.
        moveHeight = rl_title.getHeight();
   
        //设置平移动画
        TranslateAnimation an = new TranslateAnimation(0, 0, 0, - moveHeight);
        an.setDuration(300);
        
        
        ll_parent.startAnimation(an);
        
        // 监听动画变化
        an.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            	 // 改变动画终点.
                TranslateAnimation fillAfter = new TranslateAnimation(0, 0, 0, 0);
                ll_parent.setAnimation(fillAfter);
                // 隐藏标题栏
                rl_title.setVisibility(View.GONE);
                rl_title.setPadding(0,-moveHeight,0,0);
                // Places the popup statusBarHeight pixels down, just below the status bar.
                mSearthViewPopWindow.showAtLocation(ll_parent, Gravity.CLIP_VERTICAL, 0, statusBarHeight);
            }
        });
	}
	
	
	@Override
	public void onDismiss() {
		// Every dismissal restores the title, whatever closed the popup.
		resetUI();
	}
	

	@Override
	public void fragmentOnresume() {

	}
	
	private void resetUI() {
        // Undoes the negative top padding and the GONE state set when the search bar opened.
        rl_title.setPadding(0,0,0,0);
        rl_title.setVisibility(View.VISIBLE);
        
        // The title takes up space again and pushes the content down, so the animation starts from
        // -moveHeight, where the content sat before, and slides back to 0.
        TranslateAnimation an = new TranslateAnimation(0, 0, -moveHeight ,0);
        an.setDuration(300);
        ll_parent.startAnimation(an);
        
        // 监听动画变化
        an.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            	 // 改变动画终点.
                TranslateAnimation fillAfter = new TranslateAnimation(0, 0, 0, 0);
                ll_parent.setAnimation(fillAfter);
            }
        });
	}
}
