/*
 * Account settings screen that shows the logged-in user's nickname, email and avatar read from
 * GsonBeanUtils.getLoging() when the views are bound. Tapping the name row launches
 * ChageNameActivity with request code 280, and an OK result rereads the nickname from the stored
 * login. The exit button opens a confirmation dialog. Confirming turns off auto-enter, clears the
 * login, returns RESULT_OK to the caller and finishes, while the back arrow finishes without
 * setting a result.
 */
package com.pelmemex.app.loging.aboutmy.acount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.SharePrefenceUtil;
import com.pelmemex.app.view.CircleImageView;
import com.pelmemex.app.view.iosdialog.AlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 账号设置
 * 
 */
public class AcountSetActivity extends BaseActivity {
	private RelativeLayout acountset_chagePic_rl,acountset_editName_rl,acountset_email_rl;
	private CircleImageView iv_pic_logo;
	private TextView acountset_chageName_tv,acountset_email_tv,tilte_back_tv,tv_title,tilte_right_tv;
	private Button bt_exit;

	private DisplayImageOptions options;//头像
	
	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {

	}

	@Override
	protected void parseIntentData() {
		
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_acountset);
	}

	@Override
	protected void findViewById() {
		acountset_chagePic_rl = (RelativeLayout) findViewById(R.id.acountset_chagePic_rl);
		acountset_editName_rl = (RelativeLayout) findViewById(R.id.acountset_editName_rl);
		acountset_email_rl = (RelativeLayout) findViewById(R.id.acountset_email_rl);
		
		iv_pic_logo = (CircleImageView) findViewById(R.id.iv_pic_logo);
		acountset_chageName_tv = (TextView) findViewById(R.id.acountset_chageName_tv);
		acountset_email_tv = (TextView) findViewById(R.id.acountset_email_tv);
		
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		
		tv_title.setText("账户设置");
		tv_title.setTextColor(getResources().getColor(R.color.text_color_464646));
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tilte_back_tv.setOnClickListener(this);
		tilte_right_tv.setVisibility(View.GONE);
		
		bt_exit = (Button) findViewById(R.id.bt_exit);
		// The default avatar drawable is shown while loading, on failure and for an empty URI; the
		// image is cached in memory and on disk, honours EXIF orientation and fades in over 300
		// ms.
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.morentouxiang_touxiang)
		.showImageOnLoading(R.drawable.morentouxiang_touxiang)
		.showImageForEmptyUri(R.drawable.morentouxiang_touxiang).cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
                     
        // Read once here, so later changes reach the screen only through onActivityResult, and
        // only for the nickname.
        GsonBeanUtils.UserBean user = GsonBeanUtils.getLoging();
		acountset_chageName_tv.setText(user.nickname);
		acountset_email_tv.setText(user.email);
		ImageLoader.getInstance().displayImage(user.avatar, iv_pic_logo,options);
		
		acountset_chagePic_rl.setOnClickListener(this);
		acountset_editName_rl.setOnClickListener(this);
		acountset_email_rl.setOnClickListener(this);
		bt_exit.setOnClickListener(this);
	}

	

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.acountset_editName_rl:
			intent = new Intent(mContext,ChageNameActivity.class);
			// Request code 280; the refreshed name comes back through onActivityResult.
			startActivityForResult(intent,280);
			break;
		case R.id.bt_exit:
			ShowAlertDialog();
			break;
			
		case R.id.tilte_back_tv:
			finish();
			break;
			
		default:
			break;
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, and the nickname is reread from the stored login rather
		// than from the returned Intent.
		if (resultCode==RESULT_OK) {
			acountset_chageName_tv.setText(GsonBeanUtils.getLoging().nickname);
		}
		
	}
	
	
	private void ShowAlertDialog() {
		AlertDialog mDialog = new AlertDialog(mContext).builder();
		mDialog.setMsg("确定要退出登录吗？")
		       .setNegativeButton("取消", new View.OnClickListener() {
			      
			      @Override
			      public void onClick(View v) {
				
			      }
                       })
		       .setPositiveButton("确定", new View.OnClickListener() {
			      
			      @Override
			      public void onClick(View v) {
				            // Auto-enter is saved as false in the "homechart" preferences before
				            // the login is cleared.
				            SharePrefenceUtil mSharePrefenceUtil = new SharePrefenceUtil(mContext, "homechart");
		                    mSharePrefenceUtil.saveAutoEnter(false);
		                    GsonBeanUtils.exitLoging();
			                // RESULT_OK tells the launcher, which started this screen with request
			                // code 281, that the user logged out; leaving through the back arrow
			                // sets no result.
			                setResult(RESULT_OK);
		                    finish();
			      }
		  }).show();
		
	}
	
	public interface ExitLogingListener {
		public void OnExitLogingListener();
	}
}
