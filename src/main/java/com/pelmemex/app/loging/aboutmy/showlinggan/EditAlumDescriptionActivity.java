/*
 * Edits one album's description and posts it to the server. The album name, id and current
 * description arrive as intent extras or, after recreation, from saved state. They must be set
 * before findViewById, which uses them to fill the editor and title. The publish button sends
 * album/albumedit with the id, the unchanged name and the typed text; on success the screen
 * returns RESULT_OK with album_id and the new description and closes, and on failure it stays
 * open.
 */
package com.pelmemex.app.loging.aboutmy.showlinggan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 编辑灵感专辑描述界面
 */
public class EditAlumDescriptionActivity extends BaseActivity
{
	private TextView tv_title_left;
	private TextView tilte_right_tv;
	private TextView tilte_back_tv;
	private EditText editalumdescription_name_et;

	private String alumName = "";
	private String album_id = "";
	private String description = "";

	@Override
	public void getIntentSaveData(Bundle savedInstanceState)
	{
		this.alumName = savedInstanceState.getString("alumName");
		this.album_id = savedInstanceState.getString("album_id");
		this.description = savedInstanceState.getString("description");
	}

	@Override
	protected void parseIntentData()
	{
		Intent intent = getIntent();
		// getStringExtra returns null for a missing key, which replaces the empty-string defaults.
		this.alumName = intent.getStringExtra("alumName");
		this.album_id = intent.getStringExtra("album_id");
		this.description = intent.getStringExtra("description");
	}

	// 保存数据，如果程序被意外杀死，下次打开app的时候会保存数据
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// These keys are the ones getIntentSaveData reads back.
		if (null != outState)
		{
			outState.putString("alumName", alumName);
			outState.putString("album_id", album_id);
			outState.putString("description", this.description);
		}
	}

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_editalumdescription);
	}

	@Override
	protected void findViewById()
	{
		editalumdescription_name_et = (EditText) findViewById(R.id.editalumdescription_name_et);

		// The cursor is placed after the prefilled text, so typing continues from its end.
		if (!TextUtils.isEmpty(this.description))
		{
			editalumdescription_name_et.setText(this.description);
			editalumdescription_name_et
					.setSelection(this.description.length());
		}

		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		tilte_right_tv
				.setBackgroundResource(R.drawable.bg_greenline_whiteback);
		tilte_right_tv.setTextColor(this.getResources().getColor(
				R.color.text_blueColor_2aa8aa));

		// Padding is 8 dp left and right and 3 dp top and bottom, converted through dip2px.
		int left = StaticMethodUtil.dip2px(mContext, 8);
		int top = StaticMethodUtil.dip2px(mContext, 3);
		tilte_right_tv.setPadding(left, top, left, top);

		tilte_right_tv.setText("发布");
		tilte_right_tv.setOnClickListener(this);

		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tv_title_left.setTextColor(this.getResources().getColor(
				R.color.text_color_464646));
		tv_title_left.setText(this.alumName);

		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tilte_back_tv.setOnClickListener(this);

		StaticMethodUtil.showKeyboard(editalumdescription_name_et);
	}

	@Override
	protected void processLogic()
	{

	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// Back falls through to finish() below without any setResult call, so the caller sees
			// RESULT_CANCELED.
			case R.id.tilte_back_tv:
				break;
			case R.id.tilte_right_tv:
				String description = editalumdescription_name_et.getText()
						.toString();
				// The guard tests this.alumName, not the typed description; the description is
				// sent even when it is empty.
				if (!TextUtils.isEmpty(this.alumName.trim()))
				{
					dochangeAlumNameTask(description);
					// 成功后再关闭界面，以便返回结果
					return;
				} else
				{
					// After the toast, break reaches finish(), so the screen closes without a
					// result.
					CustomToast.showToast(mContext, "专辑名字不能都为空格哦~", 2000);
				}
				break;

			default:
				// Any other id returns without finishing.
				return;
		}

		finish();
	}

	/**
	 * The description parameter shadows the field. The field keeps the original text, and only the
	 * result intent carries the new one.
	 */
	private void dochangeAlumNameTask(final String description)
	{
		showNetQueryDialog("编辑中~");

		RequestParams params = new RequestParams();

		params.put("album_id", this.album_id);
		params.put("album_name", this.alumName);
		params.put("description", description);
		HomeChartHttpClient.post2(mContext, "album/albumedit", params,
				new HomeAsyncHttpResponseHandler(mContext)
				{

					@Override
					public void doSuccess(int statusCode, Header[] headers,
							String resultString)
					{
						// 专辑修改成功
						CustomToast.showToast(mContext, "编辑专辑描述成功~", 2000);

						Intent intent = new Intent();
						intent.putExtra("album_id", album_id);
						intent.putExtra("description", description);

						// The caller reads album_id and description from this intent under its
						// request code, 0x116 when started from the album adapter.
						setResult(Activity.RESULT_OK, intent);
						EditAlumDescriptionActivity.this.finish();
					}

					// Both failure hooks are empty, so after an error the screen stays open with
					// the typed text and only onFinish runs.
					@Override
					public void failPageJian(int which)
					{

					}

					@Override
					public void dofail(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error)
					{

					}

					@Override
					public void onFinish()
					{
						// onFinish runs after both success and failure, so the progress dialog is
						// dismissed on either outcome.
						super.onFinish();
						dismissNetQueryDialog();
					}
				});
	}
	
}
