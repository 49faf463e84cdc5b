/*
 * Converts sizes between dp and pixels, reads screen and status-bar sizes, and sizes Fresco image
 * views to the screen width. It also shows the keyboard, the login dialog, the dialler and
 * two-part styled text. Its login helpers all feed one shared login held by GsonBeanUtils. The
 * user is saved to preferences by one method and read back by another under the same six keys. It
 * can also be restored from a saved-state Bundle. openLogingActivity_leftButton then decides where
 * to go by whether that shared login is set.
 */
package com.pelmemex.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.loging.LogingActivity;
import com.pelmemex.app.loging.LogingDialog;
import com.pelmemex.app.loging.aboutmy.MypageNewFragmentActivity;

/**
 * Helpers shared by the screens: sizes, strings, images, the keyboard, the login dialog and the
 * saving and restoring of the logged-in user.
 */
public class StaticMethodUtil {

	/**
	 * Multiplies by the screen density and adds 0.5 before the int cast, so positive results round
	 * to the nearest pixel; for example, 3dp at density 2.75 gives 8.25 + 0.5 = 8.75, which
	 * becomes 8.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int getStatusBarHeight(Context context) {
		// getIdentifier gives 0 when the platform has no such dimen, and the method then returns
		// 0, so a caller gets no offset rather than an exception.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	public static String setResourcesString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static void setFresceImage(String url, SimpleDraweeView draweeView) {
		draweeView.setImageURI(Uri.parse(url));
	}

	/** Fills the screen width, with the height that keeps the picture's width:height. */
	public static void setPicHeighAndWidth(SimpleDraweeView draweeView, Context context, int width, int height) {
		// A zero or negative width would be a divisor below, so the view is left untouched in that
		// case.
		if (width <= 0) {
			return;
		}
		int screenWidth = getScreenWidth(context);
		// The product is taken as a long so that a large screen width times a large picture height
		// cannot overflow int before the division; for example, a 1080-pixel screen and an 800x600
		// picture give 1080 * 600 / 800 = 810.
		setPicHeighAndWidth_yuan(draweeView, screenWidth, (int) ((long) screenWidth * height / width));
	}

	/** Sets the view to exactly width x height pixels. */
	public static void setPicHeighAndWidth_yuan(SimpleDraweeView draweeView, int width, int height) {
		ViewGroup.LayoutParams params = draweeView.getLayoutParams();
		// Only a view that has no layout params yet gets fresh ones; otherwise the existing
		// object, including its subclass type and margins, is kept and only its size changes.
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		}
		params.width = width;
		params.height = height;
		draweeView.setLayoutParams(params);
	}

	public static void showKeyboard(EditText editText) {
		// The field is made focusable and given focus before the input method is asked, because
		// the soft keyboard is shown for the view that holds focus.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/** Asks the user to log in; the caller may listen for the login. */
	public static LogingDialog showLogingDialog(Context context) {
		// The dialog is already showing when it is returned, so any listener the caller sets is
		// attached afterwards.
		LogingDialog dialog = new LogingDialog(context);
		dialog.show();
		return dialog;
	}

	/** The title's avatar: my page when logged in, else the login screen. */
	public static void openLogingActivity_leftButton(Context context) {
		// Reads the shared login that the two restore methods below and the login screen set.
		if (GsonBeanUtils.getLoging() != null) {
			context.startActivity(new Intent(context, MypageNewFragmentActivity.class));
		} else {
			context.startActivity(new Intent(context, LogingActivity.class));
		}
	}

	/** Restores the login that BaseActivity/MainActivity wrote under "userInfo.*". */
	public static void saveUserLogingData(Bundle savedInstanceState) {
		// Nothing changes when there is no saved state or no saved user id, so any current login
		// stays. The Bundle carries no email, so a user restored here has a null email.
		if (savedInstanceState == null || savedInstanceState.getString("userInfo.user_id") == null) {
			return;
		}
		GsonBeanUtils.UserBean userBean = new GsonBeanUtils.UserBean();
		userBean.user_id = savedInstanceState.getString("userInfo.user_id");
		userBean.nickname = savedInstanceState.getString("userInfo.nickname");
		userBean.avatar = savedInstanceState.getString("userInfo.avatar");
		userBean.ticket = savedInstanceState.getString("userInfo.ticket");
		userBean.mobile = savedInstanceState.getString("userInfo.mobile");
		GsonBeanUtils.setLoging(userBean);
	}

	/** Keeps the user for the next start (read back by getUserDataFromSharePreference). */
	public static void saveUserDataToSharePreference(SharePrefenceUtil share, GsonBeanUtils.UserBean userBean) {
		// These keys must match the ones read back in getUserDataFromSharePreference; email is
		// kept here as well.
		share.saveString("user_id", userBean.user_id);
		share.saveString("nickname", userBean.nickname);
		share.saveString("mobile", userBean.mobile);
		share.saveString("avatar", userBean.avatar);
		share.saveString("ticket", userBean.ticket);
		share.saveString("email", userBean.email);
	}

	/** Logs the saved user in again (auto-enter). */
	public static void getUserDataFromSharePreference(SharePrefenceUtil share) {
		// A missing user id means nobody was saved, and the shared login is then left as it is.
		if (share.getString("user_id") == null) {
			return;
		}
		GsonBeanUtils.UserBean userBean = new GsonBeanUtils.UserBean();
		userBean.user_id = share.getString("user_id");
		userBean.nickname = share.getString("nickname");
		userBean.mobile = share.getString("mobile");
		userBean.avatar = share.getString("avatar");
		userBean.ticket = share.getString("ticket");
		userBean.email = share.getString("email");
		GsonBeanUtils.setLoging(userBean);
	}

	/** The version name of the app. */
	public static String setBanBenHao(Context context) {
		try {
			// Looks up this app's own package with no extra flags; a lookup failure gives an empty
			// string instead of an exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Two runs of text, each in its own colour (resource) and size. */
	public static CharSequence fromTextSmallCourseList(String strOne, int colorOne, int sizeOne,
			String strTwo, int colorTwo, int sizeTwo, Context context) {
		SpannableStringBuilder style = new SpannableStringBuilder();
		// The first run covers 0 to oneEnd and the second covers oneEnd to twoEnd; for example,
		// "12" and "items" give spans 0–2 and 2–7. Sizes pass through dip2px, and the colours are
		// resource ids resolved here.
		style.append(strOne);
		int oneEnd = strOne.length();
		style.setSpan(new AbsoluteSizeSpan(dip2px(context, sizeOne)), 0, oneEnd, 0);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorOne)), 0, oneEnd,
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		style.append(strTwo);
		int twoEnd = oneEnd + strTwo.length();
		style.setSpan(new AbsoluteSizeSpan(dip2px(context, sizeTwo)), oneEnd, twoEnd, 0);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorTwo)), oneEnd, twoEnd,
				SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		return style;
	}

	/** Opens the dialler with the number. */
	public static void phoneOthers(Context context, String phoneNumber) {
		// ACTION_DIAL only fills in the dialler; the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		context.startActivity(intent);
	}
}
