/*
 * Final step of saving a picture into an album: it shows the picture from pic_url and the chosen
 * album name, takes an optional description, and posts album_id, item_id and description to
 * "item/collection". The extras come from SaveInAlumActivity through parseIntentData, or are
 * restored from a saved Bundle under the same keys. A successful save sets RESULT_OK and finishes,
 * which makes SaveInAlumActivity finish too. The back button and the rl_rl_rl area finish without
 * a result.
 */
package com.pelmemex.app.lookpicture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 收藏灵感辑详情
 */

public class SaveInAlumDetailActivity extends BaseActivity {
	private String item_id;
	private String pic_url;
	private String title_name;
	private TextView tilte_back_tv;
	private TextView tilte_right_tv;
	private TextView tv_title;
	private TextView saveinalumdetail_name_tv;
	private RelativeLayout rl_rl_rl;
	private SimpleDraweeView iv_pic;
	private EditText saveinalumdetail_description_et;
	private String album_id;
	private String album_name;

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		item_id = savedInstanceState.getString("item_id");
		pic_url = savedInstanceState.getString("pic_url");
		album_id = savedInstanceState.getString("album_id");
		album_name = savedInstanceState.getString("album_name");
		title_name = savedInstanceState.getString("title_name");

	}

	protected void parseIntentData() {
		Intent intent = getIntent();
		item_id = intent.getStringExtra("item_id");
		pic_url = intent.getStringExtra("pic_url");
		album_id = intent.getStringExtra("album_id");
		album_name = intent.getStringExtra("album_name");
		title_name = intent.getStringExtra("title_name");
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putString("item_id", item_id);
			outState.putString("pic_url", pic_url);
			outState.putString("album_id", album_id);
			outState.putString("album_name", album_name);
			outState.putString("title_name", title_name);
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_saveinalumdetail);
	}

	@Override
	protected void findViewById() {
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tilte_right_tv.setBackgroundResource(R.drawable.bg_greenline_whiteback);
		int mPadding = StaticMethodUtil.dip2px(mContext, 8);
		int padding_topanBottom = StaticMethodUtil.dip2px(mContext, 4);
		tilte_right_tv.setPadding(mPadding, padding_topanBottom, mPadding, padding_topanBottom);
		tilte_right_tv.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
		tilte_right_tv.setText("确定");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setTextColor(getResources().getColor(R.color.text_color_464646));
		tv_title.setText("收藏到灵感辑");
		saveinalumdetail_name_tv = (TextView) findViewById(R.id.saveinalumdetail_name_tv);
		rl_rl_rl = (RelativeLayout) findViewById(R.id.rl_rl_rl);
		iv_pic = (SimpleDraweeView) findViewById(R.id.iv_pic);
		StaticMethodUtil.setFresceImage(pic_url, iv_pic);
		saveinalumdetail_description_et = (EditText) findViewById(R.id.saveinalumdetail_description_et);
		saveinalumdetail_name_tv.setText(album_name);
		tilte_right_tv.setOnClickListener(this);
		rl_rl_rl.setOnClickListener(this);
		tilte_back_tv.setOnClickListener(this);
		StaticMethodUtil.showKeyboard(saveinalumdetail_description_et);
	}

	@Override
	protected void processLogic() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tilte_right_tv:
			// The description is trimmed and may be empty; an empty one is sent as is.
			String description = saveinalumdetail_description_et.getText().toString().trim();
			showNetQueryDialog("保存中~");
			RequestParams params = new RequestParams();
			params.put("album_id", album_id);
			params.put("item_id", item_id);
			params.put("description", description);
			HomeChartHttpClient.post2(mContext, "item/collection", params, new HomeAsyncHttpResponseHandler(
					mContext) {

				@Override
				public void failPageJian(int pageJian) {

				}

				@Override
				public void doSuccess(int arg0, Header[] arg1, String resultString) {
					CustomToast.showToast(mContext, "保存成功~", 3000);
					// RESULT_OK makes SaveInAlumActivity.onActivityResult close the album list as
					// well.
					setResult(RESULT_OK);
					finish();
				}

				@Override
				public void dofail(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				}

				@Override
				public void onFinish() {
					super.onFinish();
					dismissNetQueryDialog();
				}
			});
			break;
		// Leaving through rl_rl_rl or back sets no result, so the album list stays open.
		case R.id.rl_rl_rl:
		case R.id.tilte_back_tv:
			finish();
			break;
		default:
			break;
		}
	}
}
