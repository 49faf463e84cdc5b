/*
 * Lets the logged-in user edit their nickname, with a 20-character cap, and save it to the server.
 * findViewById sets up the title bar and fills the field from the current login user with the
 * cursor at the end. It also attaches a watcher that trims over-long text and keeps the
 * remaining-count hint current. Saving a non-blank name posts it together with the user's mobile
 * number, and blank text just closes the page.
 */
package com.pelmemex.app.loging.aboutmy.acount;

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
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.UserBean;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.SharePrefenceUtil;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.iosdialog.AlertDialog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ChageNameActivity extends BaseActivity {
	private TextView  tilte_back_tv, tilte_right_tv,tv_title;//上边的返回按钮,右边保存文字,中间标题
	private EditText   chageName_et;
	private TextView  chageName_limitTips;

	private boolean   hasTipsLimit=false;
	/**
	 * The watcher trims to this value, while the initial hint, the per-keystroke hint and the save
	 * check use the literal 20.
	 */
	private int  maxLen= 20;//定义最大能输入的

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
	}
	@Override
	protected void parseIntentData() {
	}
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_chagename);
	}
	@Override
	protected void findViewById() {
		tilte_back_tv= (TextView)findViewById(R.id.tilte_back_tv);
		tilte_right_tv= (TextView)findViewById(R.id.tilte_right_tv);
		// 8 dp and 4 dp are converted to pixels for the screen density, which gives the save
		// button horizontal and vertical padding.
		int  left= StaticMethodUtil.dip2px(mContext, 8);
		int  top= StaticMethodUtil.dip2px(mContext, 4);
		tilte_right_tv.setPadding(left, top, left, top);
		tilte_right_tv.setText("修改");
		tilte_right_tv.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
		tilte_right_tv.setBackgroundResource(R.drawable.bg_greenline_whiteback);

		tv_title= (TextView)findViewById(R.id.tv_title);
		tv_title.setText("修改昵称");
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);

		chageName_et= (EditText)findViewById(R.id.chageName_et);
		chageName_limitTips= (TextView)findViewById(R.id.chageName_limitTips);
		UserBean  userBean=  GsonBeanUtils.getLoging();
		// For example, a 6-character saved name shows "剩余14字". An empty name leaves the field
		// empty and the hint as the layout defines it.
		if(!TextUtils.isEmpty(userBean.nickname)){
			chageName_et.setText(userBean.nickname);
			chageName_et.setSelection(userBean.nickname.length()); 
			chageName_limitTips.setText("剩余"+(20-userBean.nickname.length())+"字");
		}

		chageName_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable editable = chageName_et.getText();
				int len = editable.length();
				// For example, if a paste makes the text 23 characters long with the cursor at 23,
				// it is cut to 20 and the cursor moves to 20, while a cursor at 5 stays at 5. The
				// setText call runs this watcher again, but that pass sees 20 characters and only
				// updates the hint.
				if (len > maxLen) {
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					// 截取新字符串  
					String newStr = str.substring(0, maxLen);
					chageName_et.setText(newStr);
					editable = chageName_et.getText();
					// 新字符串的长度  
					int newLen = editable.length();
					// 旧光标位置超过字符串长度  
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					// 设置新光标所在的位置  
					Selection.setSelection(editable, selEndIndex);
					chageName_limitTips.setText("剩余0字");
					new AlertDialog(mContext).builder().setMsg("最多只能输入20个字").setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {}
					}).show(); 
				}
				else{
					// s holds the text after the change, so its length is the count shown.
					chageName_limitTips.setText("剩余"+(20-s.length())+"字");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		StaticMethodUtil.showKeyboard(chageName_et);


		tilte_back_tv.setOnClickListener(this);
		tilte_right_tv.setOnClickListener(this);
	}
	@Override
	protected void processLogic() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tilte_back_tv: //返回上一个页面
			finish();
			break;
		case R.id.tilte_right_tv: //保存名字
			final  String  nickName= chageName_et.getText().toString();
			// A name made only of spaces counts as empty, so the page closes without a request.
			if(!TextUtils.isEmpty(nickName.trim())){//如果名字不为空字符串了
				// The watcher already trims input to maxLen, so this check only matters if the
				// text gets longer than 20 another way.
				if(nickName.length()<=20){
					doNickNameTask(nickName);//先上传服务器
				}else{
					CustomToast.showToast(mContext,"昵称超出限制字数限制了~", 2000);
				}

			}else{
				finish();
			}
			break;
		}
	}

	/**
	 * The login user (in memory and the saved copy for auto-enter) is updated only after the
	 * server accepts the change. The page stays open after success, with RESULT_OK already set.
	 */
	private  void doNickNameTask(final String nickName) { 
		showNetQueryDialog("编辑昵称中~");
		RequestParams params = new RequestParams();
		params.put("nickname",nickName);
		// The mobile number sent with the name identifies which account the server modifies.
		params.put("mobile",GsonBeanUtils.getLoging().mobile);
		HomeChartHttpClient.post2(mContext, "user/modify", params, new HomeAsyncHttpResponseHandler(mContext) {
			@Override
			public void failPageJian(int which) {
			}
			@Override
			public void dofail(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
			@Override
			public void doSuccess(int statusCode, Header[] headers, String resultString) {
				CustomToast.showToast(mContext,"编辑昵称成功~", 2000);
				UserBean  userBean=  GsonBeanUtils.getLoging();
				userBean.nickname=nickName;
				GsonBeanUtils.setLoging(userBean);
				// The updated user is also written to the "homechart" preferences, so the next
				// launch loads the new name.
				StaticMethodUtil.saveUserDataToSharePreference(new SharePrefenceUtil(mContext, "homechart"), userBean);
				setResult(RESULT_OK);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the progress dialog always
				// closes.
				dismissNetQueryDialog();
			}
		});
	}

}
