/*
 * Shows a list of picture items in a swipeable pager, starting at a given index, with a title bar
 * and buttons to share, save to an album, or open a detail page for the current picture. The item
 * list, the index and a source flag arrive in the intent or in saved state. After that, position
 * follows the page on screen through onPageSelected, and the share fields are refilled from the
 * item at that index. Every button acts on mPicItemsBeanList.get(position), so position must stay
 * within the list. A successful result carrying a position moves the pager to the page that the
 * returned screen last showed.
 */
package com.pelmemex.app.lookpicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.loging.LogingDialog;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CustomShareBoard;
import com.pelmemex.app.view.ViewPage_lookpic;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

public class Lookpic_Viewpage_Activity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private RelativeLayout rl_layout;
	private ViewPage_lookpic lookpicViewpage_lookpic_vp;
	private ImageView lookpicViewpage_share_iv, lookpicViewpage_detail_iv;
	private TextView lookpicViewpage_save_tv, tilte_back_tv, tv_title_left;
	private Adapter_lookpic_viewpage mAdapter_lookpic_viewpage;

	/**
	 * Parcelable list shared by the intent, the saved state and the adapter, always indexed by
	 * position.
	 */
	private ArrayList<GsonBeanUtils.PicItemsBean> mPicItemsBeanList;
	/**
	 * Index of the page on screen: set from the intent or saved state, then updated by
	 * onPageSelected and onActivityResult.
	 */
	private int position;

	private String shareTitle;
	private String shareContent;
	private String shareContentUrl;
	private String shareImageUrl;

	/**
	 * Source flag passed to the adapter and compared in openDetailActivity, where "1" selects
	 * Photo_anli_detailActivity and "2" selects Photo_linggan_detailActivity unless an item type
	 * matched first.
	 */
	private String mLeanOthersDetailActivityOrFindIdeaDetailActivityCome = "";
	/**
	 * Share service whose SSO handler receives login results in onActivityResult.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",
			RequestType.SOCIAL);

	@Override
	protected void parseIntentData() {
		Intent mIntent = getIntent();
		mPicItemsBeanList = mIntent.getParcelableArrayListExtra("picItemsBeanList");
		position = mIntent.getIntExtra("position", 0);
		// Filled here because onPageSelected may not fire for the starting page (for example index
		// 0), so a share tap before any swipe still uses this item.
		setShareData(mPicItemsBeanList.get(position));
		mLeanOthersDetailActivityOrFindIdeaDetailActivityCome = mIntent
				.getStringExtra("LeanOthersDetailActivityOrFindIdeaDetailActivityCome");
	}

	/**
	 * Builds the four share fields from one item: the link is a fixed base URL followed by the
	 * item's item_id, and the image is the item's big image URL.
	 */
	private void setShareData(GsonBeanUtils.PicItemsBean picItemtsBean) {
		shareTitle = picItemtsBean.title;
		shareContent = "上家图，找靠谱设计师，一起大招更美的家...";
		shareContentUrl = "http://m.photos.example/photo/" + picItemtsBean.item_id;
		shareImageUrl = picItemtsBean.big_image_url;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_lookpic_viewpage);
	}

	@Override
	protected void findViewById() {
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		lookpicViewpage_share_iv = (ImageView) findViewById(R.id.lookpicViewpage_share_iv);
		lookpicViewpage_detail_iv = (ImageView) findViewById(R.id.lookpicViewpage_detail_iv);
		lookpicViewpage_save_tv = (TextView) findViewById(R.id.lookpicViewpage_save_tv);
		lookpicViewpage_lookpic_vp = (ViewPage_lookpic) findViewById(R.id.lookpicViewpage_lookpic_vp);
		// Needs mPicItemsBeanList and position to be set before views are bound, by
		// parseIntentData or getIntentSaveData.
		tv_title_left.setText(mPicItemsBeanList.get(position).title);

		// The activity itself receives page changes and handles every button click in onClick.
		lookpicViewpage_lookpic_vp.setOnPageChangeListener(this);
		lookpicViewpage_save_tv.setOnClickListener(this);
		lookpicViewpage_detail_iv.setOnClickListener(this);
		lookpicViewpage_share_iv.setOnClickListener(this);
		tilte_back_tv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		mAdapter_lookpic_viewpage = new Adapter_lookpic_viewpage(mContext, mPicItemsBeanList,
				mLeanOthersDetailActivityOrFindIdeaDetailActivityCome);
		lookpicViewpage_lookpic_vp.setAdapter(mAdapter_lookpic_viewpage);
		// Opens on the starting item once the adapter supplies the pages.
		lookpicViewpage_lookpic_vp.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lookpicViewpage_share_iv:
			CustomShareBoard mCustomShareBoard = new CustomShareBoard((Activity) mContext, shareTitle, shareContent,
					shareContentUrl, shareImageUrl);
			mCustomShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.lookpicViewpage_save_tv:

			// Saving needs a logged-in user. With one, the save screen opens at once. Otherwise
			// the login dialog shows, and its listener opens the save screen when it is called
			// after login.
			if (GsonBeanUtils.getLoging() != null) {
				OpenSaveInAlumActivity();
			} else {
				LogingDialog mLogingDialog = StaticMethodUtil.showLogingDialog(mContext);
				mLogingDialog.setHasLogingInListener(new LogingDialog.HasLogingInListener() {

					@Override
					public void OnhaslogingIistener() {
						OpenSaveInAlumActivity();
					}
				});
			}
			break;
		case R.id.lookpicViewpage_detail_iv:
			openDetailActivity();
			break;
		case R.id.tilte_back_tv:

			finish();
			break;
		}
	}

	/**
	 * Passes the current item's id, big image URL and album name to SaveInAlumActivity.
	 */
	private void OpenSaveInAlumActivity() {
		Intent intent = new Intent(mContext, SaveInAlumActivity.class);
		intent.putExtra("item_id", mPicItemsBeanList.get(position).item_id);
		intent.putExtra("pic_url", mPicItemsBeanList.get(position).big_image_url);
		intent.putExtra("title_name", mPicItemsBeanList.get(position).album_name);
		startActivity(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same keys that getIntentSaveData reads to restore the list, the index and the
		// flag.
		outState.putParcelableArrayList("picItemsBeanList", mPicItemsBeanList);
		outState.putInt("position", position);
		outState.putString("LeanOthersDetailActivityOrFindIdeaDetailActivityCome",
				mLeanOthersDetailActivityOrFindIdeaDetailActivityCome);
	}

	/**
	 * 打开详情的页面
	 */
	private void openDetailActivity() {
		GsonBeanUtils.PicItemsBean mPicItemsBean = mPicItemsBeanList.get(position);
		// `&&` binds tighter than `||`: this is (type is "2") or (source flag is "1"). An item of
		// type "2" opens the case detail whatever the flag. An item matching neither branch opens
		// nothing. The title goes along as on the swipe path (Adapter_lookpic_viewpage).
		if (mPicItemsBean.type != null && mPicItemsBean.type.equals("2")
				|| mLeanOthersDetailActivityOrFindIdeaDetailActivityCome.equals("1")) {
			// 案例详情
			Intent mPhoto_anli_detailActivity_intent = new Intent(mContext, Photo_anli_detailActivity.class);
			mPhoto_anli_detailActivity_intent.putExtra("item_id", mPicItemsBean.item_id);
			mPhoto_anli_detailActivity_intent.putExtra("titleName", mPicItemsBean.title);
			mPhoto_anli_detailActivity_intent.putExtra("picItemsBean", mPicItemsBean);
			startActivity(mPhoto_anli_detailActivity_intent);
			overridePendingTransition(R.anim.slide_buttom_in, R.anim.slide_remaind);
		} else if (mPicItemsBean.type != null && mPicItemsBean.type.equals("5")
				|| mLeanOthersDetailActivityOrFindIdeaDetailActivityCome.equals("2")) {
			// 灵感管理详情
			Intent mPhoto_linggan_detailActivity_intent = new Intent(mContext, Photo_linggan_detailActivity.class);
			mPhoto_linggan_detailActivity_intent.putExtra("item_id", mPicItemsBean.item_id);
			mPhoto_linggan_detailActivity_intent.putExtra("titleName", mPicItemsBean.title);
			mPhoto_linggan_detailActivity_intent.putExtra("picItemsBean", mPicItemsBean);
			startActivity(mPhoto_linggan_detailActivity_intent);
			overridePendingTransition(R.anim.slide_buttom_in, R.anim.slide_remaind);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the share SDK's SSO handler for this request code, if one exists, so
		// a login started during sharing can finish.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		// Only a successful result moves the pager, and only once the pager has been bound.
		if (resultCode == RESULT_OK && lookpicViewpage_lookpic_vp != null) {
			switch (requestCode) {
			case 273:
				// "position" is the key that PhotoView_viewPager_Activity.dofinish returns; if the
				// extra is missing, the current index is kept.
				position = data.getIntExtra("position", position);
				Log.i("111", "onActivityResult.position =" + position);

				// When the index differs from the shown page, onPageSelected follows and refreshes
				// the title and share data.
				lookpicViewpage_lookpic_vp.setCurrentItem(position);

				break;
			}
		}

	}

	@Override
	public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int selectedPosition) {

		// Keeps position, title and share data on the page now shown, so share, save and detail
		// all act on it.
		position = selectedPosition;
		tv_title_left.setText(mPicItemsBeanList.get(position).title);
		setShareData(mPicItemsBeanList.get(selectedPosition));
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		// Restore path that mirrors parseIntentData. The list must be non-empty and position in
		// range, or get(position) throws.
		mPicItemsBeanList = savedInstanceState.getParcelableArrayList("picItemsBeanList");
		position = savedInstanceState.getInt("position", 0);
		setShareData(mPicItemsBeanList.get(position));
		mLeanOthersDetailActivityOrFindIdeaDetailActivityCome = savedInstanceState
				.getString("LeanOthersDetailActivityOrFindIdeaDetailActivityCome");
	}

}
