/*
 * Shows a paged, pull-to-refresh list of users, either someone's fans or the people they follow,
 * and lets the viewer follow or unfollow rows in it. The whichCome mode, read from the intent or
 * from the saved bundle, picks the server endpoint, which response list (fans or follows) is read,
 * and how a row's follow status changes after a follow or an unfollow. Pull-down and the reload
 * tip restart at page 1 with isRefresh set, and pull-up moves to the next page. getDatafornet
 * posts the request, and its handler either clears and refills mDesigerFansBean or appends to it,
 * then passes the list to the adapter. Unfollowing goes through a confirmation dialog that parks
 * the chosen row in desigerFansBeanss.
 */
package com.pelmemex.app.designers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.designers.Adapter_DesignerFans.AttentionListener;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.DesigerFansBean;
import com.pelmemex.app.util.GsonBeanUtils.DesigerFansMsg;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.iosdialog.AlertDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * @Description: 设计师--详情 -- 粉丝
 */
public class DesignersFansActivity extends BaseActivity implements OnRefreshListener2<ListView>,OnItemClickListener,AttentionListener{
	private TextView tilte_back_tv,tilte_right_tv,tv_title,tv_refresh_tips,tv_tips_aboutData;
	
	private PullToRefreshListView mPullRefreshListView;
	private ArrayList<DesigerFansBean> mDesigerFansBean;
	private Adapter_DesignerFans mAdapter;
	
	/**
	 * Sent as "num", the number of rows asked for per page.
	 */
	private final int PAGENUM = 10;//每页数据10个
	/**
	 * page is the page requested next; oldPage holds the last page that loaded, and page is moved
	 * back to it after a failed refresh.
	 */
	private int page = 1,oldPage = 1;//当前的page是1
	/**
	 * isRefresh tells the response handler whether to replace the list (true) or append to it
	 * (false); hasNoMoreData is set once the server reports next == 0, blocks further pull-up
	 * loads, and is cleared on the next successful refresh.
	 */
	private boolean isRefresh = true,hasNoMoreData = false;//是不是刷新
	
	private String user_id = "",title_name;//用户ID 标题
	
	/**
	 * Set when the dialog opens and read when its cancel button is clicked, so the request targets
	 * the row last shown in the dialog.
	 */
	private DesigerFansBean desigerFansBeanss;//待取消关注的对象
	
	/**
	 *  0: 他人的粉丝列表
	 *  1: 他人关注的列表
	 *  2: 自己的粉丝列表
	 *  3: 自己关注的列表
	 */
	private int whichCome = 0;
	
	@Override
	protected void parseIntentData() {
		Intent intent = getIntent();
		// whichCome keeps its default of 0 when the extra is absent, while user_id and title_name
		// become null if not supplied.
		user_id = intent.getStringExtra("user_id");
		whichCome = intent.getIntExtra("whichCome", whichCome);
		title_name = intent.getStringExtra("title_name");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These three keys are the ones getIntentSaveData reads back, so a recreated screen
		// reloads the same user in the same mode.
		outState.putString("user_id", user_id);
		outState.putInt("whichCome", whichCome);
		outState.putString("title_name", title_name);
	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		user_id = savedInstanceState.getString("user_id");
		whichCome = savedInstanceState.getInt("whichCome");
		title_name = savedInstanceState.getString("title_name");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_outalbumshow);//公用布局
	}

	@Override
	protected void findViewById() {
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		tilte_right_tv.setVisibility(View.GONE);
		tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);
		
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tilte_back_tv.setOnClickListener(this);
		
		tv_title.setText(title_name);
		tv_title.setTextColor(getResources().getColor(R.color.text_color_464646));
		
		tv_refresh_tips = (TextView)findViewById(R.id.tv_refresh_tips);//刷新提示
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Mode.BOTH turns on both callbacks below: pull-down refreshes and pull-up loads the next
		// page.
		mPullRefreshListView.setMode(Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tips_aboutData:
			// This view only gets this activity as its click listener inside dofail, so this case
			// fires only after a failed refresh.
			page = 1;
			isRefresh = true;
			getDatafornet();
			break;
		case R.id.tilte_back_tv:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void processLogic() {
		ListView mListView = mPullRefreshListView.getRefreshableView();
		// The adapter holds this same list object; later code changes it in place and passes the
		// same reference to setNewData.
		mDesigerFansBean = new ArrayList<DesigerFansBean>();
		mAdapter = new Adapter_DesignerFans(mContext, mDesigerFansBean, whichCome);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// The loading dialog is dismissed in the request handler's onFinish.
		showNetQueryDialog("加载中~");
		getDatafornet();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		//下拉刷新 数据从头开始
		page = 1;
		isRefresh = true;
		getDatafornet();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: pages 1 and 2 load and page 2 reports next == 0, so the next pull-up shows the
		// toast and never asks for page 3.
		if(!hasNoMoreData){
			page++;
			Log.i("111", "page =" + page);
			isRefresh = false;
			getDatafornet();
		}else{
			CustomToast.showToast(mContext, StaticMethodUtil.setResourcesString(mContext, R.string.has_nomore_data), 2000);//没有更多数据啦~
			// No request runs on this path, so no onFinish would end the pull animation; the
			// HASNODATA message does it instead.
			mhandler.sendEmptyMessage(HASNODATA);
		}
	}
	
	private void getDatafornet() {
		RequestParams params = new RequestParams();
		params.put("num", PAGENUM);// 当前页的条数
		params.put("p", page);
		params.put("user_id", user_id);//用户ID
		// The login ticket is sent only when a login is stored.
		if(GsonBeanUtils.getLoging() != null){//已经登录
			params.put("ticket", GsonBeanUtils.getLoging().ticket);//ticket (Y 登录)
		}
		
		String url = "";
		// Modes 0 and 1 use the other user's endpoints, and modes 2 and 3 use the viewer's own.
		if(whichCome == 1){//1=他人关注的页面

			url = "user/outfollow";//获取别人关注的设计师列表
		}else if(whichCome == 0){//0=默认是粉丝页面
			
			url = "user/outfans";//获取别人的粉丝
		}else if(whichCome == 2){
			url = "user/fans";//获取自己的粉丝
		}else if(whichCome == 3){//3=关注页面

			url = "user/follow";//获取自己关注的设计师
		}
		
		mRequestHandle = HomeChartHttpClient.post2(mContext, url, params, new HomeAsyncHttpResponseHandler(mContext){
			@Override
			public void failPageJian(int page_param) {
				// On a failed load-more, page steps back one, so if page 3 fails page returns to 2
				// and the next pull-up asks for 3 again.
				if(!isRefresh){
					page--;
					oldPage = page;//记录上次的值
				}else{
					// On a failed refresh the no-data tip shows unless page_param is 1, and page
					// returns to the last page that loaded.
					if(page_param != 1){
						tv_tips_aboutData.setText("无相关数据~");
						tv_tips_aboutData.setVisibility(View.VISIBLE);
					}
					page = oldPage;
				}
			}
			@Override
			public void dofail(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// The reload tip is shown only when a refresh fails. Its click listener is
				// attached only here, so tapping it reloads the first page as a refresh.
				if(isRefresh){
					tv_tips_aboutData.setText("点击页面重新加载~");
					tv_tips_aboutData.setOnClickListener(DesignersFansActivity.this);
					tv_tips_aboutData.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void doSuccess(int arg0, Header[] arg1, String resultString) {
				if(isRefresh){
					// Clearing before parsing means a refresh that returns no rows still empties
					// the list; resetting hasNoMoreData lets pull-up load again.
					mDesigerFansBean.clear();
					mAdapter.setNewData(mDesigerFansBean);
					hasNoMoreData = false;
				}
				tv_tips_aboutData.setVisibility(View.GONE);
				oldPage = page;//记录上次的值
				Gson gson = new Gson();
				DesigerFansMsg desigerFansMsg = gson.fromJson(resultString, DesigerFansMsg.class);
				// Modes 1 and 3 read data.follows, and modes 0 and 2 read data.fans.
				if(whichCome == 1 || whichCome == 3){
					doAfeterSuccessGetFollows(desigerFansMsg);
				}else if(whichCome == 0 || whichCome == 2){
					doAfeterSuccessGetFans(desigerFansMsg);
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs on success and on failure, ending the pull animation and the loading dialog
				// either way.
				mPullRefreshListView.onRefreshComplete();
				dismissNetQueryDialog();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// The first row of the pull-to-refresh list view is its header, so row position 1 maps to
		// list index 0.
		if(mDesigerFansBean.get(position-1).user_id != null){//设计师ID不能为空
			Intent intent = new Intent(mContext, DesignersDetailActivity.class);
			intent.putExtra("user_id", mDesigerFansBean.get(position-1).user_id);
			startActivity(intent);
		}else{
			CustomToast.showToast(mContext, "该用户不存在~", 2000);
		}
	}
	
	/**
	 * Message codes for mhandler; they only need to differ from one another.
	 */
	private final int REFRESHTIPS = 0x32145;//刷新成功显示提示
	private final int REFRESHTIPS_GONG = 0x32245;//刷新成功显示消失
	private final int HASNODATA = 0x33345;//隐藏刷新
	Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case REFRESHTIPS:
				tv_refresh_tips.setVisibility(View.VISIBLE);
				// Hides the refresh tip 2000 ms after it appears by sending REFRESHTIPS_GONG.
				mhandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mhandler.sendEmptyMessage(REFRESHTIPS_GONG);
					}
				}, 2000);
				break;
			case REFRESHTIPS_GONG:
				tv_refresh_tips.setVisibility(View.GONE);
				break;
			case HASNODATA:
				mPullRefreshListView.onRefreshComplete();
				break;
			}
		}
	};
	
	/************************************粉丝****************************************************/
	
	
	private void doAfeterSuccessGetFans(DesigerFansMsg desigerFansMsg) {
		// An empty or missing page shows the no-data tip on a refresh (the list was already
		// cleared in doSuccess); on a load-more nothing changes.
		if(desigerFansMsg == null || desigerFansMsg.data == null || desigerFansMsg.data.fans == null || desigerFansMsg.data.fans.size() <= 0){
			if(isRefresh){
				tv_tips_aboutData.setText("无相关数据~");
				tv_tips_aboutData.setVisibility(View.VISIBLE);
			}
			return;
		}

		// next == 0 marks this as the last page, which stops later pull-up loads.
		if(desigerFansMsg.data.next == 0){//说明已经是最后一页了
			hasNoMoreData = true;
		}
		//先过滤数据在添加
		for(int i=0; i<mDesigerFansBean.size(); i++){
			// For each row already shown, the new page is scanned and the first entry with the
			// same user_id is dropped; a null id on either side ends that scan. Example: the list
			// holds A, B and the page brings B, C, so B is dropped and only C is appended.
			String oldId = mDesigerFansBean.get(i).user_id;
			for(int j=0; j<desigerFansMsg.data.fans.size(); j++){
				String newId = desigerFansMsg.data.fans.get(j).user_id;
				if(newId == null || oldId == null){
					break;
				}else if(oldId.equals(newId)){
					desigerFansMsg.data.fans.remove(j);
					break;
				}
			}
		}
		
		if(desigerFansMsg.data.fans.size() > 0){
			mDesigerFansBean.addAll(desigerFansMsg.data.fans);		
		}
		// The adapter is refreshed even when nothing new survived the filter.
		mAdapter.setNewData(mDesigerFansBean);
		
		if(isRefresh){
			// The refresh tip is shown only after a refresh, not after a load-more.
			mhandler.sendEmptyMessage(REFRESHTIPS);
		}
		
	}
	
	/************************************关注****************************************************/
	
	private void doAfeterSuccessGetFollows(DesigerFansMsg desigerFansMsg) {
		// Same flow as the fans handler, but it reads data.follows.
		if(desigerFansMsg == null || desigerFansMsg.data == null || desigerFansMsg.data.follows == null || desigerFansMsg.data.follows.size() <= 0){
			if(isRefresh){
				tv_tips_aboutData.setText("无相关数据~");
				tv_tips_aboutData.setVisibility(View.VISIBLE);
			}
			return;
		}

		if(desigerFansMsg.data.next == 0){//说明已经是最后一页了
			hasNoMoreData = true;
		}
		//先过滤数据在添加
		for(int i=0; i<mDesigerFansBean.size(); i++){
			// Same duplicate filter as in the fans handler, applied to the follows page.
			String oldId = mDesigerFansBean.get(i).user_id;
			for(int j=0; j<desigerFansMsg.data.follows.size(); j++){
				String newId = desigerFansMsg.data.follows.get(j).user_id;
				if(newId == null || oldId == null){
					break;
				}
				Log.i("888", "oldId =" + oldId + "newId =" + newId);
				if(oldId.equals(newId)){
					desigerFansMsg.data.follows.remove(j);
					break;
				}
			}
		}
		
		if(desigerFansMsg.data.follows.size() > 0){
			mDesigerFansBean.addAll(desigerFansMsg.data.follows);
		}
		mAdapter.setNewData(mDesigerFansBean);
		
		if(isRefresh){
			mhandler.sendEmptyMessage(REFRESHTIPS);
		}
		
	}
	
	//******************************公用**************************************//
	@Override
	public void doAttentinclick(final String user_idss) {
		// The dialog is closed in onFinish whether the follow succeeds or fails.
		showNetQueryDialog("关注中~");
		RequestParams params = new RequestParams();
		params.put("user_id", user_idss);//用户ID(Y 用户id)
		String url = "user/addfollow";//添加关注用户接口
		HomeChartHttpClient.post2(mContext, url, params, new HomeAsyncHttpResponseHandler(mContext){

			@Override
			public void failPageJian(int page) {}
			
			@Override
			public void dofail(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {}

			@Override
			public void doSuccess(int arg0, Header[] arg1, String resultString) {
				// Only the first row with a matching user_id is updated. Mode 2 sets "yes", modes
				// 0 and 1 take the status from the response parsed as DesignersDetailMsg, and mode
				// 3 rows stay unchanged.
				for(int i=0; i<mDesigerFansBean.size(); i++){
					GsonBeanUtils.DesigerFansBean desigerfansbean = mDesigerFansBean.get(i);
					if(desigerfansbean.user_id != null && desigerfansbean.user_id.equals(user_idss)){
						if(whichCome == 2){//关注你的设计师-----》关注后变为互相关注了(yes)
							desigerfansbean.follow_status = "yes";
							mAdapter.setNewData(mDesigerFansBean);
						}else if(whichCome == 0 || whichCome == 1){//他人用户粉丝/关注列表----》关注后变为已关注(1)或相互关注(2)
							// the answer's status: "2" when that user follows me back
							desigerfansbean.follow_status = "" + new Gson().fromJson(resultString, GsonBeanUtils.DesignersDetailMsg.class).data.follow_status;
							mAdapter.setNewData(mDesigerFansBean);
						}
						break;
					}
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dismissNetQueryDialog();
			}
		});
	}

	@Override
	public void doCancleAttentinclick(DesigerFansBean desigerFansBean) {
		// An unfollow always asks for confirmation first instead of sending the request at once.
		showAlertDialog(desigerFansBean);
	}
	
	private void showAlertDialog(DesigerFansBean desigerFansBean){//通用
		// Kept in a field because the dialog's button listener reads it later, after this method
		// returns.
		desigerFansBeanss = desigerFansBean;
		new AlertDialog(mContext)
				.builder()
				.setMsg("您确定要取消对 " + desigerFansBean.nickname + " 的关注吗?")
				.setPositiveButton("不取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				})
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						showNetQueryDialog("取消关注中~");
						RequestParams params = new RequestParams();
						params.put("user_id", desigerFansBeanss.user_id);//用户ID(Y 用户id)
						// The id is captured now, so the success handler matches the row that was
						// unfollowed even if desigerFansBeanss is reassigned by a later dialog.
						final String user_idss = desigerFansBeanss.user_id;
						String url = "user/cancelfollow";//取消关注用户接口
						HomeChartHttpClient.post2(mContext, url, params, new HomeAsyncHttpResponseHandler(mContext){

							@Override
							public void failPageJian(int page) {}
							
							@Override
							public void dofail(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {}

							@Override
							public void doSuccess(int arg0, Header[] arg1, String resultString) {
								for(int i=0; i<mDesigerFansBean.size(); i++){
									GsonBeanUtils.DesigerFansBean desigerfansbean = mDesigerFansBean.get(i);
									// Rows with an empty user_id are skipped.
									if(TextUtils.isEmpty(desigerfansbean.user_id) || TextUtils.isEmpty(desigerfansbean.user_id)){
										
									}else if(desigerfansbean.user_id.equals(user_idss)){
										// Mode 2 marks the row "no", mode 3 drops the row because
										// that list holds only followed users, and modes 0 and 1
										// mark it "0".
										if(whichCome == 2){//关注你的设计师-----》取消关注后变为未关注(no)
											desigerfansbean.follow_status = "no";
											mAdapter.setNewData(mDesigerFansBean);
										}else if(whichCome == 3){//自己关注的列表-----》取消关注后移除
											// The loop breaks right after the removal, so the
											// index shift it causes never affects later
											// iterations.
											mDesigerFansBean.remove(i);
											mAdapter.setNewData(mDesigerFansBean);
										}else if(whichCome == 0 || whichCome == 1){//他人用户粉丝/关注列表----》取消关注后变为未关注(0)
											desigerfansbean.follow_status = "0";
											mAdapter.setNewData(mDesigerFansBean);
										}
										break;
									}
								}
							}
							
							@Override
							public void onFinish() {
								super.onFinish();
								dismissNetQueryDialog();
							}
						});
					}
				}).show();
	}

}
