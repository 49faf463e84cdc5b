/*
 * Shows one full-size picture per page and recycles the page views it removes. Each page starts
 * two loads of big_image_url: StaticMethodUtil.setFresceImage puts the picture on screen, and a
 * Fresco decode reads its bitmap size. That size goes through mhandler, which resizes the matching
 * SimpleDraweeView. A touch listener shared by all pages keeps the start point of the current
 * gesture. An upward swipe opens a detail screen, and a short tap opens the zoomable PhotoView
 * pager for a result.
 */
package com.pelmemex.app.lookpicture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils.PicItemsBean;
import com.pelmemex.app.util.StaticMethodUtil;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 *
 */
public class Adapter_lookpic_viewpage extends PagerAdapter implements View.OnTouchListener {
	private ArrayList<PicItemsBean> mPicItemsBeanList;
	private Context mContext;
	private List<View> mViewList = new ArrayList<View>();
	/**
	 * The touch start point from ACTION_DOWN, used by the later MOVE and UP events of the same
	 * gesture.
	 */
	float y = 0;
	float x = 0;
	/**
	 * Set on the first upward swipe that qualifies, so one gesture opens at most one detail screen
	 * even though many MOVE events follow.
	 */
	boolean hasOpenDetailActivity = false;
	private final int SETPICHEIGHANDWIDTH = 222497;
	private String mLeanOthersDetailActivityOrFindIdeaDetailActivityCome;

	public Adapter_lookpic_viewpage(Context context, ArrayList<PicItemsBean> mPicItemsBeanList, String LeanOthersDetailActivityOrFindIdeaDetailActivityCome) {
		this.mPicItemsBeanList = mPicItemsBeanList;
		this.mContext = context;
		this.mLeanOthersDetailActivityOrFindIdeaDetailActivityCome = LeanOthersDetailActivityOrFindIdeaDetailActivityCome;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager that every page is stale, so notifyDataSetChanged destroys
		// and rebuilds all pages.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return mPicItemsBeanList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		((ViewPager) container).removeView(view);
		// The removed view goes into the pool that instantiateItem takes from.
		mViewList.add(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view;
		// A view is inflated only when the pool is empty. A reused view keeps its old tag and
		// listener, but both are set again below.
		if (mViewList.isEmpty()) {
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_lookpic_viewpage, null);
		} else {
			view = mViewList.remove(0);
		}

		final SimpleDraweeView simpleDraweeView = ((SimpleDraweeView) view.findViewById(R.id.my_image_view));
		PicItemsBean picItemsBean = mPicItemsBeanList.get(position);

		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(picItemsBean.big_image_url)).setProgressiveRenderingEnabled(true).build();
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, mContext);
		// With CallerThreadExecutor, the callback runs on whatever thread delivers the result, so
		// the bitmap size is posted to mhandler instead of being applied to the view here.
		dataSource.subscribe(new BaseBitmapDataSubscriber() {

			@Override
			public void onNewResultImpl(Bitmap bitmap) {
				int picheigh = bitmap.getHeight();
				int picwidth = bitmap.getWidth();

				Log.i("111", "图片高 =" + picheigh + "图片宽 =" + picwidth);

				Message message = mhandler.obtainMessage();
				message.what = SETPICHEIGHANDWIDTH;
				message.arg1 = picheigh;
				message.arg2 = picwidth;
				// The exact page view travels in the message, so the handler resizes that view and
				// not whatever page is current.
				message.obj = simpleDraweeView;
				mhandler.sendMessage(message);
			}

			@Override
			public void onFailureImpl(DataSource dataSource) {
			}
		}, CallerThreadExecutor.getInstance());

		StaticMethodUtil.setFresceImage(picItemsBean.big_image_url, simpleDraweeView);
		// Index 0 puts the page at the front of the container's children; the pager places it by
		// its own layout.
		container.addView(view, 0);

		view.setTag(position);
		view.setOnTouchListener(this);
		return view;
	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * created the adapter.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SETPICHEIGHANDWIDTH:
				int heigh = msg.arg1;
				int width = msg.arg2;
				SimpleDraweeView sdv = (SimpleDraweeView) msg.obj;
				// Width is passed before height here, the reverse of the arg1/arg2 order in the
				// message.
				StaticMethodUtil.setPicHeighAndWidth(sdv, mContext, width, heigh);
				break;
			}
		};
	};

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// The page index comes from the tag set in instantiateItem.
		int position = (Integer) arg0.getTag();
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture clears the flag, so each swipe can open a detail screen once.
			hasOpenDetailActivity = false;
			y = arg1.getY();
			x = arg1.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			android.util.Log.i("111", "move");

			int hight = StaticMethodUtil.dip2px(mContext, 80);
			int width = StaticMethodUtil.dip2px(mContext, 50);
			android.util.Log.i("111", "距离" + y + "----" + arg1.getY());

			// A positive y minus the current y means the finger moved up. Example: with hight 160
			// and width 100 px, a move from (300,900) to (330,700) gives a rise of 200 and a drift
			// of 30, so the detail screen opens.
			if (y - arg1.getY() > hight && Math.abs(x - arg1.getX()) < width && !hasOpenDetailActivity) {
				hasOpenDetailActivity = true;
				openDetailActivity(position);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A tap must move less than 20dp on both axes between DOWN and UP; a swipe that opened
			// a detail screen fails this test.
			if (Math.abs(y - arg1.getY()) < StaticMethodUtil.dip2px(mContext, 20) && Math.abs(x - arg1.getX()) < StaticMethodUtil.dip2px(mContext, 20)) {
				Intent intent = new Intent(mContext, com.pelmemex.app.lookpicture.PhotoView_viewPager_Activity.class);
				intent.putExtra("position", position);
				intent.putExtra("picItemsBeanList", mPicItemsBeanList);
				((Lookpic_Viewpage_Activity) mContext).startActivityForResult(intent, 273);
				((Lookpic_Viewpage_Activity) mContext).overridePendingTransition(R.anim.transparent_all_in, R.anim.transparent_half_out);
			}
			// With no break, control falls into default, which only breaks.
			arg0.performClick();
		default:
			break;
		}
		// Returning true consumes ACTION_DOWN, which the view needs in order to receive the later
		// MOVE and UP events of the gesture.
		return true;
	}

	private void openDetailActivity(int position) {
		PicItemsBean picItemsBean = mPicItemsBeanList.get(position);
		Intent intent = null;
		// && binds tighter than ||. The first branch runs for type "2" or source "1", and the
		// second for type "5" or source "2". When type does not match, equals is called on the
		// source string, so it must be non-null. Example: type "5" with source "1" takes the first
		// branch, because source "1" is tested first.
		if (picItemsBean.type != null && picItemsBean.type.equals("2")
		    || mLeanOthersDetailActivityOrFindIdeaDetailActivityCome.equals("1")) {
			// 是来自组图页
			intent = new Intent(mContext, com.pelmemex.app.lookpicture.Photo_anli_detailActivity.class);
			intent.putExtra("item_id", picItemsBean.item_id);
			intent.putExtra("titleName", picItemsBean.title);
			intent.putExtra("picItemsBean", picItemsBean);
		} else if (picItemsBean.type != null && picItemsBean.type.equals("5")
		    || mLeanOthersDetailActivityOrFindIdeaDetailActivityCome.equals("2")) {
			// 是来自灵感页
			intent = new Intent(mContext, com.pelmemex.app.lookpicture.Photo_linggan_detailActivity.class);
			intent.putExtra("item_id", picItemsBean.item_id);
			intent.putExtra("titleName", picItemsBean.title);
			intent.putExtra("picItemsBean", picItemsBean);
		} else if (picItemsBean.type != null && picItemsBean.type.equals("3")) {
			// 是图片集
				
		}
		// Type "3", or no match at all, leaves intent null, so nothing opens.
		if (intent == null) {
			return;
		}
		((Lookpic_Viewpage_Activity) mContext).startActivity(intent);
		((Lookpic_Viewpage_Activity) mContext).overridePendingTransition(R.anim.slide_buttom_in, R.anim.slide_remaind);
	}
}
