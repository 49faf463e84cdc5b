/*
 * Shows the home feed of albums in a pull-to-refresh list, loads it from the server page by page,
 * and opens a detail screen when an album is tapped. Pulling down resets the add_time cursor and
 * sets isrefresh. Pulling up keeps the cursor. Both call getDatafornet, whose success callback
 * moves the cursor to the last album's add_time, drops albums already listed and appends the rest
 * to the list the adapter shares. The title's search icon slides the page up by the title's height
 * and then shows a search popup. Dismissing the popup runs resetUI, which slides the page back by
 * the same stored height.
 */
package com.pelmemex.app.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmemex.app.BaseFragment_touxiang;
import com.pelmemex.app.R;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.more.leanothers.LeanOthersDetailActivity;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CircleImageView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 首页面
 */
public class HomePagerFragment extends BaseFragment_touxiang implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {

    private CircleImageView main_title_iv_loging;
    private ImageView main_title_iv_serch;
    private RelativeLayout rl_title, ll_parent;
    private PullToRefreshListView mPullRefreshListView;
    private HomePagerFragment_adapter mAdapter;
    /**
     * Backing list handed to mAdapter. It is cleared on a successful refresh and appended to on
     * each successful page, and the rows change once setNewdata notifies the adapter.
     */
    private ArrayList<GsonBeanUtils.AlbumsBean> mAlbumsMsgList;

    private SearthViewPopWindow mSearthViewPopWindow;
    private TextView tv_tips_aboutData;
    /**
     * Page size sent as "num" with every request.
     */
    private final int NUM = 10;
    /**
     * Paging cursor sent with each request: the add_time of the last album received so far, reset
     * to "" when a pull-down refresh starts.
     */
    private String add_time = "";
    /**
     * Last cursor taken from a non-empty page, so a failed or empty refresh can put add_time back
     * to it.
     */
    private String old_time = "";
    /**
     * Tells the shared async callbacks whether the current request is a refresh (clear the list,
     * show tips on failure) or a load-more.
     */
    private boolean isrefresh = true;
    private boolean hasNoMoreData = false;//是否已没有更多数据
    private final int HASNOMOREDATA = 1123;

    @Override
    public void fragmentOnresume() {
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_homepage, null);
        return rootView;
    }

    @Override
    protected void findViewById(View view) {
        super.findViewById(view);
        main_title_iv_loging = (CircleImageView) view
                .findViewById(R.id.main_title_iv_loging);
        main_title_iv_serch = (ImageView) view
                .findViewById(R.id.main_title_iv_serch);

        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        ll_parent = (RelativeLayout) view.findViewById(R.id.ll_parent);
        tv_tips_aboutData = (TextView) view
                .findViewById(R.id.tv_tips_aboutData);

        // Both title icons route to this fragment's onClick, which dispatches by view id.
        main_title_iv_loging.setOnClickListener(this);
        main_title_iv_serch.setOnClickListener(this);

        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.frag_ptr_list);
        // BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The tip only gets this click listener after a failed refresh. A refresh retry starts
            // again from the first page, keeping the current isrefresh.
            case R.id.tv_tips_aboutData://加载失败重新加载
                if (isrefresh) {
                    add_time = "";
                }
                getDatafornet();
                break;
            case R.id.main_title_iv_loging:
                StaticMethodUtil.openLogingActivity_leftButton(mContext);
                break;
            case R.id.main_title_iv_serch:
                // A new popup is built on each tap, and its dismiss listener is this fragment, so
                // closing it always runs resetUI.
                mSearthViewPopWindow = new SearthViewPopWindow(mContext, 0);
                mSearthViewPopWindow.setOnDismissListener(this);
                showSearchBar();
                InputMethodManager m = (InputMethodManager) ((Activity) mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard so that it opens along with the search popup.
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
    	ListView actualListView = mPullRefreshListView.getRefreshableView();
        // The adapter gets this same list instance, so the callbacks only need to change the list
        // and call setNewdata.
        mAlbumsMsgList = new ArrayList<GsonBeanUtils.AlbumsBean>();
        mAdapter = new HomePagerFragment_adapter(mContext, mAlbumsMsgList);
        actualListView.setAdapter(mAdapter);
        actualListView.setOnItemClickListener(this);
        // The loading dialog stays up until onFinish dismisses it after the first request ends.
        showNetQueryDialog("加载中~");
        getDatafornet();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    	// Clearing the cursor together with isrefresh = true makes the next request start from the
    	// top, and its success replaces the list instead of appending to it.
    	add_time = "";
        isrefresh = true;
        getDatafornet();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    	// Keeps add_time as the last album's time, so the request continues after the albums
    	// already shown.
    	isrefresh = false;
        getDatafornet();
    }

    /**
     * 网络请求 获取数据
     */
    private void getDatafornet() {
        Log.i("222", "add_time1 =" + add_time);
        RequestParams params = new RequestParams();
        params.put("num", NUM);
        params.put("add_time", add_time);
        // All outcomes end in onFinish, which closes the dialog and the pull indicator, whether
        // the request succeeded or not.
        mRequestHandle = HomeChartHttpClient.post2(mContext, "", params,
                new HomeAsyncHttpResponseHandler(mContext) {

                    @Override
                    public void dofail(int statusCode, Header[] headers,
                                       byte[] responseBody, Throwable error) {

                        // Only a failed refresh restores the cursor and turns the tip into a
                        // tap-to-retry target. A failed load-more leaves the list and cursor as
                        // they are.
                        if (isrefresh) {
                            add_time = old_time;
                            tv_tips_aboutData.setVisibility(View.VISIBLE);
                            tv_tips_aboutData.setOnClickListener(HomePagerFragment.this);
                            tv_tips_aboutData.setText("点击页面重新加载~");
                        }
                    }

                    @Override
                    public void doSuccess(int statusCode, Header[] headers,
                                          String resultString) {
                        // Any success hides a failure tip left from an earlier attempt.
                        tv_tips_aboutData.setVisibility(View.GONE);

                        // Clearing before the merge means that on a refresh the duplicate filter
                        // below has nothing to compare against, and the whole page is kept.
                        if (isrefresh) {
                            mAlbumsMsgList.clear();
                        }

                        Gson gson = new Gson();
                        GsonBeanUtils.AlbumsMsg albumsMsg = gson.fromJson(resultString,
                                GsonBeanUtils.AlbumsMsg.class);
                        if (albumsMsg != null && albumsMsg.data != null
                                && albumsMsg.data.albums != null
                                && albumsMsg.data.albums.size() > 0) {
                            Log.i("111",
                                    "nickname ="
                                            + albumsMsg.data.albums.get(0).nickname);
                        }
                        if (albumsMsg != null && albumsMsg.data != null
                                && albumsMsg.data.albums != null
                                && albumsMsg.data.albums.size() > 0) {
                            // The cursor moves to the add_time of the batch's last album. With 10
                            // albums whose last has add_time T, the next pull-up sends T, and
                            // old_time keeps T in case a later refresh fails.
                            add_time = albumsMsg.data.albums
                                    .get(albumsMsg.data.albums
                                            .size() - 1).add_time;
                            old_time = add_time;
                            Log.i("222", "add_time2 =" + add_time);
                            if (albumsMsg.data.albums.size() != NUM) {
                                hasNoMoreData = true;
                            }
                        } else {// 如果没有数据了 返回的数据为null
                            // A null or empty data block lands here. On a refresh the list has
                            // already been cleared, so the adapter is redrawn empty and the "no
                            // data" tip is shown.
                            hasNoMoreData = true;
                            /**
                             * 如果是因为是第一次请求数据 没有数据返回的时候---将依然显示没有数据页面
                             */
                            if (isrefresh) {
                                add_time = old_time;
                                mAdapter.setNewdata(mAlbumsMsgList);
                                tv_tips_aboutData.setText("无相关数据");
                                tv_tips_aboutData.setVisibility(View.VISIBLE);
                            }
                        }
                        
                        /**判断数据是否有重复******** 开始**************************************************/
        				//过滤 相同的
        				if(mAlbumsMsgList!=null && albumsMsg!=null && albumsMsg.data!=null && albumsMsg.data.albums!=null){
        					// For each album already listed, the first album in the new batch with
        					// the same album_id is dropped, so a page that overlaps the previous
        					// one adds no repeats.
        					for(int i=0;i<mAlbumsMsgList.size();i++){
        						String album_id_old  = mAlbumsMsgList.get(i).album_id;
        						for(int j=0;j<albumsMsg.data.albums.size();j++){
        							String album_id_new  = albumsMsg.data.albums.get(j).album_id;
        							if(album_id_new.equals(album_id_old)){
        								// Breaking right after the removal keeps j from stepping
        								// over the element that shifted into slot j.
        								albumsMsg.data.albums.remove(j);
        								break;
        							}
        						}
        					}
        				}
        				/**判断数据是否有重复******** 结束**************************************************/

                        if (mAlbumsMsgList != null && albumsMsg != null
                                && albumsMsg.data != null
                                && albumsMsg.data.albums != null) {
                            // The filtered batch is appended and the adapter is told to redraw. On
                            // a refresh this fills the list that was just cleared.
                            mAlbumsMsgList.addAll(albumsMsg.data.albums);
                            mAdapter.setNewdata(mAlbumsMsgList);
                            Log.i("111",
                                    "mAlbumsMsgList.size() ="
                                            + mAlbumsMsgList.size());
                        }
                    }

                    @Override
                    public void failPageJian(int whichCome) {
                        // On a refresh, unless whichCome is 1, this restores the cursor and shows
                        // the "no data" tip in place of the list.
                        if (isrefresh && whichCome != 1) {
                            add_time = old_time;
                            tv_tips_aboutData.setText("无相关数据");
                            tv_tips_aboutData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the first-load dialog and the
                        // pull-down or pull-up spinner are always closed.
                        super.onFinish();
                        dismissNetQueryDialog();
                        mPullRefreshListView.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

        // 列表带有下拉刷新头部, 位置需减一
        String type = mAlbumsMsgList.get(position - 1).type;
        // Album type picks the detail screen. Types "2" and "3" share LeanOthersDetailActivity,
        // and any other type does nothing on tap.
        String album_id = mAlbumsMsgList.get(position - 1).album_id;

        if (type.equals("5")) {
            Intent intent = new Intent(mContext, FindIdeaDetailActivity.class);
            intent.putExtra("album_id", album_id);
            startActivity(intent);
        } else if (type.equals("2")) {
            Intent intent = new Intent(mContext,
                    LeanOthersDetailActivity.class);
            intent.putExtra("album_id", album_id);
            startActivity(intent);
        } else if (type.equals("3")) {
            Intent intent = new Intent(mContext,
                    LeanOthersDetailActivity.class);
            intent.putExtra("album_id", album_id);
            startActivity(intent);
        }
    }

    private int moveHeight;
    private int statusBarHeight;

    private void showSearchBar() {

        // The status bar height becomes the popup's y offset, so the popup sits just below the
        // status bar.
        statusBarHeight = StaticMethodUtil.getStatusBarHeight(mContext);
        // Stored in a field because resetUI reverses the slide by this same distance. resetUI
        // therefore depends on showSearchBar having run first.
        moveHeight = rl_title.getHeight();
        //  滑动动画
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F,0.0F,0.0F,-moveHeight);
        localTranslateAnimation.setDuration(300L);
        ll_parent.startAnimation(localTranslateAnimation);

        localTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the slide ends, a zero-offset animation replaces the finished one. The
                // title is then hidden and given negative top padding, and only after that is the
                // popup shown.
                TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
                ll_parent.setAnimation(localTranslateAnimation1);
                rl_title.setVisibility(View.GONE);
                rl_title.setPadding(0, -moveHeight, 0, 0);
                mSearthViewPopWindow.showAtLocation(ll_parent, Gravity.CLIP_VERTICAL,0,statusBarHeight);

            }
        });
    }

    @Override
    public void onDismiss() {
        resetUI();
    }

    private void resetUI() {

        // Undoes the hidden state and negative padding set in showSearchBar before the page slides
        // back down.
        rl_title.setPadding(0, 0, 0, 0);
        rl_title.setVisibility(View.VISIBLE);

        //  滑动动画
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F,0.0F,-moveHeight,0.0F);
        localTranslateAnimation.setDuration(300L);
        ll_parent.startAnimation(localTranslateAnimation);

        localTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
                ll_parent.setAnimation(localTranslateAnimation1);

            }
        });

    }
    
    Handler mhandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
			if(msg.what == HASNOMOREDATA){
                mPullRefreshListView.onRefreshComplete();
             }
		};
    };
}
