/*
 * Lets the user rename an album. It takes the current name and album id from the launching intent
 * or from saved state, and pre-fills a text field with the name. While the user types, it caps
 * input at maxLen characters and shows how many remain. It posts the new name to the
 * album/albumedit endpoint and, on success, finishes with RESULT_OK, returning the id and new
 * name. Blank input closes the screen without sending any request.
 */
package com.pelmemex.app.loging.aboutmy.showlinggan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.iosdialog.AlertDialog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 编辑灵感秀的专辑名称
 */
public class EditAlumNameActivity extends BaseActivity {

	private TextView tilte_back_tv,tilte_right_tv;
	
	private EditText editalumname_name_et;
	private TextView editalumname_limitTips_tv;

	/**
	 * Both fields are filled by parseIntentData or getIntentSaveData and must be set before
	 * findViewById runs, because it reads alumName to pre-fill the field.
	 */
	private String alumName = "";
	private String album_id = "";
	/**
	 * This is the bound the text watcher enforces; the remaining-count labels and the click check
	 * use the literal 20, which is the same bound.
	 */
	private int maxLen = 20;

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		alumName = savedInstanceState.getString("alumName");
		album_id = savedInstanceState.getString("album_id");
	}

	@Override
	protected void parseIntentData() {
		Intent mIntent = getIntent();
		alumName = mIntent.getStringExtra("alumName");
		album_id = mIntent.getStringExtra("album_id");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys match those read in getIntentSaveData, so a recreated screen gets back the id
		// and the name it was opened with, not text typed since.
		if (outState != null) {
			outState.putString("alumName", alumName);
			outState.putString("album_id", album_id);
		}
	}

	@Override
	protected void loadViewLayout() {
		// 界面布局
		setContentView(R.layout.activity_editalumname);

	}

	@Override
	protected void findViewById() {
		editalumname_name_et = (EditText) findViewById(R.id.editalumname_name_et);
		editalumname_limitTips_tv = (TextView) findViewById(R.id.editalumname_limitTips_tv);
		
		
		tilte_right_tv = (TextView)findViewById(R.id.tilte_right_tv);
		tilte_back_tv = (TextView)findViewById(R.id.tilte_back_tv);
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		if (!TextUtils.isEmpty(alumName)) {
			editalumname_name_et.setText(alumName);
			editalumname_name_et.setSelection(alumName.length());
			editalumname_limitTips_tv.setText("剩余" + (20 - alumName.length()) + "字");
		}
		tilte_right_tv.setBackgroundResource(R.drawable.bg_greenline_whiteback);
		tilte_right_tv.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
		int padingLeft = StaticMethodUtil.dip2px(mContext, 8f);
		int padingTop = StaticMethodUtil.dip2px(mContext, 3f);
		tilte_right_tv.setPadding(padingLeft, padingTop, padingLeft, padingTop);
		tilte_right_tv.setText("修改");
		
		// 点击事件
		tilte_right_tv.setOnClickListener(this);
		tilte_back_tv.setOnClickListener(this);

		editalumname_name_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable editable = editalumname_name_et.getText();
				int len = editable.length();

				// Over-limit input, such as a 25-character paste, is cut to its first 20
				// characters. setText replaces the Editable and fires this watcher again, taking
				// the else branch at length 20, so the Editable is read again afterwards.
				if (len > maxLen) {
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					// 截取新字符串
					String newStr = str.substring(0, maxLen);
					editalumname_name_et.setText(newStr);
					editable = editalumname_name_et.getText();

					// 新字符串的长度
					int newLen = editable.length();
					// 旧光标位置超过字符串长度
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					// 设置新光标所在的位置
					Selection.setSelection(editable, selEndIndex);
					editalumname_limitTips_tv.setText("剩余0字");
					// 提示超出字数限制
					new AlertDialog(mContext).builder()
							.setMsg("最多只能输入" + maxLen + "个字")
							.setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();

				} else {
					// Counts from the new text, so 7 characters show 剩余13字.
					editalumname_limitTips_tv.setText("剩余" + (20 - s.length()) + "字");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void afterTextChanged(Editable s) {
			}
		});

		// 强制打开软键盘
		StaticMethodUtil.showKeyboard(editalumname_name_et);

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tilte_back_tv:
			//返回键
			finish();
			break;
		case R.id.tilte_right_tv:
			// 携带数据
			String alumName = editalumname_name_et.getText().toString();
			// Blank or whitespace-only input finishes without a request or a result. A name longer
			// than 20 only shows a toast, although the watcher already keeps the field at 20 or
			// fewer.
			if (!TextUtils.isEmpty(alumName.trim())) {
				if (alumName.length() <= 20) {
					dochangeAlumNameTask(alumName);
				} else {
					CustomToast.showToast(mContext, "专辑名字超出限制了~", 2000);
				}
			}else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends album_id and the submitted name; onFinish closes the progress dialog opened before the
	 * post. Only doSuccess hands data back to the caller.
	 */
	private void dochangeAlumNameTask(final String alumName) {
		//修改灵感秀专辑名称。
		RequestParams params = new RequestParams();
		//专辑ID   1
		params.put("album_id", album_id);
		//专辑名称   2
		params.put("album_name", alumName);

		showNetQueryDialog("编辑中~");
		HomeChartHttpClient.post2(mContext, "album/albumedit", params, new HomeAsyncHttpResponseHandler(mContext) {
			
			@Override
			public void failPageJian(int which) {

			}

			@Override
			public void dofail(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				
			}

			@Override
			public void doSuccess(int statusCode, Header[] headers, String resultString) {
				CustomToast.showToast(mContext, "编辑专辑名称成功~", 2000);
				Intent mIntent = new Intent();
				mIntent.putExtra("album_id", album_id);
				mIntent.putExtra("alumName", alumName);
				// The extras use the same keys the screen was opened with.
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
