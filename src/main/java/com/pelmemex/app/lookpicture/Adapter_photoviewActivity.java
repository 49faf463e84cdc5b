/*
 * Pages through the big images of a PicItemsBean list, one zoomable PhotoView per page. Universal
 * Image Loader fills each page, and views removed by destroyItem are pooled in viewList and reused
 * by instantiateItem.
 */
package com.pelmemex.app.lookpicture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils.PicItemsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class Adapter_photoviewActivity extends PagerAdapter {
	private Context mContext;
	private ArrayList<PicItemsBean> mPicItemsBeanList;
	private DisplayImageOptions oPtions;
	private List<PhotoView> viewList = new ArrayList<PhotoView>();

	public Adapter_photoviewActivity(Context context, ArrayList<PicItemsBean> mPicItemsBeanList) {
		this.mContext = context;
		this.mPicItemsBeanList = mPicItemsBeanList;
		// The loading image is shown while loading, on failure and for an empty URI. Caching is in
		// memory and on disk, and each image fades in over 300 ms.
		oPtions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.loding_image).showImageOnLoading(R.drawable.loding_image).showImageForEmptyUri(R.drawable.loding_image).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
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
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView mPhotoView;
		// A new PhotoView is made only when the pool is empty; otherwise the oldest pooled view is
		// reused and its image replaced.
		if (viewList.isEmpty()) {
			mPhotoView = new PhotoView(mContext);
		} else {
			mPhotoView = viewList.remove(0);
		}

		ImageLoader.getInstance().displayImage(mPicItemsBeanList.get(position).big_image_url, mPhotoView, oPtions);

		container.addView(mPhotoView, 0);
		return mPhotoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		PhotoView view = (PhotoView) object;
		((ViewPager) container).removeView(view);
		// Pooled views are reused in the order they were removed.
		viewList.add(view);
	}
}
