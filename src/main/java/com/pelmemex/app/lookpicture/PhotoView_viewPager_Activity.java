/*
 * Full-screen pager over a list of picture items with an "n/total" counter, used to browse the
 * pictures and report back which one was left on screen. The list and starting index come from the
 * intent or from saved state, and onPageSelected keeps position and the counter current. Leaving
 * by the back button or the title back view goes through dofinish. dofinish returns position with
 * RESULT_OK so the caller can move its own pager to match.
 */
package com.pelmemex.app.lookpicture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.view.HackyViewPager;

import java.util.ArrayList;

public class PhotoView_viewPager_Activity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private Adapter_photoviewActivity mAdapter_photoviewActivity;

	private ArrayList<GsonBeanUtils.PicItemsBean> mPicItemsBeanList;
	private int position = 0;
	private TextView tilte_back_tv, photoView_viewPager_num_tv;

	@Override
	protected void parseIntentData() {
		Intent mIntent = getIntent();
		mPicItemsBeanList = mIntent.getParcelableArrayListExtra("picItemsBeanList");
		position = mIntent.getIntExtra("position", 0);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_photoview_viewpager);
	}

	@Override
	protected void findViewById() {
		// The layout's pager is a HackyViewPager, held here as a plain ViewPager.
		mViewPager = (HackyViewPager) findViewById(R.id.photoView_view_pager);
		photoView_viewPager_num_tv = (TextView) findViewById(R.id.photoView_viewPager_num_tv);
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tilte_back_tv.setBackgroundResource(R.drawable.banner_logo);
		findViewById(R.id.title_view).setVisibility(View.GONE);
		// Addition runs left to right, so position 0 of 5 items shows "1/5", not "01/5".
		photoView_viewPager_num_tv.setText(position + 1 + "/" + mPicItemsBeanList.size());
		mViewPager.setOnPageChangeListener(this);
		tilte_back_tv.setOnClickListener(this);
	}
	@Override
	protected void processLogic() {
		mAdapter_photoviewActivity = new Adapter_photoviewActivity(mContext, mPicItemsBeanList);
		mViewPager.setAdapter(mAdapter_photoviewActivity);
		mViewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tilte_back_tv:

			dofinish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// dofinish() sets the result before finishing, so the position reaches the caller
		dofinish();
	}

	private void dofinish() {
		Intent mIntent = new Intent();
		mIntent.putExtra("position", position);
		Log.i("111", "finish.position =" + position);
		// The result intent carries only position; the list is not sent back.
		setResult(RESULT_OK, mIntent);
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same keys that getIntentSaveData reads back.
		outState.putParcelableArrayList("picItemsBeanList", mPicItemsBeanList);
		outState.putInt("position", position);
	}

	@Override
	public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int selectedPosition) {
		Log.i("111", "onPageSelected。position =" + selectedPosition);
		position = selectedPosition;
		// The counter is one-based, so selecting index 2 of 4 shows "3/4".
		photoView_viewPager_num_tv.setText(position + 1 + "/" + mPicItemsBeanList.size());

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		mPicItemsBeanList = savedInstanceState.getParcelableArrayList("picItemsBeanList");
		// Falls back to index 0 if no position was saved.
		position = savedInstanceState.getInt("position", 0);
	}

}
