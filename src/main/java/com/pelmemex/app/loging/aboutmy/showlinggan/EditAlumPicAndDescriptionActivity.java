/*
 * Edits the description of one picture in an album. It reads a parcelable bean from the intent or
 * saved state and copies out the item id and description. It shows the picture scaled to fit
 * within the screen width and a box 200dp high, and pre-fills the description field. Saving posts
 * item_id and the text to album/modify. On success it writes the new text into the bean and
 * returns the whole bean with RESULT_OK.
 */
package com.pelmemex.app.loging.aboutmy.showlinggan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 编辑灵感秀的图片和描述
 */
@SuppressWarnings("deprecation")
public class EditAlumPicAndDescriptionActivity extends BaseActivity {

	private TextView tilte_back_tv,tilte_right_tv;
	private SimpleDraweeView editalumpicAndDescription_pic_sv;
	private EditText editalumpicAndDescription_pic_et;

	/**
	 * Holds the picture data for the whole screen. It is saved and restored as one parcelable, and
	 * item_id and description are always derived from it rather than stored separately.
	 */
	private GsonBeanUtils.LingganshowBean mLingganshowBean;
	private String item_id = "";
	private String description = "";

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		mLingganshowBean = savedInstanceState.getParcelable("lingganshowBean");
		// 获取ID和描述
		getItem_IdAndDescription(mLingganshowBean);
	}

	@Override
	protected void parseIntentData() {
		// 接受传过来的图片信息
		mLingganshowBean = getIntent().getParcelableExtra("lingganshowBean");
		// 获取ID和描述
		getItem_IdAndDescription(mLingganshowBean);
	}

	/**
	 * Requires a non-null bean; if the extra or saved entry is missing, the field access throws a
	 * NullPointerException.
	 */
	private void getItem_IdAndDescription(GsonBeanUtils.LingganshowBean lingganshowBean) {
		//章节ID  1
		item_id = lingganshowBean.item_id;
		//描述  2
		description = lingganshowBean.description;
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putParcelable("lingganshowBean", mLingganshowBean);
		}
	}

	@Override
	protected void loadViewLayout() {
		// 界面布局
		setContentView(R.layout.activity_editalumpicanddescription);

	}

	@Override
	protected void findViewById() {
		editalumpicAndDescription_pic_et = (EditText) findViewById(R.id.editalumpicAndDescription_pic_et);
		if (!TextUtils.isEmpty(description)) {
			// 给EditText设置初始值
			editalumpicAndDescription_pic_et.setText(description);

			// 光标顺移到最尾部
			editalumpicAndDescription_pic_et.setSelection(description.length());

		}

		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		tilte_right_tv.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
		tilte_right_tv.setText("保存");
		tilte_right_tv.setBackgroundColor(getResources().getColor(R.color.all_transation));
		editalumpicAndDescription_pic_sv = (SimpleDraweeView) findViewById(R.id.editalumpicAndDescription_pic_sv);
		tilte_right_tv.setOnClickListener(this);
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tilte_back_tv.setOnClickListener(this);
		
		// 根据不同的比例，图片大小设置不同的宽度，高度
		float screenWidth = Float.valueOf(StaticMethodUtil.getScreenWidth(mContext));
		float screenHight = Float.valueOf(StaticMethodUtil.dip2px(mContext, 200f));
		//图片的实际宽度   1
		int picWidth = mLingganshowBean.actual_image_width;
		//图片的实际高度   2
		int picHight = mLingganshowBean.actual_image_height;
		if (picWidth / screenWidth < 1 && picHight / screenHight < 1) {
			setPicHightAndWidth(picWidth, picHight);
		} else {
			// For example, with a 1080-pixel width and a 600-pixel box, a 2160x600 image gives
			// ratios 2 and 1, so the view becomes 1080x300.
			if (picWidth / screenWidth > picHight / screenHight) {
				int picHightEnd = (int) (picHight * (screenWidth / picWidth));
				int picWidthEnd = (int) (screenWidth);
				setPicHightAndWidth(picWidthEnd, picHightEnd);
			} else if (picWidth / screenWidth < picHight / screenHight) {
				int picHightEnd = (int) (screenHight);
				int picWidthEnd = (int) (picWidth * (screenHight / picHight));
				setPicHightAndWidth(picWidthEnd, picHightEnd);
			}
		}
		//设置图片
		StaticMethodUtil.setFresceImage(mLingganshowBean.big_image_url, editalumpicAndDescription_pic_sv);

		// 强制打开软键盘
		StaticMethodUtil.showKeyboard(editalumpicAndDescription_pic_et);

	}

	/**
	 * 设置图片的宽高
	 * 
	 * @param picWidth
	 * @param picHight
	 */
	private void setPicHightAndWidth(int picWidth, int picHight) {
		// Writes the computed pixel size into the view's existing layout params and sets them
		// again so the new size applies.
		ViewGroup.LayoutParams layoutParams = editalumpicAndDescription_pic_sv.getLayoutParams();
		layoutParams.width = picWidth;
		layoutParams.height = picHight;
		editalumpicAndDescription_pic_sv.setLayoutParams(layoutParams);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tilte_back_tv:
				// 返回键
				finish();
				break;
			case R.id.tilte_right_tv:
				// There is no emptiness check here, so an empty description is posted as it is.
				String description = editalumpicAndDescription_pic_et.getText().toString();
				dochangeAlumNameTask(description);
				break;
			default:
				break;
		}
	}

	/**
	 * Posts the picture's item_id along with the new text; onFinish closes the progress dialog
	 * opened above.
	 */
	private void dochangeAlumNameTask(final String description) {
		// 编辑灵感秀图片描述。
		showNetQueryDialog("编辑中~");
		RequestParams params = new RequestParams();
		//章节ID   1
		params.put("item_id", item_id);
		//描述     2
		params.put("description", description);
		HomeChartHttpClient.post2(mContext, "album/modify",params, new HomeAsyncHttpResponseHandler(mContext) {

			@Override
			public void failPageJian(int which) {

			}

			@Override
			public void dofail(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}

			@Override
			public void doSuccess(int statusCode, Header[] headers, String resultString) {
				// The bean changes only after the server accepts the edit, so the returned bean
				// carries the saved text with its other fields unchanged.
				mLingganshowBean.description = description;
				
				CustomToast.showToast(mContext, "编辑成功~", 2000);
				Intent mIntent = new Intent();
				mIntent.putExtra("lingganshowBean", mLingganshowBean);
				// The key matches the one read in parseIntentData.
				setResult(RESULT_OK, mIntent);
				finish();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissNetQueryDialog();
			}
		});
	}
}
