/*
 * Adapts a list of user search results into rows that show an avatar and a nickname, with the
 * searched term inside the nickname picked out in a second colour. Each row hides one image view
 * from its layout and loads the avatar through the image loader with a placeholder. The nickname
 * text is built from three styled segments: the text before the first match, the match itself, and
 * the rest.
 */
package com.pelmemex.app.user;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

/**
 * 适配器 内容结构
 */
public class Adapter_UserSearch extends
		BaseArrayListAdapter<GsonBeanUtils.UserFitlerBean> {

	private Context mContext;
	/**
	 * Built once in the constructor: the same placeholder drawable shows while loading, on failure
	 * and for an empty address. Images are cached in memory and on disk, and each one fades in
	 * over 300 ms.
	 */
	private DisplayImageOptions options;

	public Adapter_UserSearch(Context context,
			ArrayList<GsonBeanUtils.UserFitlerBean> mUserFitlerBean) {
		mContext = context;
		this.data = mUserFitlerBean;
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.morentouxiang_touxiang)
				.showImageOnLoading(R.drawable.morentouxiang_touxiang)
				.showImageForEmptyUri(R.drawable.morentouxiang_touxiang)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	public void setNewData(
			ArrayList<GsonBeanUtils.UserFitlerBean> mUserFitlerBean) {
		// Swaps in the given list and redraws; the search activity passes the very list it edits,
		// so this also works as a plain refresh.
		this.data = mUserFitlerBean;
		this.notifyDataSetChanged();
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent,
			int position) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,
				R.layout.adapter_designerfans);
		CircleImageView adapter_desigfans_picLogo_iv = (CircleImageView) viewHolder
				.findViewById(R.id.adapter_desigfans_picLogo_iv);
		TextView adapter_desigfans_fansNickName_tv = (TextView) viewHolder
				.findViewById(R.id.adapter_desigfans_fansNickName_tv);
		ImageView adapter_desigfans_guanzhu_iv = (ImageView) viewHolder
				.findViewById(R.id.adapter_desigfans_guanzhu_iv);

		// Hidden on every row, so search results never show this image from the row layout.
		adapter_desigfans_guanzhu_iv.setVisibility(View.GONE);
		GsonBeanUtils.UserFitlerBean userFitlerBean = data.get(position);
		ImageLoader.getInstance().displayImage(userFitlerBean.avatar,
				adapter_desigfans_picLogo_iv, options);
		adapter_desigfans_fansNickName_tv
				.setText(fromTextSmallCourseList(userFitlerBean));
		return viewHolder;

	}

	private CharSequence fromTextSmallCourseList(
			GsonBeanUtils.UserFitlerBean userFitlerBean) {
		SpannableStringBuilder text_one;
		// Only the first occurrence of the query is highlighted; e.g. nickname "designer" with q
		// "sig" gives indexOf 2 and the segments "de", "sig" and "ner".
		if (userFitlerBean.nickname.contains(userFitlerBean.q)) {
			String tt_title_one = userFitlerBean.nickname;
			int indexOf = tt_title_one.indexOf(userFitlerBean.q);
			String first = tt_title_one.substring(0, indexOf);
			String tt_title_two = tt_title_one.substring(indexOf, userFitlerBean.q.length() + indexOf);
			String tt_title_third = tt_title_one.substring(userFitlerBean.q.length() + indexOf, tt_title_one.length());
			text_one = fromTextSmallCourseList(first, R.color.blue_text,
					tt_title_two, R.color.yellow_text, tt_title_third,
					mContext);
		} else {
			// Without a match the whole nickname becomes the first segment and the other two are
			// empty, so it is drawn entirely in the blue colour.
			String tt_title_one = userFitlerBean.nickname;
			text_one = fromTextSmallCourseList(tt_title_one, R.color.blue_text,
					"", R.color.yellow_text, "", mContext);
		}
		return text_one;
	}

	public static SpannableStringBuilder fromTextSmallCourseList(
			String word_one, int color_one, String word_two, int color_two,
			String word_three, Context context) {
		SpannableStringBuilder word = new SpannableStringBuilder();
		int statu_value = 0;
		// 15 dp converted to pixels, used as the absolute text size of every segment.
		int mTt_word_one = StaticMethodUtil.dip2px(context, 15.0F);

		statu_value = word_one.length();
		word.append(word_one);
		word.setSpan(new AbsoluteSizeSpan(mTt_word_one), 0, statu_value, 0);
		word.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(color_one)), 0, statu_value,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// Each segment's spans run from the previous running end to the new one; for "de", "sig",
		// "ner" the ranges are 0–2, 2–5 and 5–8. An empty segment yields a zero-length span and
		// adds nothing visible.
		int last_statu_value = statu_value;
		statu_value += word_two.length();
		word.append(word_two);
		word.setSpan(new AbsoluteSizeSpan(mTt_word_one), last_statu_value,
				statu_value, 0);
		word.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(color_two)), last_statu_value, statu_value,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		last_statu_value = statu_value;
		statu_value += word_three.length();
		word.append(word_three);
		word.setSpan(new AbsoluteSizeSpan(mTt_word_one), last_statu_value,
				statu_value, 0);
		// The third segment reuses the first colour, so only the middle segment gets color_two.
		word.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(color_one)), last_statu_value, statu_value,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return word;
	}

}
