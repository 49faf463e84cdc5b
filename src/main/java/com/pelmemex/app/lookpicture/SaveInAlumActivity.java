/*
 * Lets the user pick an album to save a picture into. It pages the user's albums from the
 * "user/info" endpoint into a pull-up list whose first row is a locally built "新建灵感辑" entry, and
 * tapping that row opens CreateAlumDialog. The item_id, pic_url and title_name from the Intent (or
 * from a saved Bundle) are passed on to SaveInAlumDetailActivity along with the chosen album. A
 * RESULT_OK from that screen finishes this one too. Paging state (page, oldPage, fromNum,
 * hasNoMoreData, isRefresh, isfirstTime) is changed only by loadPicFromNet, its response callbacks
 * and onPullUpToRefresh. The Timer is shared with the dialog and cancelled in onDestroy.
 */
package com.pelmemex.app.lookpicture;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.iosdialog.AlertDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 收藏到灵感辑
 */

public class SaveInAlumActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Page size sent as "num"; the first request asks for one fewer (19) and later requests ask
	 * for the full 20.
	 */
	private final int NUM = 20;
	private int page = 1;
	/**
	 * Last page number that loaded successfully; failed requests roll page back to it.
	 */
	private int oldPage = page;
	/**
	 * Offset sent as "s": a running total of items received, counted before duplicates are
	 * dropped, starting at 0.
	 */
	private int fromNum = 0;
	private String item_id;
	private String pic_url;
	private String title_name;
	private TextView tv_tips_aboutData;
	private Adapter_saveinalum mAdapter;
	private ArrayList<GsonBeanUtils.IdeaListBean> mideaListBeanList = new ArrayList<GsonBeanUtils.IdeaListBean>();// 显示列表
	/**
	 * Starts true; only onPullUpToRefresh changes it, setting it false, after which responses
	 * append to the list instead of rebuilding it.
	 */
	private boolean isRefresh = true;//是否是下拉刷新
	/**
	 * Set by doSuccess when the server reports next == 0; while true, a pull-up shows a toast
	 * instead of requesting, and each successful response resets it before reading next again.
	 */
	private boolean hasNoMoreData = false;
	/**
	 * True only until the first request is built, which clears it so later requests send the full
	 * NUM.
	 */
	private boolean isfirstTime = true;
	/**
	 * Created lazily by CreateAlumDialog.onCreate and reused by later dialogs; cancelled and
	 * nulled in onDestroy so pending keyboard tasks are discarded with the activity.
	 */
	private Timer timer;
	private TextView tilte_back_tv;
	private TextView tilte_right_tv;
	private final int HASNOMOREDATA = 801;
	private final int REFRESHTIPS = 205125;
	private final int REFRESHTIPS_GONG = 205381;
	/**
	 * Created with the activity, so messages run on the main thread. HASNOMOREDATA ends the
	 * pull-up animation from a queued message rather than inside the refresh callback; REFRESHTIPS
	 * schedules REFRESHTIPS_GONG to be sent 2000 ms later.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HASNOMOREDATA:
				pull_refresh_list.onRefreshComplete();
				break;
			case REFRESHTIPS:
				mhandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mhandler.sendEmptyMessage(REFRESHTIPS_GONG);
					}
				}, 2000);
				break;
			default:
				break;
			}
		};
	};
	private PullToRefreshListView pull_refresh_list;

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		item_id = savedInstanceState.getString("item_id");
		pic_url = savedInstanceState.getString("pic_url");
		title_name = savedInstanceState.getString("title_name");

	}

	protected void parseIntentData() {
		Intent intent = getIntent();
		item_id = intent.getStringExtra("item_id");
		pic_url = intent.getStringExtra("pic_url");
		title_name = intent.getStringExtra("title_name");
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putString("item_id", item_id);
			outState.putString("pic_url", pic_url);
			outState.putString("title_name", title_name);
		}
	}

	protected void loadViewLayout() {
		setContentView(R.layout.activity_saveinalum);
	}

	protected void findViewById() {
		pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);
		// Only pulling from the end is enabled, which drives onPullUpToRefresh for the next page.
		pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pull_refresh_list.setOnRefreshListener(this);
		ListView mlistview = pull_refresh_list.getRefreshableView();

		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		tilte_right_tv.setVisibility(View.GONE);
		tilte_back_tv.setBackgroundResource(R.drawable.back_iocn);
		tilte_back_tv.setOnClickListener(this);

		// The adapter is given mideaListBeanList itself, and every change to that list is followed
		// by setNewData to redraw.
		mAdapter = new Adapter_saveinalum(mContext, mideaListBeanList);
		mlistview.setAdapter(mAdapter);
		mlistview.setOnItemClickListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page is advanced before the request and failPageJian steps it back on failure. Example:
		// requesting page 3 and failing returns page and oldPage to 2.
		if (!hasNoMoreData) {
			page++;
			Log.i("111", "page =" + page);
			isRefresh = false;
			loadPicFromNet();
		} else {
			CustomToast.showToast(mContext, StaticMethodUtil.setResourcesString(mContext, R.string.has_nomore_data), 2000);
			// Ends the pull-up spinner through the handler even though no request was made.
			mhandler.sendEmptyMessage(HASNOMOREDATA);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The retry tip gets this listener only after a failed refresh in dofail, and reloads with
		// the current paging state.
		case R.id.tv_tips_aboutData:
			loadPicFromNet();
			break;

		case R.id.tilte_back_tv:
			finish();
			break;

		default:
			break;
		}
	}

	protected void processLogic() {
		// Shows the blocking loading dialog, which the request's onFinish dismisses after success
		// or failure.
		showNetQueryDialog("加载中~");
		loadPicFromNet();
	}

	/**
	 * Builds the page request from page, num and the running offset fromNum, posts it to
	 * "user/info" and keeps the handle in mRequestHandle; responses either rebuild the list
	 * (isRefresh) or append to it.
	 */
	private void loadPicFromNet() {
		RequestParams params = new RequestParams();
		params.put("p", page);
		// Example: the first call sends p=1, num=19, s=0; after 19 items arrive, a pull-up sends
		// p=2, num=20, s=19.
		if (isfirstTime) {
			params.put("num", NUM - 1);
			isfirstTime = false;
		} else {
			params.put("num", NUM);
		}
		params.put("s", fromNum);
		mRequestHandle = HomeChartHttpClient.post2(mContext, "user/info", params,
				new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void failPageJian(int pageJian) {
						// A failed load-more steps page and oldPage back so the next pull retries
						// the same page; a failed refresh shows the no-data tip unless pageJian is
						// 1 and returns page to the last good one.
						if (!isRefresh) {// 加载更多
							page--;
							oldPage = page;
						} else {
							if (pageJian != 1) {
								tv_tips_aboutData.setText("无相关数据~");
								tv_tips_aboutData.setVisibility(View.VISIBLE);
							}
							page = oldPage;
						}
					}

					@Override
					public void doSuccess(int arg0, Header[] arg1, String resultString) {
						// A refresh rebuilds the list from scratch and puts the synthetic create
						// row back at index 0; that row has only album_name set, no album_id.
						if (isRefresh) {
							mideaListBeanList.clear();
							GsonBeanUtils.IdeaListBean ideaListBean = new GsonBeanUtils.IdeaListBean();
							ideaListBean.album_name = "新建灵感辑";
							mideaListBeanList.add(ideaListBean);
						}
						tv_tips_aboutData.setVisibility(View.GONE);
						hasNoMoreData = false;
						// Marks this page as good; failPageJian rolls page back to this value.
						oldPage = page;
						Gson gson = new Gson();
						GsonBeanUtils.MypageMsg mypageMsg = gson.fromJson(resultString, GsonBeanUtils.MypageMsg.class);
						if (mypageMsg != null && mypageMsg.data != null) {
							// 是否还有更多数据
							if (mypageMsg.data.next == 0) {// 无更多数据
								hasNoMoreData = true;
							}
							GsonBeanUtils.MypageUserBean user = mypageMsg.data.user;
							// fromNum grows by the raw number of received items before duplicates
							// are removed. Example: 20 received with 2 duplicates adds 20 to
							// fromNum but only 18 rows to the list.
							if (mypageMsg.data.idea_list != null) {// 有数据
								// 将新拉到的数据加到旧数据的末尾
								fromNum = fromNum + mypageMsg.data.idea_list.size();
								// Starts at 1 to skip the synthetic create row; each album already
								// shown removes at most one incoming item with the same album_id,
								// so it is not appended twice.
								for (int i = 1; i < mideaListBeanList.size(); i++) {
									String oldId = mideaListBeanList.get(i).album_id;
									for (int j = 0; j < mypageMsg.data.idea_list.size(); j++) {
										String newId = mypageMsg.data.idea_list.get(j).album_id;
										if (oldId.equals(newId)) {// 有相同的将其从新的数据中剔除
											mypageMsg.data.idea_list.remove(j);
											break;
										}
									}
								}
								if (mypageMsg.data.idea_list.size() > 0) {
									mideaListBeanList.addAll(mypageMsg.data.idea_list);
								}
								mAdapter.setNewData(mideaListBeanList);
								if (isRefresh) {
									mhandler.sendEmptyMessage(REFRESHTIPS);
								}
							}
						}
					}

					@Override
					public void dofail(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						// Only a refresh failure shows the tap-to-reload tip; a failed load-more
						// keeps the rows already shown.
						if (isRefresh) {
							tv_tips_aboutData.setText("点击页面重新加载~");
							tv_tips_aboutData.setOnClickListener(SaveInAlumActivity.this);
							tv_tips_aboutData.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						dismissNetQueryDialog();
						pull_refresh_list.onRefreshComplete();
					}

				});
	}

	/**
	 * Positions here are one ahead of mideaListBeanList indexes: position 1 is index 0, the create
	 * row, which opens CreateAlumDialog. Any other position opens the detail screen for the album
	 * at position - 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 第一项新建灵感辑，其余跳转到灵感辑详情
		if (position - 1 == 0) {
			CustomToast.showToast(mContext, "添加新专辑", 2000);
			CreateAlumDialog dialog = new CreateAlumDialog(mContext);
			dialog.setCancelable(false);
			dialog.show();
		} else {
			OpenSaveInalumDetailActivity(mideaListBeanList.get(position - 1).album_id,
					mideaListBeanList.get(position - 1).album_name);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen returns RESULT_OK only after a successful save, so this screen closes
		// along with it; backing out of the detail screen leaves this list open.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Forwards the picture's title_name, item_id and pic_url plus the chosen album, started for a
	 * result so onActivityResult can react to a successful save.
	 */
	private void OpenSaveInalumDetailActivity(String album_id, String album_name) {
		Intent mIntent = new Intent(mContext, SaveInAlumDetailActivity.class);
		mIntent.putExtra("title_name", title_name);
		mIntent.putExtra("item_id", item_id);
		mIntent.putExtra("pic_url", pic_url);
		mIntent.putExtra("album_id", album_id);
		mIntent.putExtra("album_name", album_name);
		startActivityForResult(mIntent, 288);
	}

	/**
	 * 创建灵感辑
	 */
	private class CreateAlumDialog extends Dialog implements View.OnClickListener {
		private TextView createalumdialog_cancle_tv, createalumdialog_create_tv, createalumdialog_limitTips_tv;
		private EditText createalumdialog_name_tv;
		private Context createAlumDialog_context;
		/**
		 * Character limit for the album name, enforced while typing and again when Create is
		 * tapped.
		 */
		private int maxLen = 20;

		/**
		 * Window animation, transparent background and centered gravity are set here, before
		 * onCreate inflates the layout.
		 */
		public CreateAlumDialog(Context context) {
			super(context);
			this.createAlumDialog_context = context;
			// 获取Window对象
			Window window = getWindow();
			window.setWindowAnimations(R.style.detailDialogstyle);
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			// 设置Window的属性
			WindowManager.LayoutParams params = window.getAttributes();
			// 窗口居中显示
			params.gravity = Gravity.CENTER;
			window.setAttributes(params);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.createalumdialog);
			createalumdialog_cancle_tv = (TextView) findViewById(R.id.createalumdialog_cancle_tv);
			createalumdialog_create_tv = (TextView) findViewById(R.id.createalumdialog_create_tv);
			createalumdialog_name_tv = (EditText) findViewById(R.id.createalumdialog_name_tv);
			createalumdialog_limitTips_tv = (TextView) findViewById(R.id.createalumdialog_limitTips_tv);
			// Schedules a soft-keyboard toggle 500 ms later on the shared Timer's background
			// thread; toggleSoftInput flips the current state, so a hidden keyboard is shown.
			if (timer == null) {
				timer = new Timer();
			}
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 500);

			createalumdialog_name_tv.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					Editable editable = createalumdialog_name_tv.getText();
					int len = editable.length();
					// Over the limit, the text is cut to maxLen and the cursor restored, clamped
					// to the new length. Example: pasting 25 characters with the cursor at 25
					// leaves 20 characters and the cursor at 20; setText re-enters this listener
					// with length 20, which takes the else branch.
					if (len > maxLen) {
						int selEndIndex = Selection.getSelectionEnd(editable);
						String str = editable.toString();
						//截取新字符串   
						String newStr = str.substring(0, maxLen);
						createalumdialog_name_tv.setText(newStr);
						editable = createalumdialog_name_tv.getText();

						//新字符串的长度   
						int newLen = editable.length();
						//旧光标位置超过字符串长度   
						if (selEndIndex > newLen) {
							selEndIndex = editable.length();
						}
						//设置新光标所在的位置   
						Selection.setSelection(editable, selEndIndex);
						createalumdialog_limitTips_tv.setText("剩余0字");
						new AlertDialog(mContext).builder().setMsg("最多只能输入20个字").setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
					} else {
						// Example: 15 characters typed shows "剩余5字".
						createalumdialog_limitTips_tv.setText("剩余" + (maxLen - s.length()) + "字");
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			createalumdialog_create_tv.setOnClickListener(this);
			createalumdialog_cancle_tv.setOnClickListener(this);
		}

		@Override
		protected void onStop() {
			super.onStop();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.createalumdialog_cancle_tv:
				this.dismiss();
				break;
			case R.id.createalumdialog_create_tv:
				// Emptiness is checked on the trimmed name, but the untrimmed name is what gets
				// sent, after its length is checked against 20 again.
				String alumName = createalumdialog_name_tv.getText().toString();
				if (!TextUtils.isEmpty(alumName.trim())) {
					if (alumName.length() > 20) {
						CustomToast.showToast(createAlumDialog_context, "专辑名称超过20字了~", 2000);
						return;
					}
					doCreateAlumTask(alumName);
				} else {
					CustomToast.showToast(createAlumDialog_context, "专辑名称不能为空~", 2000);
					return;
				}
				break;
			default:
				break;
			}

		}

		/**
		 * Posts the name to "album/save". On a parsable response, the new album goes in at index 1
		 * just below the create row, the detail screen opens for it and the dialog closes; on
		 * failure the dialog stays open.
		 */
		private void doCreateAlumTask(String alumName) {
			showNetQueryDialog("创建中~");
			RequestParams params = new RequestParams();
			params.put("album_name", alumName);
			HomeChartHttpClient.post2(mContext, "album/save", params, new HomeAsyncHttpResponseHandler(mContext) {

				@Override
				public void failPageJian(int pageJian) {
				}

				@Override
				public void doSuccess(int arg0, Header[] arg1, String resultString) {
					Gson gson = new Gson();
					GsonBeanUtils.CreateAlumMsg createAlumMsg = gson.fromJson(resultString, GsonBeanUtils.CreateAlumMsg.class);
					if (createAlumMsg != null && createAlumMsg.data != null) {
						GsonBeanUtils.IdeaListBean ideaListBean = createAlumMsg.data;
						mideaListBeanList.add(1, ideaListBean);
						mAdapter.setNewData(mideaListBeanList);
						OpenSaveInalumDetailActivity(ideaListBean.album_id, ideaListBean.album_name);
						CreateAlumDialog.this.dismiss();
					}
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
		}
	}
}
