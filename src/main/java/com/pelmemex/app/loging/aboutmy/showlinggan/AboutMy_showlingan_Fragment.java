/*
 * Shows the signed-in user's albums in a grid on the profile page and lets the user create, open
 * and delete them. Rename and description changes come back through activity results. onResume
 * starts the first load from "user/info". The host activity's scroll-to-bottom callback,
 * registered in processLogic, requests further pages. Each successful response is merged into
 * mideaListBeanList, which the adapter shares and redraws on setNewData. Index 0 of that list is a
 * placeholder bean added on refresh that acts as the "create album" cell, so every lookup loop
 * starts at 1. page, oldPage, fromNum and isRefresh are shared between the paging callback and the
 * response handlers.
 */
package com.pelmemex.app.loging.aboutmy.showlinggan;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmemex.app.BaseFragment;
import com.pelmemex.app.R;
import com.pelmemex.app.loging.aboutmy.MypageNewFragmentActivity;
import com.pelmemex.app.loging.aboutmy.MypageNewFragmentActivity.GotoButtomListoner;
import com.pelmemex.app.loging.aboutmy.showlinggan.Adapter_mypage.DoDeletedAlumTaskListioner;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.GsonBeanUtils.CreateAlumMsg;
import com.pelmemex.app.util.GsonBeanUtils.IdeaListBean;
import com.pelmemex.app.util.GsonBeanUtils.MypageMsg;
import com.pelmemex.app.util.GsonBeanUtils.MypageUserBean;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.MyGridView;
import com.pelmemex.app.view.iosdialog.AlertDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 我的页面中的灵感专辑列表
 */
public class AboutMy_showlingan_Fragment extends BaseFragment implements
        OnItemClickListener, DoDeletedAlumTaskListioner {
    
    private MyGridView activity_myPageNew_hgv;

    /**
     * Page size. The first request asks for NUM - 1 (19) because slot 0 is taken by the
     * placeholder, so the first screen still holds 20 cells.
     */
    private final int NUM = 20;
    /**
     * page is the page being requested, and oldPage is the last page that loaded successfully.
     * failPageJian uses oldPage to roll page back.
     */
    private int page = 1;
    private int oldPage = 1;
    /**
     * Running count of albums received from the server, sent as the "s" offset on every request
     * and decremented when an album is deleted.
     */
    private int fromNum = 0;

    private ArrayList<IdeaListBean> mideaListBeanList = new ArrayList<IdeaListBean>();
    private Adapter_mypage mAdapter;

    /**
     * When true, the next successful load replaces the list instead of appending. It starts true,
     * and only the bottom-scroll callback changes it, to false.
     */
    private boolean isRefresh = true;
    /**
     * Set when a response reports next == 0. While set, reaching the bottom only shows a toast and
     * requests nothing.
     */
    private boolean hasNoMoreData = false;
    /**
     * Makes only the very first request use the reduced page size.
     */
    private boolean isfirstTime = true;
    /**
     * Stays false until a response reaches doSuccess, so onResume keeps retrying the load until
     * one succeeds.
     */
    private boolean hasSuccessGetData = false;

    private SetHeadViewListner mSetHeadViewListner;
    
    private FirstTimeGetshowLinganListener mFirstTimeGetshowLinganListener;

    /**
     * Message codes for mhandler. REFRESHTIPS is sent after a refresh and schedules
     * REFRESHTIPS_GONG two seconds later.
     */
    private final int HASNOMOREDATA = 0X321;
    private final int REFRESHTIPS = 205125;

    private final int REFRESHTIPS_GONG = 205381;

    /**
     * The host activity must implement both listener interfaces, otherwise these casts throw
     * ClassCastException when the fragment attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        if (activity != null) {
            mSetHeadViewListner = (SetHeadViewListner) activity;
            mFirstTimeGetshowLinganListener = (FirstTimeGetshowLinganListener)activity;
        }

        super.onAttach(activity);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_aboutmy_showlingan, null);
    }

    @Override
    protected void findViewById(View view) {
        // The adapter is given the same list instance this fragment mutates, so each change is
        // followed by setNewData to redraw.
        activity_myPageNew_hgv = (MyGridView) view.findViewById(R.id.activity_myPageNew_hgv);
        // 作品列表
        mAdapter = new Adapter_mypage(mContext, mideaListBeanList,this);
        activity_myPageNew_hgv.setAdapter(mAdapter);
        activity_myPageNew_hgv.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	
    }
    
    /**
     * Loads only while no load has succeeded yet. After that, returning to the page does not
     * refetch, and album edits are patched locally in onActivityResult instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hasSuccessGetData) {
            showNetQueryDialog("加载中~");
            loadPicFromNet();
        }
    }
    
    /**
     * mContext must be a MypageNewFragmentActivity. The callback fires when the host scrolls to
     * the bottom.
     */
    @Override
    protected void processLogic() {
        ((MypageNewFragmentActivity) mContext)
                .setGotoButtomListoner(new GotoButtomListoner() {
                    
                    @Override
                    public void gotobuttom() {
                        // page is advanced before the request. If the request fails, failPageJian
                        // steps it back so the same page is asked for again.
                        if (!hasNoMoreData) {
                            page = page + 1;
                            Log.i("111","page ="+page);
                            isRefresh = false;
                            loadPicFromNet();
                        } else {
                            CustomToast.showToast(
                                    mContext,
                                    StaticMethodUtil.setResourcesString(
                                            mContext, R.string.has_nomore_data),
                                    2000);
                            mhandler.sendEmptyMessage(HASNOMOREDATA);
                        }
                    }
                });
    }

    
    /**
     * 从网络上加载数据
     */
    private void loadPicFromNet() {
    	  // Request parameters: "p" is the page, "num" the size, "ticket" the login ticket and "s"
    	  // the offset. For example, the first call sends p=1, num=19, s=0. If 19 albums arrive,
    	  // the next bottom scroll sends p=2, num=20, s=19.
    	  showNetQueryDialog("加载中~");
        RequestParams params = new RequestParams();
        params.put("p", page);
        if (isfirstTime) {
            params.put("num", NUM - 1);
            isfirstTime = false;
        } else {
            params.put("num", NUM);
        }
        params.put("ticket", GsonBeanUtils.getLoging().ticket);
        params.put("s", fromNum);

        mRequestHandle = HomeChartHttpClient.post2(mContext, "user/info", params,
                new HomeAsyncHttpResponseHandler(mContext) {

                    // Rolls back paging state after a failed request. A failed load-more of page 3
                    // sets page and oldPage to 2, while a failed refresh restores page to the last
                    // good page.
                    @Override
                    public void failPageJian(int which) {
                        if (!isRefresh) {
                            page = page - 1;
                            oldPage = page;
                        } else {
                            page = oldPage;
                        }
                    }

                    @Override
                    public void dofail(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {

                    }

                    @Override
                    public void doSuccess(int statusCode, Header[] headers,
                            String resultString) {
                    	// Marked before parsing, so even a response without data stops onResume
                    	// from reloading.
                    	hasSuccessGetData=true;
                        // On refresh, the host scrolls to the top and the list is rebuilt from
                        // just the empty placeholder bean at index 0, which becomes the create
                        // cell.
                        if (isRefresh) {
                        	mFirstTimeGetshowLinganListener.scollViewGoToFirst();
                            mideaListBeanList.clear();
                            IdeaListBean mIdeaListBean =new IdeaListBean();
                            mideaListBeanList.add(mIdeaListBean);
                        }

                        hasNoMoreData = false;
                        // Records this page as the last one that succeeded, for failPageJian to
                        // fall back on.
                        oldPage = page;
                        Gson gson = new Gson();
                        MypageMsg mypageMsg = gson.fromJson(resultString,
                                MypageMsg.class);
                        // An empty or unparsable body returns here, before the adapter is updated.
                        if (mypageMsg == null || mypageMsg.data == null)
                            return;
                        // next == 0 marks the last page, so further bottom scrolls stop
                        // requesting.
                        if (mypageMsg.data.next == 0) {
                            hasNoMoreData = true;
                        }
                        if (mypageMsg.data.user != null) {
                            mSetHeadViewListner
                                    .getUserBean(mypageMsg.data.user);
                        }

                        if (mypageMsg.data.idea_list != null) {
                        	
                        	 // The offset grows by the full batch size, counted before duplicates
                        	 // are removed, so it tracks how many rows the server has handed out.
                        	 fromNum = fromNum
                                     + mypageMsg.data.idea_list.size();
                             // Drops from the new batch any album already shown, matched by
                             // album_id, removing at most one match per existing album. For
                             // example, with the list [placeholder, A, B] and a batch [B, C], B is
                             // removed and only C is appended.
                             for (int i=1;i < mideaListBeanList.size();i++) {
                                 IdeaListBean bean1 = mideaListBeanList.get(i);
                                 String oldStr= bean1.album_id;
                                 for (int j=0;j < mypageMsg.data.idea_list
                                         .size(); j++) {
                                     IdeaListBean bean2 =mypageMsg.data.idea_list.get(j);
                                     String newStr= bean2.album_id;
                                     if (oldStr.equals(newStr)) {
                                         mypageMsg.data.idea_list.remove(j);
                                         break;
                                     }
                                 }
                             }

                            if (mypageMsg.data.idea_list.size() > 0) {
                                mideaListBeanList
                                        .addAll(mypageMsg.data.idea_list);
                            }
                            mAdapter.setNewData(mideaListBeanList);
                            activity_myPageNew_hgv.setFocusable(false);
                            
                            // The delayed tip messages are only sent after a refresh, not after
                            // appending a page.
                            if(isRefresh){
                            	mhandler.sendEmptyMessage(REFRESHTIPS);
                            }

                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the loading dialog opened at the start of loadPicFromNet,
                        // whichever way the request ended.
                        dismissNetQueryDialog();
                    }
                });
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 0 is the placeholder cell and opens the create-album dialog. Any other position
        // opens that album's detail screen with its id and name.
        if (position == 0) {
            CreateAlumDialog mCreateAlumDialog = new CreateAlumDialog(mContext);
            mCreateAlumDialog.setCancelable(false);
            mCreateAlumDialog.show();
        } else {
			Intent mIntent = new Intent(mContext, ShowLingGanActivity.class);
			mIntent.putExtra("album_id",mideaListBeanList.get(position).album_id);
			mIntent.putExtra("album_name",mideaListBeanList.get(position).album_name);
			startActivity(mIntent);
        }
    }

    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when they are RESULT_OK, carry data, and the grid adapter
        // exists.
        if (resultCode == Activity.RESULT_OK
                && data != null && mAdapter != null) {
   

            // Code 277 carries a new album name and code 278 a new description, each with the
            // album_id it belongs to. Only the first matching album is updated, and an unmatched
            // id changes nothing.
            if (requestCode == 277) {
                String alumName =data.getStringExtra("alumName");
                String album_id =data.getStringExtra("album_id");

                for (int i=1;i < mideaListBeanList.size();i++) {
                    IdeaListBean bean = mideaListBeanList.get(i);
                    String album_id_needChage= bean.album_id;
                    if (album_id_needChage.equals(album_id)) {
                        bean.album_name = alumName;
                        mAdapter.setNewData(mideaListBeanList);
                        return;
                    }
                }

            } else if (requestCode == 278) {
                String description =data.getStringExtra("description");
                String album_id =data.getStringExtra("album_id");

                for (int i=1;i < mideaListBeanList.size();i++) {
                    IdeaListBean bean = mideaListBeanList.get(i);
                    String album_id_needChage= bean.album_id;
                    if (album_id_needChage.equals(album_id)) {
                        bean.description = description;
                        mAdapter.setNewData(mideaListBeanList);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that constructed the fragment.
     * The REFRESHTIPS_GONG case takes no action.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {

            case REFRESHTIPS:
                mhandler.postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        mhandler.sendEmptyMessage(REFRESHTIPS_GONG);
                    }
                }, 2000);
                break;
            case REFRESHTIPS_GONG:
                break;
            
            }
        };
    };

    /**
     * Shared by every create dialog and created lazily on first use. It delays the soft-keyboard
     * toggle.
     */
    private Timer timer;

    /**
     * Dialog with a name field and cancel/create buttons. The constructor sets a transparent
     * background, centred gravity and the detailDialogstyle animation before the content is set.
     */
    private class CreateAlumDialog extends Dialog implements
            android.view.View.OnClickListener {
        private TextView createalumdialog_cancle_tv, createalumdialog_create_tv,
                createalumdialog_limitTips_tv;
        private EditText createalumdialog_name_tv;
        /**
         * Maximum album name length, enforced both while typing and on create.
         */
        private int maxLen = 20;
        private Context createAlumDialog_context;

        public CreateAlumDialog(Context context) {
            super(context);
            this.createAlumDialog_context = context;
            Window window = getWindow();
            window.setWindowAnimations(R.style.detailDialogstyle); // 添加动画
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            window.setAttributes(wl);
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

            if (timer == null) {
                timer = new Timer();
            }

            // After 500 ms on the Timer's own thread, this toggles the soft keyboard so it comes
            // up for the name field once the dialog has been laid out.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    ((InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 500);

            // Truncates input longer than maxLen to its first 20 characters and clamps the cursor
            // to the new end. It then shows the zero-remaining tip and an alert. For example,
            // pasting text to 25 characters with the cursor at 25 leaves 20 characters with the
            // cursor at 20. Otherwise the tip shows 20 minus the current length, so 7 characters
            // shows 13 left.
            createalumdialog_name_tv.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                    Editable editable = createalumdialog_name_tv.getText();
                    int len = editable.length();

                    if (len > maxLen) {
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        // 新字符串
                        String newStr = str.substring(0, maxLen);
                        // setText re-enters this watcher with the 20-character text, which takes
                        // the else branch and redraws the tip.
                        createalumdialog_name_tv.setText(newStr);
                        editable = createalumdialog_name_tv.getText();

                        // 新字符串的长度
                        int newLen = editable.length();
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        // 设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                        createalumdialog_limitTips_tv.setText("剩余0字");
                        new AlertDialog(mContext)
                                .builder()
                                .setMsg("最多只能输入20个字")
                                .setPositiveButton("确定",
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show();
                    } else {
                        createalumdialog_limitTips_tv.setText("剩余"
                                + (20 - s.length()) + "字");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {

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
                String alumName = createalumdialog_name_tv.getText().toString();
                if (!TextUtils.isEmpty(alumName.trim())) {
                    if (alumName.length() > 20) {
                        CustomToast.showToast(createAlumDialog_context,"专辑名称超过20字了~",2000);
                        return;
                    }
                    doCreateAlumTask(alumName);
                } else {
                    CustomToast.showToast(createAlumDialog_context,"专辑名称不能为空~",2000);
                }

                break;

            }
        }

        /**
         * Posts the name to "album/save". On success, the returned album is inserted at index 1,
         * directly after the placeholder, so the newest album appears first.
         */
        private void doCreateAlumTask(String alumName) {
        	showNetQueryDialog("创建中~");
            RequestParams params = new RequestParams();
            params.put("album_name", alumName);
            HomeChartHttpClient.post2(mContext, "album/save", params,
                    new HomeAsyncHttpResponseHandler(mContext) {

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
                            Gson gson = new Gson();
                            CreateAlumMsg mCreateAlumMsg = gson.fromJson(
                                    resultString, CreateAlumMsg.class);
                            if (mCreateAlumMsg == null
                                    || mCreateAlumMsg.data == null)
                                return;
                            IdeaListBean mIdeaListBean = mCreateAlumMsg.data;
                            mideaListBeanList.add(1, mIdeaListBean);
                            mAdapter.setNewData(mideaListBeanList);
                            CustomToast.showToast(mContext,"创建新专辑成功~",2000);
                            CreateAlumDialog.this.dismiss();
                   
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissNetQueryDialog();
                        }
                    });
        }
    }

    /**
     * Receives the user profile parsed from every successful page load that includes one, for the
     * host to fill its header.
     */
    public interface SetHeadViewListner {
        public void getUserBean(MypageUserBean mMypageUserBeam);
    }
    
    /**
     * Called at the start of each successful refresh so the host can scroll back to the top before
     * the list is rebuilt.
     */
    public interface FirstTimeGetshowLinganListener {
        public void scollViewGoToFirst();
    }

    @Override
    public void fragmentOnresume() {
       

    }

    /**
     * Called by the adapter for a delete request. It posts the album_id to "album/albumdel" and
     * shows the success toast before searching the list.
     */
    @Override
    public void doDeletedAlumTask(String album_id) {
    	showNetQueryDialog("删除中~");
        RequestParams params = new RequestParams();
        params.put("album_id", album_id);
        HomeChartHttpClient.post2(mContext, "album/albumdel", params,
                new HomeAsyncHttpResponseHandler(mContext) {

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
                        CustomToast.showToast(mContext,"删除成功~",2000);

                        // Removes the first album with that id, skipping the placeholder. It
                        // decrements fromNum so the next page's offset stays aligned with the
                        // server's shortened list, for example from 20 to 19.
                        for (int i=1;i < mideaListBeanList.size();i++) {
                            IdeaListBean bean = mideaListBeanList.get(i);
                            String album_id_needChage= bean.album_id;
                            if (album_id_needChage.equals(album_id)) {
                                mideaListBeanList.remove(i);
                                fromNum = fromNum - 1;
                                mAdapter.setNewData(mideaListBeanList);
                                return;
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

}
