/*
 * Shows one album's pictures in a pull-to-refresh grid and lets the user add or delete them. Pages
 * of 15 items come from "album/show". The fields page, oldPage, isRefresh and hasNoMoreData decide
 * whether a response replaces or extends the list. A radio group switches between add mode and
 * delete mode. Add mode takes gallery paths or a camera shot, shows them as local placeholders,
 * and uploads them one at a time to "album/publish" through the chain uploadFile → onFinish →
 * uploadNextOrReload, then reloads page 1. Delete mode sends the ids of the adapter's selected
 * beans to "album/itemdel", and a visible in_loadTips marks an upload in progress.
 */
package com.pelmemex.app.loging.aboutmy.showlinggan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.more.Fragment_shopping_adapter.PicOnclickListener;
import com.pelmemex.app.more.ShoppingDetailActivity;
import com.pelmemex.app.upload.ImgFileListActivity;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.LingganshowBean;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.iosdialog.ActionSheetDialog;
import com.pelmemex.app.view.iosdialog.ActionSheetDialog.OnSheetItemClickListener;
import com.pelmemex.app.view.iosdialog.ActionSheetDialog.SheetItemColor;
import com.pelmemex.app.view.iosdialog.AlertDialog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.http.Header;

@SuppressLint("CommitPrefEdits")
public class ShowLingGanActivity extends BaseActivity implements
		OnRefreshListener2<GridView>, OnCheckedChangeListener, OnItemClickListener {
	
	private RadioGroup activity_showlinggan_rg;
	private RadioButton activity_showlinggan_edit_rb,activity_showlinggan_delete_rb;
	private PullToRefreshGridView mPullRefreshGridView;
	private GridView mGridView;
	private TextView tv_tips_aboutData,tv_refresh_tips,tilte_back_tv,tv_title_left;
	/**
	 * Page size sent as "num"; a response holding fewer items than this is taken as the last page.
	 */
	private final int NUM=15;
	/**
	 * page is the page being requested; oldPage is the last page that loaded successfully and is
	 * what a failed refresh falls back to.
	 */
	private int page=1,oldPage=1;
	private Adapter_showlinggan mAdapter;
	private ArrayList<LingganshowBean> mLingganshowBean;
	private String album_id = "",album_name;
	/**
	 * isRefresh true means the next response replaces the list (page 1); false means it is
	 * appended. hasNoMoreData blocks further pull-up loads until a refresh succeeds.
	 */
	private boolean isRefresh = true,hasNoMoreData = false;
	private TextView activity_showlinggan_addOrDeletepic_tv;
	private int addOrDeleted = 0;//0  添加图片   1   删除图片
	/**
	 * Taken over the adapter's selection set when the delete dialog opens and consumed only when
	 * the user confirms.
	 */
	private Iterator<LingganshowBean> iterator;
	/**
	 * Beans sent in the latest delete request, kept so the success handler can remove them by
	 * item_id.
	 */
	private ArrayList<LingganshowBean> deletedList;
	private RelativeLayout in_loadTips;//上传图片时候在服务器上传。。。。。
	/**
	 * Camera output file in the external storage root; it is written by the capture intent and
	 * read back by setPicToView.
	 */
	private final String  IMAGE_FILE_NAME = "HomechartTemp.jpg";
	

	private final int HASNOMOREDATA = 801;//再无更多数据   关闭下拉刷新等  
	private final int REFRESHTIPS = 205125;//下拉刷新成功提示   
	private final int REFRESHTIPS_GONG = 205381;//下拉刷新成功提示    消失
	
	public interface UpPicListener {
		public void OnUpPicListener(float upPersent, String bendPath);
	}

	@SuppressLint("HandlerLeak")
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HASNOMOREDATA:
				mPullRefreshGridView.onRefreshComplete();
				break;

			case REFRESHTIPS:
				tv_refresh_tips.setVisibility(View.VISIBLE);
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
			}
		}
	};

	@Override
	public void getIntentSaveData(Bundle saveData) {
		// Restores the same two keys that onSaveInstanceState writes, so a recreated activity
		// keeps its album.
		album_id = saveData.getString("album_id");
		album_name = saveData.getString("album_name");
	}

	/**
	 * 保存重要的值
	 * **/
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putString("album_id", album_id);
			outState.putString("album_name", album_name);
		}
	}
	
	@Override
	protected void parseIntentData() {
		Intent  mIntent = getIntent();
		// The launching intent must carry "album_id"; it is sent with every list and upload
		// request.
		album_id = mIntent.getStringExtra("album_id");
		album_name = mIntent.getStringExtra("album_name");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_showlinggan);
	}

	@Override
	protected void findViewById() {
		activity_showlinggan_addOrDeletepic_tv = (TextView) findViewById(R.id.activity_showlinggan_addOrDeletepic_tv);
		activity_showlinggan_rg = (RadioGroup) findViewById(R.id.activity_showlinggan_rg);
		activity_showlinggan_edit_rb = (RadioButton) findViewById(R.id.activity_showlinggan_edit_rb);
		activity_showlinggan_delete_rb = (RadioButton) findViewById(R.id.activity_showlinggan_delete_rb);
		tv_tips_aboutData = (TextView) findViewById(R.id.tv_tips_aboutData);//相关数据显示
		
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		// PULL_FROM_END lets the gesture only load the next page; page-1 reloads come from
		// explicit calls that set page = 1 and isRefresh = true.
		mPullRefreshGridView.setMode(Mode.PULL_FROM_END);
		mGridView = mPullRefreshGridView.getRefreshableView();
		tv_refresh_tips = (TextView) findViewById(R.id.tv_refresh_tips);
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		in_loadTips = (RelativeLayout) findViewById(R.id.in_loadTips);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		// Uses album_name, so it depends on parseIntentData or getIntentSaveData having set it
		// before this runs.
		tv_title_left.setText(album_name);
		mPullRefreshGridView.setOnRefreshListener(this);
		activity_showlinggan_rg.setOnCheckedChangeListener(this);//编辑和删除图片点击
		// The activity's onClick receives taps from this view, the title back view and, after a
		// failed load, tv_tips_aboutData.
		activity_showlinggan_addOrDeletepic_tv.setOnClickListener(this);//添加Or删除图片
		mPullRefreshGridView.setOnItemClickListener(this);//图片点击
		tilte_back_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This view gets the click listener only in the list load's dofail, so a tap retries with
		// the current page and isRefresh unchanged.
		case R.id.tv_tips_aboutData:
			loadPicFromNet();
			
			break;
		case R.id.activity_showlinggan_addOrDeletepic_tv:
			// addOrDeleted 0 opens the picture source sheet, 1 opens the delete confirmation; any
			// other value does nothing.
			if (addOrDeleted == 0) {
				showIosDialog();
				return;
			}
			if (addOrDeleted == 1) {
				showAlertDialog();
			}
			break;
		case R.id.tilte_back_tv:
			doExitActivity();
			break;
		}
	}
	

	/***
	 * 弹出要编辑的内容 选择照片     从用户相册中获取         拍照
	 * **/
	private void showIosDialog() {
		// Builds a three-item sheet: the first item's handler is empty, the second opens the
		// gallery picker, the third launches the camera.
		new ActionSheetDialog(mContext).builder().setCancelable(true)
		.setCanceledOnTouchOutside(true)
		.addSheetItem("选择照片", SheetItemColor.Hei,
				new OnSheetItemClickListener() 
		{
					@Override
					public void onClick(int which) {
					}
				})
				.addSheetItem("从相册中获取", SheetItemColor.Green,
						new OnSheetItemClickListener() 
				{
							@Override
							public void onClick(int which) {
								Intent intent = new Intent();
								intent.setClass(mContext, ImgFileListActivity.class);
								// Request code 289 is matched in onActivityResult, which reads the
								// chosen paths from the "files" extra.
								startActivityForResult(intent,
										289);
								
							}
						})
						.addSheetItem("拍照", SheetItemColor.Green,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent intentFromCapture = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE); 
										
										// Capture only starts when external storage is mounted,
										// because the photo is written there through EXTRA_OUTPUT;
										// otherwise a toast is shown.
										if (Environment
												.getExternalStorageState()
												.equals(Environment.MEDIA_MOUNTED)) {
											intentFromCapture
													.putExtra(
															MediaStore.EXTRA_OUTPUT,
															Uri.fromFile(new File(
																	Environment
																			.getExternalStorageDirectory(),
																			IMAGE_FILE_NAME)));
											// Request code 1; onActivityResult expects data to be
											// null here because the image goes to the EXTRA_OUTPUT
											// file.
											startActivityForResult(
													intentFromCapture,
													1);
										} else {
											CustomToast.showToast(mContext,
													"内存卡不能用~", 2000);
										}
									}
								}).show();
	}
	
	private void showAlertDialog() {
		 HashSet<LingganshowBean> seletedSet = mAdapter.seletedSet;
		 iterator = seletedSet.iterator();
		 // An empty selection only shows a toast, and no dialog opens.
		 if (iterator != null && !iterator.hasNext()) {
			CustomToast.showToast(mContext, "请选择你要删除的图片~", 2000);
			return;
		}
		new AlertDialog(mContext).builder()
		.setMsg("确定要删除所选图片吗？")
		.setNegativeButton("取消", new OnClickListener() {				
					@Override
					public void onClick(View v) {
					}
				})
				.setPositiveButton("删除", new OnClickListener() {
					@Override
					public void onClick(View v) {
						String deletedId = "";
						
						deletedList = new ArrayList<LingganshowBean>();
						// Joins the selected ids with a trailing comma in HashSet order, e.g. ids
						// "7" and "9" give "7,9," or "9,7,", and also fills deletedList for the
						// success handler.
						while (iterator.hasNext()) {
							LingganshowBean LingganshowBeanDeleted = iterator
									.next();
							deletedList.add(LingganshowBeanDeleted);
							String item_id_deleted = LingganshowBeanDeleted.item_id;
							deletedId = deletedId + item_id_deleted + ",";
						}
						
						doDeletedPicTask(deletedId);
					}
				}).show();
	}

	@Override
	protected void processLogic() {
		// The same list object is handed to the adapter; every later change to it is followed by
		// setNewData so the grid redraws.
		mLingganshowBean = new ArrayList<LingganshowBean>();
		mAdapter = new Adapter_showlinggan(mContext, mLingganshowBean, new PicOnclickListener() {
			
			@Override
			public void picOnclickListener(int position) {
				// A picture tap inside a cell opens ShoppingDetailActivity for that item, while a
				// tap on the cell itself goes to onItemClick.
				CustomToast.showToast(mContext, "position =" + position + " -- " + mLingganshowBean.get(position).item_id , 2000);
				Intent mIntent = new Intent(mContext, ShoppingDetailActivity.class);
				mIntent.putExtra("item_id", mLingganshowBean.get(position).item_id);
				startActivity(mIntent);
			}
		});
		mGridView.setAdapter(mAdapter);
		// First load uses the initial page 1 and isRefresh true, so it fills the empty list.
		loadPicFromNet();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			// Resets to the first page in replace mode; the failure handlers fall back to oldPage.
			page = 1;
			isRefresh = true;
			loadPicFromNet();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// When the last response marked the end, no request is made; the message to mhandler ends
		// the pull-up spinner instead.
		if (!hasNoMoreData) {
			page++;
			Log.i("111", "page =" + page);
			isRefresh = false;
			loadPicFromNet();
		} else {
			CustomToast.showToast(mContext, StaticMethodUtil.setResourcesString(mContext,R.string.has_nomore_data), 2000);
			mhandler.sendEmptyMessage(HASNOMOREDATA);
		}
	}


	/***
	 * 加载图片列表
	 * **/
	private void loadPicFromNet() {
		RequestParams mRequestParams = new RequestParams();
		// Server paging parameters: "p" is the 1-based page and "num" the page size.
		mRequestParams.put("p", page);
		mRequestParams.put("num", NUM);// 每页的数量
		mRequestParams.put("album_id", album_id);
		mRequestHandle = HomeChartHttpClient.post2(mContext, "album/show",
				mRequestParams, new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void failPageJian(int which) {
						// An append failure steps page back, e.g. page 3 fails → page and oldPage
						// become 2. A refresh failure restores oldPage and, when which isn't 1,
						// shows the no-data tip.
						if (!isRefresh) {
							page-- ;
							oldPage = page;
						} else {
							if (which != 1) {
								tv_tips_aboutData.setVisibility(View.VISIBLE);
								tv_tips_aboutData.setText("无相关数据~");
							}
							page = oldPage;
						}
					}

					@Override
					public void dofail(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Only a refresh failure shows the retry tip; appending failures leave the
						// grid as it is.
						if (isRefresh) {
							tv_tips_aboutData.setVisibility(View.VISIBLE);
							tv_tips_aboutData.setText("点击页面重新加载~");
							tv_tips_aboutData.setOnClickListener(ShowLingGanActivity.this);
						}
					}

					@Override
					public void doSuccess(int statusCode, Header[] headers,
							String resultString) {
						// Replace mode clears the list and the end flag before the new page is
						// parsed.
						if (isRefresh) {
							mLingganshowBean.clear();
							hasNoMoreData  = false;
						}
						tv_tips_aboutData.setVisibility(View.GONE);
						// 成功，更新oldPage
						oldPage = page;
						Gson gson = new Gson();
						GsonBeanUtils.LingganshowMsg mLingganshowMsg = gson
								.fromJson(resultString, GsonBeanUtils.LingganshowMsg.class);
						
						// A null body, missing data or missing items counts as the end of the
						// list. On refresh the cleared list is pushed so the grid empties and the
						// no-data tip shows.
						if (mLingganshowMsg != null
								&& mLingganshowMsg.data != null
								&& mLingganshowMsg.data.items != null) {
							if (mLingganshowMsg.data.items.size() > 0) {
								// With NUM 15, a page of 9 items sets hasNoMoreData; exactly 15
								// allows another pull-up.
								if (mLingganshowMsg.data.items.size() != NUM) {
									hasNoMoreData  = true;
								}
							} else {
								hasNoMoreData  = true;
								if (isRefresh) {
									mAdapter.setNewData(mLingganshowBean);
									tv_tips_aboutData.setVisibility(View.VISIBLE);
									tv_tips_aboutData.setText("无相关数据~");
								}
								return;
							}
						} else {
							hasNoMoreData  = true;
							if (isRefresh) {
								mAdapter.setNewData(mLingganshowBean);
								tv_tips_aboutData.setVisibility(View.VISIBLE);
								tv_tips_aboutData.setText("无相关数据~");
							}
							return;
						}
						
						
						//先将本地的已拍摄的     经过此处后才添加的         过滤再加
						
						for (int i = 0; i < mLingganshowBean.size(); i++) {
							String item_id_old = mLingganshowBean.get(i).item_id ;
							for (int j = 0; j < mLingganshowMsg.data.items.size(); j++) {
								String item_id_new = mLingganshowMsg.data.items.get(j).item_id;
								if (item_id_new.equals(item_id_old)) {
									mLingganshowMsg.data.items.remove(j);
									break;
								}
								
							}
						}
						
						if (mLingganshowMsg.data.items.size() > 0) {
								mLingganshowBean.addAll(mLingganshowMsg.data.items);
						}
						// doChage copies the current add/delete mode onto every bean, including
						// the new ones, and redraws the grid.
						doChage();
						// 刷新之成功
						if (isRefresh) {
							mhandler.sendEmptyMessage(REFRESHTIPS);
						}
					}

					// The async client calls onFinish after success or failure, so the pull
					// spinner stops in both cases.
					public void onFinish() {
						super.onFinish();
						mPullRefreshGridView.onRefreshComplete();
					}
				});
	}

	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked button turns grey and the other blue; the action label and addOrDeleted
		// follow the choice, and doChage pushes the mode to every cell.
		switch (checkedId) {
		case R.id.activity_showlinggan_edit_rb:
			activity_showlinggan_addOrDeletepic_tv.setText("添加照片");
			activity_showlinggan_edit_rb
					.setTextColor(getResources().getColor(R.color.text_color_8f8f8f));
			activity_showlinggan_delete_rb
					.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
			addOrDeleted = 0;
			doChage();
			break;

		case R.id.activity_showlinggan_delete_rb:
			activity_showlinggan_addOrDeletepic_tv.setText("删除照片");
			activity_showlinggan_delete_rb
					.setTextColor(getResources().getColor(R.color.text_color_8f8f8f));
			activity_showlinggan_edit_rb
					.setTextColor(getResources().getColor(R.color.text_blueColor_2aa8aa));
			addOrDeleted = 1;
			doChage();
			break;
		}
	}

	/**
	 * Writes addOrDeleted into each bean's isAddOrDeleted, which the adapter reads per cell, then
	 * redraws.
	 */
	private void doChage() {
		if (mLingganshowBean != null) {
			for (int i = 0; i < mLingganshowBean.size(); i++) {
				if (addOrDeleted == 0) {
					mLingganshowBean.get(i).isAddOrDeleted = 0;
				} else if (addOrDeleted == 1) {
					mLingganshowBean.get(i).isAddOrDeleted = 1;
				}
			}
			mAdapter.setNewData(mLingganshowBean);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		// Opens the editor with this bean as a parcel; request 279 returns the edited bean.
		LingganshowBean mLingganshowBean = this.mLingganshowBean.get(postion);
		Intent intent = new Intent(mContext, EditAlumPicAndDescriptionActivity.class);
		intent.putExtra("lingganshowBean", mLingganshowBean);
		startActivityForResult(intent, 279);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("111", "Environment.getExternalStorageDirectory() =" + Environment.getExternalStorageDirectory().toString());
		if (mAdapter != null) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// Replaces the first bean whose item_id matches the returned one and redraws;
					// unmatched results are ignored.
					if (requestCode == 279) {
						LingganshowBean lingganshowBean = data.getParcelableExtra("lingganshowBean");
						for (int i = 0; i <mLingganshowBean.size(); i++) {
							String item_id_old = mLingganshowBean.get(i).item_id;
							if (lingganshowBean.item_id.equals(item_id_old)) {
								mLingganshowBean.set(i, lingganshowBean);
								mAdapter.setNewData(mLingganshowBean);
								break;
							}
						}
					}
				}
			}
		}
		
		// A gallery result shows the upload tip, hides the no-data tip and starts the upload chain
		// with the chosen paths.
		if (requestCode == 289 && resultCode == Activity.RESULT_OK
				&& data != null) {
			seletedList = data.getExtras().getStringArrayList("files");
			in_loadTips.setVisibility(View.VISIBLE);
			if (tv_tips_aboutData.getVisibility() == View.VISIBLE) {
				tv_tips_aboutData.setVisibility(View.GONE);
			}
			doUploadPicTask(seletedList);
		

		} else if (requestCode == 1//		      正常拍照
				&& resultCode == Activity.RESULT_OK && data == null) {
			// The camera path: the photo is already in IMAGE_FILE_NAME, so setPicToView re-encodes
			// and uploads it.
			in_loadTips.setVisibility(View.VISIBLE);
			if (tv_tips_aboutData.getVisibility() == View.VISIBLE) {
				tv_tips_aboutData.setVisibility(View.GONE);
			}
			setPicToView();
		}
	}

	/**
	 * Paths of the current gallery batch; uploadNextOrReload indexes it with whichPicUpload.
	 */
	ArrayList<String> seletedList;

	private void doUploadPicTask(ArrayList<String> seletedList) {
		// Each path becomes a placeholder bean with bendiURI set and isAdd = 1, so it shows in the
		// grid before the server has it.
		for (int i = 0; i < seletedList.size(); i++) {
			LingganshowBean sLingganshowBean = new LingganshowBean();
			sLingganshowBean.bendiURI = seletedList.get(i);
			sLingganshowBean.isAdd = 1;
			mLingganshowBean.add(sLingganshowBean);
		}

		mAdapter.setNewData(mLingganshowBean);

		// Only the first file is started here; each later one starts from uploadNextOrReload. An
		// empty list throws at get(0), the catch prints it, and no upload starts.
		try {
			paiZhaoOrXiangCeCome = 1;
			whichPicUpload = 0;
			uploadFile(seletedList.get(whichPicUpload) , paiZhaoOrXiangCeCome);//          说明是从相册中获取
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void doDeletedPicTask(String deletedId) {

		// The progress dialog stays up until onFinish, which runs on success or failure.
		showNetQueryDialog("删除图片中~");
		RequestParams mRequestParams = new RequestParams();
		// The comma-joined id string built in showAlertDialog, e.g. "7,9,".
		mRequestParams.put("item_id", deletedId);
		HomeChartHttpClient.post2(mContext, "album/itemdel", mRequestParams, new HomeAsyncHttpResponseHandler(mContext) {
					
					@Override
					public void failPageJian(int which) {
					}
					
					@Override
					public void dofail(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
					
					@Override
					public void doSuccess(int statusCode, Header[] headers,
							String resultString) {
				
						// Removes from the list the first bean matching each deleted item_id, then
						// clears the adapter's selection so the next delete starts empty.
						for (int i = 0; i < deletedList.size(); i++) {
							LingganshowBean lingganshowBean = deletedList.get(i);
							String item_id_deleted = lingganshowBean.item_id;
							for (int j = 0; j < mLingganshowBean.size(); j++) {
								String item_id_old = mLingganshowBean.get(j).item_id;
								if (item_id_deleted.equals(item_id_old)) {
									mLingganshowBean.remove(j);
									break;
								}
							}
						}
						mAdapter.seletedSet.clear();
						mAdapter.setNewData(mLingganshowBean);
					}
					
					public void onFinish() {
						super.onFinish();
						dismissNetQueryDialog();
					}
				});
	}
	/**
	 * Index into seletedList of the file currently uploading in a gallery batch.
	 */
	private int whichPicUpload = 0;

	/**
	 * 上传图片
	 * 
	 */
	private void uploadFile(final String path, final int paiZhaoOrXiangCeCome)
			throws Exception {
		File file = new File(path);
		// A missing or zero-length file is skipped with a toast, and the chain still moves on
		// through uploadNextOrReload.
		if (!file.exists() || file.length() <= 0) {
			CustomToast.showToast(mContext, "文件不存在~", 2000);
			uploadNextOrReload(paiZhaoOrXiangCeCome);
		} else {
			// 参数
			RequestParams mRequestParams = new RequestParams();
			mRequestParams.put("pic", file);
			mRequestParams.put("album_id", album_id);
			String type = "";
			// The content type comes from the text after the last dot, e.g. "/x/a.b/photo.png" →
			// "image/png"; a path with no dot gives "image/".
			if (path.contains(".")) {
				int indexOf = path.lastIndexOf(".");
				type = path.substring(indexOf + 1, path.length());
			}
			mRequestParams.put("pic", file, "image/" + type);//所要上传的照片的路径

			Log.i("1111111", "type --  " + "image/" + type);
			// post请求

			mRequestHandle = HomeChartHttpClient.post2File(mContext,"album/publish", mRequestParams, new HomeAsyncHttpResponseHandler(mContext) {
										
										@Override
										public void failPageJian(int which) {
										}
										
										@Override
										public void dofail(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
										}
										@Override
										public void doSuccess(int statusCode, Header[] headers,
												String resultString) {
											Log.i("111", "上传图片 ：resultString =" + resultString);
											CustomToast.showToast(mContext,	"上传成功~", 2000);
										}
										
										@Override
										public void onProgress(int bytesWritten, int totalSize) {
											super.onProgress(bytesWritten, totalSize);
											Log.i("1118956", "上传好了多少 =" + ((float) bytesWritten / (Float.valueOf(totalSize)) * 100));
											mAdapter.OnUpPicListener((float) bytesWritten / (Float.valueOf(totalSize)) * 100 ,path);
										}
										
										// Runs after success or failure, so a failed file doesn't
										// stop the batch; the next file or the final reload
										// follows.
										public void onFinish() {
											super.onFinish();
											uploadNextOrReload(paiZhaoOrXiangCeCome);
											}
								});
		}
	}

	/** After one picture, uploaded or missing: a gallery batch goes on with the next path. */
	private void uploadNextOrReload(int paiZhaoOrXiangCeCome) {
		// Gallery source advances the index, e.g. 3 files: index 1 and 2 upload, then index 3
		// hides the tip and reloads page 1. The camera source has a single file and goes straight
		// to the reload.
		if (paiZhaoOrXiangCeCome == 1) {
			whichPicUpload += 1;
			try {
				if (whichPicUpload < seletedList.size()) {
					uploadFile(seletedList.get(whichPicUpload),paiZhaoOrXiangCeCome);
				} else {
					in_loadTips.setVisibility(View.GONE);
					page = 1;
					isRefresh = true;
					loadPicFromNet();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			in_loadTips.setVisibility(View.GONE);
			page = 1;
			isRefresh = true;
			loadPicFromNet();
		}
	}

	private Bitmap mBitmap;

	/**
	 * 将拍照的图片压缩后上传
	 */
	private void setPicToView() {
		File mFile = new File(Environment.getExternalStorageDirectory(),
				IMAGE_FILE_NAME);
		// With no captured file the method only logs and returns, and no placeholder or upload is
		// created.
		if (!mFile.exists()) {
			Log.i("111", "file.length() =" + mFile.length());
			return;
		}
		
		try {
			String pathName = Environment.getExternalStorageDirectory()
					.toString() + File.separator + IMAGE_FILE_NAME;
			Log.i("111", "pathName =" + pathName);
			// Decodes the captured photo and re-encodes it as JPEG at quality 100 into
			// faceImage.jpg in the storage root; the finally closes the stream even if compress
			// throws.
			mBitmap = BitmapFactory
					.decodeFile(Environment.getExternalStorageDirectory()
							.toString() + File.separator + IMAGE_FILE_NAME);
			String faceImage = File.separator + "faceImage" + ".jpg";
			FileOutputStream b = new FileOutputStream(Environment.getExternalStorageDirectory() + faceImage);
			try {
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
			} finally {
				b.close();
			}

			String picPath = Environment.getExternalStorageDirectory()
					+ faceImage;// 拍照压缩过后图片的地址。。。。。。。。。；
			
			// Marks the upload as a camera shot, so uploadNextOrReload reloads after this one file
			// instead of stepping through seletedList.
			paiZhaoOrXiangCeCome = 0;
			
			LingganshowBean sLingganshowBean = new LingganshowBean();
			sLingganshowBean.bendiURI = picPath;
			sLingganshowBean.isAdd = 1;
			mLingganshowBean.add(sLingganshowBean);
			mAdapter.setNewData(mLingganshowBean);
			uploadFile(picPath , paiZhaoOrXiangCeCome);// 说明是拍照

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private int paiZhaoOrXiangCeCome  = 2;//0  拍照     1     相册  2  初始化
	
	
	private void  doExitActivity() {
		// A visible upload tip means the chain hasn't finished, so leaving needs confirmation.
		if (in_loadTips.getVisibility() == View.VISIBLE) {
			showExitIosDialog();
		} else {
			finish();
		}
	}
	/**
	 * 弹出退出确认的dialog
	 */
	private void showExitIosDialog() {
		// "取消" finishes the activity while the upload is running; "不,点错了" only closes the dialog
		// and keeps the activity.
		new AlertDialog(mContext).builder()
		.setMsg("图片上传还没完成\n确定要取消吗?")
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).setPositiveButton("不,点错了", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The back key goes through the same exit check as the title back view; returning true
		 // stops the default finish.
		 if (keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN  ) {
			 doExitActivity();
			 return true;
	        }
		return super.onKeyDown(keyCode, event);
	}
}
