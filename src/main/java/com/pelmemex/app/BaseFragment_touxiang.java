/*
 * Fragment base with an avatar view at R.id.main_title_iv_loging. Each onResume shows the
 * logged-in user's avatar URL, or a local drawable when no user is logged in.
 */
package com.pelmemex.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public abstract class BaseFragment_touxiang extends BaseFragment {
	private CircleImageView main_title_iv_loging;
	private DisplayImageOptions options;

	@Override
	public void fragmentOnresume() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the avatar follows login changes made on other screens; the
		// view and options were set in findViewById, which runs from onCreateView before the first
		// resume.
		if (GsonBeanUtils.getLoging() != null) {
			GsonBeanUtils.UserBean userBean = GsonBeanUtils.getLoging();
			ImageLoader.getInstance().displayImage(userBean.avatar, main_title_iv_loging, options);
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.loging_touxiang_weidenglu, main_title_iv_loging, options);
		}
	}
	
	/** 加载布局 */
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Subclasses override this to return a layout containing main_title_iv_loging, because
		// findViewById reads that view from whatever is returned here.
		return null;
	}

	/** 查找控件 */
	@Override
	protected void findViewById(View view) {
		main_title_iv_loging = (CircleImageView) view.findViewById(R.id.main_title_iv_loging);
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.morentouxiang_touxiang) // 设置图片加载或解码过程中发生错误显示的图片
		.showImageOnLoading(R.drawable.morentouxiang_touxiang) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.morentouxiang_touxiang) // 设置图片Uri为空或是错误的时候显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new FadeInBitmapDisplayer(300)).build(); // 是否图片加载好后渐入的动画时间
	}

	/** 处理业务 */
	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
	}
}
