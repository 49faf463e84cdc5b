/*
 * Shows an account summary page with six tappable rows, four of which display counts fetched from
 * the server's "user/account" endpoint. findViewById labels each row, keeps the count views and
 * makes the fragment the click listener for every row. Each onResume fetches the counts until one
 * fetch succeeds. The success callback parses the JSON, stores the four counts as strings and
 * writes them into the rows. onClick reads those stored strings to decide whether to open a list
 * screen or only show a toast, so taps before a successful load find empty counts and just toast.
 */
package com.pelmemex.app.loging.aboutmy.acount;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmemex.app.BaseFragment;
import com.pelmemex.app.R;
import com.pelmemex.app.designers.DesignersFansActivity;
import com.pelmemex.app.designers.DesignersShopActivity;
import com.pelmemex.app.loging.aboutmy.MypageNewFragmentActivity;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class AboutMy_personalCount_Fragment extends BaseFragment {

	/**
	 * Each row is an included layout that reuses the ids designersdetail_name_tv and
	 * designersdetail_num_tv, so its children must be looked up through the row and not through
	 * the root view.
	 */
	private RelativeLayout fragment_aboutmy_personalcount_anli_in, fragment_aboutmy_personalcount_shangping_in,
			fragment_aboutmy_personalcount_comment_in, fragment_aboutmy_personalcount_fans_in, fragment_aboutmy_personalcount_beFans_in,
			fragment_aboutmy_personalcount_acountMenager_in;
	
	/**
	 * Count views exist only for the four counted rows; the comment and account rows show just a
	 * label.
	 */
	private TextView fragment_aboutmy_personalcount_anliNum_in, fragment_aboutmy_personalcount_shangpingNum_in,
	fragment_aboutmy_personalcount_fansNum_in, fragment_aboutmy_personalcount_beFansNum_in;
	
	/**
	 * Counts are kept as the raw server strings, empty until the first successful fetch, and
	 * onClick reuses them both to decide whether to navigate and to build screen titles.
	 */
	private String anliNum = "",shopNum = "",fansNum = "",befansNum = "";
	
	/**
	 * Set only in the success callback, so after a failed request every later onResume shows the
	 * loading dialog and fetches again.
	 */
	private boolean hasSuccessGetData = false;
	private boolean isRefresh = true;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View contentView = inflater.inflate(R.layout.fragment_aboutmy_personalcount,
                null);
		
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hasSuccessGetData) {
			// The dialog opened here is closed in the request's onFinish callback.
			showNetQueryDialog("加载中~");
			loadAcountData();
		}
	}

	@Override
	protected void findViewById(View view) {
		// The row must be found before its children, because all six rows share the same child
		// ids.
		fragment_aboutmy_personalcount_anli_in = (RelativeLayout) view.findViewById(R.id.fragment_aboutmy_personalcount_anli_in);
		((TextView)fragment_aboutmy_personalcount_anli_in.findViewById(R.id.designersdetail_name_tv)).setText("案例辑");
		fragment_aboutmy_personalcount_anliNum_in = (TextView) fragment_aboutmy_personalcount_anli_in.findViewById(R.id.designersdetail_num_tv);
		
		fragment_aboutmy_personalcount_shangping_in = (RelativeLayout) view.findViewById(R.id.fragment_aboutmy_personalcount_shangping_in);
		((TextView)fragment_aboutmy_personalcount_shangping_in.findViewById(R.id.designersdetail_name_tv)).setText("商品辑");
		fragment_aboutmy_personalcount_shangpingNum_in = (TextView) fragment_aboutmy_personalcount_shangping_in.findViewById(R.id.designersdetail_num_tv);
		
		fragment_aboutmy_personalcount_comment_in = (RelativeLayout) view.findViewById(R.id.fragment_aboutmy_personalcount_comment_in);
		((TextView)fragment_aboutmy_personalcount_comment_in.findViewById(R.id.designersdetail_name_tv)).setText("收到的评论");
		
		fragment_aboutmy_personalcount_fans_in = (RelativeLayout) view.findViewById(R.id.fragment_aboutmy_personalcount_fans_in);
		((TextView)fragment_aboutmy_personalcount_fans_in.findViewById(R.id.designersdetail_name_tv)).setText("粉丝");
		fragment_aboutmy_personalcount_fansNum_in = (TextView) fragment_aboutmy_personalcount_fans_in.findViewById(R.id.designersdetail_num_tv);
		
		fragment_aboutmy_personalcount_beFans_in = (RelativeLayout) view.findViewById(R.id.fragment_aboutmy_personalcount_beFans_in);
		((TextView)fragment_aboutmy_personalcount_beFans_in.findViewById(R.id.designersdetail_name_tv)).setText("关注");
		fragment_aboutmy_personalcount_beFansNum_in = (TextView) fragment_aboutmy_personalcount_beFans_in.findViewById(R.id.designersdetail_num_tv);
		
		fragment_aboutmy_personalcount_acountMenager_in = (RelativeLayout) view.findViewById(R.id.fragment_aboutmy_personalcount_acountMenager_in);
		((TextView)fragment_aboutmy_personalcount_acountMenager_in.findViewById(R.id.designersdetail_name_tv)).setText("账号管理");
		
		fragment_aboutmy_personalcount_anli_in.setOnClickListener(this);
		fragment_aboutmy_personalcount_shangping_in.setOnClickListener(this);
		fragment_aboutmy_personalcount_comment_in.setOnClickListener(this);
		fragment_aboutmy_personalcount_fans_in.setOnClickListener(this);
		fragment_aboutmy_personalcount_beFans_in.setOnClickListener(this);
		fragment_aboutmy_personalcount_acountMenager_in.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.fragment_aboutmy_personalcount_anli_in:
			// This is a string comparison, not a numeric one: an empty count or "0" shows a toast
			// instead of opening the screen, while for example "5".compareTo("0") is positive, so
			// five cases open a list titled "(5)".
			if (TextUtils.isEmpty(anliNum)|| anliNum.compareTo("0")<=0) 
			{
				CustomToast.showToast(mContext, "您还没有案例辑哦~", 2000);
				break;
			}
			intent = new Intent(mContext, Acount_anli_Activity.class);
			intent.putExtra("title_text", "(" + anliNum + ")");
			startActivity(intent);
			break;
		case R.id.fragment_aboutmy_personalcount_shangping_in:
			if (TextUtils.isEmpty(shopNum)|| shopNum.compareTo("0")<=0) {
				CustomToast.showToast(mContext, "您还没有商品辑哦~", 2000);
				break;
			}
			// Uses the same gate for product albums; the title carries the count, for example
			// "商品辑(12)", and the boolean extra marks where the launch came from.
			intent = new Intent(mContext, DesignersShopActivity.class);
			intent.putExtra("personalCountFragmentCome", true);
			intent.putExtra("title_name", "商品辑(" + shopNum + ")");
			startActivity(intent);
			break;
		case R.id.fragment_aboutmy_personalcount_comment_in:
			// The comments row has no count and always opens its screen.
			intent = new Intent(mContext, MyReciveCommentActivity.class);
			startActivity(intent);
			break;
		case R.id.fragment_aboutmy_personalcount_fans_in:
			if (TextUtils.isEmpty(fansNum)|| fansNum.compareTo("0")<=0) {
				CustomToast.showToast(mContext, "您还没有粉丝哦~", 2000);
				break;
			}
			// The fans and follows rows open the same activity and are told apart by whichCome, 2
			// for fans and 3 for follows.
			intent = new Intent(mContext, DesignersFansActivity.class);
			intent.putExtra("title_name", "粉丝(" + fansNum + ")");
			intent.putExtra("whichCome", 2);
			startActivity(intent);
			break;
		case R.id.fragment_aboutmy_personalcount_beFans_in:
			if (TextUtils.isEmpty(befansNum)|| befansNum.compareTo("0")<=0) {
				CustomToast.showToast(mContext, "您还没有关注别人哦~", 2000);
				break;
			}
			intent = new Intent(mContext, DesignersFansActivity.class);
			intent.putExtra("whichCome", 3);
			intent.putExtra("title_name", "关注(" + befansNum + ")");
			startActivity(intent);
			break;
		case R.id.fragment_aboutmy_personalcount_acountMenager_in:
			intent = new Intent(mContext, AcountSetActivity.class);
			((MypageNewFragmentActivity)mContext).startActivityForResult(intent, 281);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void fragmentOnresume() {
		
	}
	
	@Override
	protected void processLogic() {
		
	}
	
	
	// 获取账户
		private void loadAcountData() {
			RequestParams params = new RequestParams();
			// Posts with empty parameters and keeps the handle in mRequestHandle, inherited from
			// BaseFragment.
			mRequestHandle = HomeChartHttpClient.post2(mContext,
					"user/account", params,
					new HomeAsyncHttpResponseHandler(mContext) {

						@Override
						public void failPageJian(int errorType) {
							
						}

						@Override
						public void dofail(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {

						}

						@Override
						public void doSuccess(int statusCode, Header[] headers,
								String responseString) {
							hasSuccessGetData = true;
							if (isRefresh)
								isRefresh = false;
							doAferterSuccess(responseString);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Closes the loading dialog opened in onResume.
							dismissNetQueryDialog();
						}

					});

		}

		private void doAferterSuccess(String result) {
			Gson gson = new Gson();
			// If parsing yields null or no data block, the stored counts and the views keep their
			// previous values.
			GsonBeanUtils.AcountMsg mAcountMsg = gson.fromJson(result, GsonBeanUtils.AcountMsg.class);
			if (mAcountMsg != null && mAcountMsg.data != null) {
				GsonBeanUtils.AcountBean data = mAcountMsg.data;
				// The counts are stored together with the text updates, so onClick gates
				// navigation on the same values the user sees.
				anliNum = data.project_num;
				shopNum = data.productalbum_num;
				fansNum = data.fans_num;
				befansNum = data.follow_num;
				
				fragment_aboutmy_personalcount_anliNum_in.setText(data.project_num);
				fragment_aboutmy_personalcount_shangpingNum_in.setText(data.productalbum_num);
				fragment_aboutmy_personalcount_beFansNum_in.setText(data.follow_num);
				fragment_aboutmy_personalcount_fansNum_in.setText(data.fans_num);
			}
		}
}
