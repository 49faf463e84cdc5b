/*
 * Collects a nickname, an email and a password entered twice, and completes the user's profile
 * through the "account/perfect" endpoint. The nickname field is prefilled from the launching
 * intent, or from saved state after the activity is recreated. Submitting checks that every field
 * is filled and that both passwords match, then shows a progress dialog and posts the fields. When
 * the response carries user_info, the activity records the login, enables auto-enter, saves the
 * user data to the "homechart" preferences and finishes with RESULT_OK. The title back view and
 * the hardware back key both open a confirmation dialog instead of leaving directly.
 */
package com.pelmemex.app.loging;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.SharePrefenceUtil;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.TileButton;
import com.pelmemex.app.view.iosdialog.AlertDialog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class BindingEmailActivity extends BaseActivity{
	

	private TextView tilte_back_tv,tv_title;
	private EditText bindingEmail_alias_et,bindingEmail_email_et,bindingEmail_passWord_et,bindingEmail_surePw_et;
	private TileButton bindingemail_loging;
	/**
	 * Nickname handed in by the caller, used to prefill the alias field and kept across recreation
	 * through onSaveInstanceState.
	 */
	private String nickName;
	@Override
	public void getIntentSaveData(Bundle intentData) {
		nickName=intentData.getString("nickName");
	}

	@Override
	protected void parseIntentData() {
		nickName=getIntent().getStringExtra("nickName");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null){
			outState.putString("nickName", nickName);
		}
	}
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_bindingemail);
	}

	@Override
	protected void findViewById() {
		tilte_back_tv=(TextView) findViewById(R.id.tilte_back_tv);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("完善个人资料");
		bindingEmail_alias_et=(EditText) findViewById(R.id.bindingEmail_alias_et);
		bindingEmail_email_et=(EditText) findViewById(R.id.bindingEmail_email_et);
		bindingEmail_passWord_et=(EditText) findViewById(R.id.bindingEmail_passWord_et);
		// Reads nickName, so it only shows a value if parseIntentData or getIntentSaveData has
		// already filled it.
		bindingEmail_alias_et.setText(nickName);
		bindingEmail_surePw_et=(EditText) findViewById(R.id.bindingEmail_surePw_et);
		
		bindingemail_loging=(TileButton) findViewById(R.id.bindingemail_loging);
		bindingemail_loging.setOnClickListener(this);
		tilte_back_tv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bindingemail_loging:
			dobindingEmailTask();
			break;
		case R.id.tilte_back_tv:
			showiosDialog();
			break;
		default:
			break;
		}
	}
	
	private void showiosDialog() {
		new AlertDialog(mContext).builder()
				.setMsg("还没绑定邮箱成功\n确定退出吗?")
				.setPositiveButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				})
				.setNegativeButton("退出", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BindingEmailActivity.this.finish();
					}

				}).show();
	}
	
	private void dobindingEmailTask() {
		String alias_string = bindingEmail_alias_et.getText().toString();
		String email_string = bindingEmail_email_et.getText().toString();
		String password_string = bindingEmail_passWord_et.getText().toString();
		String surePw_string = bindingEmail_surePw_et.getText().toString();
		
		// Each field must hold something other than whitespace; a field of only spaces counts as
		// empty and shows the fill-all-fields toast.
		if (!TextUtils.isEmpty(alias_string.trim())
				&& !TextUtils.isEmpty(email_string.trim())
				&& !TextUtils.isEmpty(password_string.trim())&& !TextUtils.isEmpty(surePw_string.trim())) {
			
			// The comparison uses the untrimmed text, so "abc " and "abc" count as a mismatch.
			if(!password_string.equals(surePw_string))
				CustomToast.showToast(mContext, "前后两次输入的密码不一致", 2000);
			else
			{
				showNetQueryDialog("绑定邮箱中~");
				RequestParams params=new RequestParams();
				params.put("email", email_string.trim());
				params.put("nickname", alias_string.trim());
				// Email and nickname are sent trimmed, but the password is sent exactly as typed.
				params.put("password", password_string);
				
				HomeChartHttpClient.post2(mContext, "account/perfect", params, new HomeAsyncHttpResponseHandler(mContext) {
					
					@Override
					public void failPageJian(int arg0) {
						
					}
					
					@Override
					public void dofail(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						
					}
					
					@Override
					public void doSuccess(int arg0, Header[] arg1, String arg2) {
						// An empty body, or JSON without data or user_info, is ignored and the
						// activity stays open.
						if(!TextUtils.isEmpty(arg2))
						{
							Gson gson=new Gson();
							GsonBeanUtils.UserMsg mUserBackMsg=gson.fromJson(arg2, GsonBeanUtils.UserMsg.class);
							if(mUserBackMsg!=null)
							{
								if(mUserBackMsg.data!=null&&mUserBackMsg.data.user_info!=null)
								{
									GsonBeanUtils.setLoging(mUserBackMsg.data.user_info);
									SharePrefenceUtil mSpUtil=new SharePrefenceUtil(mContext, "homechart");
									mSpUtil.saveAutoEnter(true);
									StaticMethodUtil.saveUserDataToSharePreference(mSpUtil, mUserBackMsg.data.user_info);
									//绑定成功
									setResult(RESULT_OK);
									finish();
								}
							}
						}
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after success and after failure alike, so the progress dialog shown
						// before the request is always dismissed.
						dismissNetQueryDialog();
					}
				});
			}
		}else
			CustomToast.showToast(mContext, "请填写所有信息", 2000);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){//返回键时弹出确认退出对话框
			showiosDialog();
			// Returning true consumes the back press, so the default handling that would close the
			// activity does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
