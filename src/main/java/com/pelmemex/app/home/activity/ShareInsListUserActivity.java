/*
 * Shows a paged list of the users tied to the album id passed in the launching intent, with
 * pull-to-refresh and load-more. Both refresh and load-more go through getShareInsUserList, which
 * requests 20 users at an offset derived from page_num and passes the parsed list to
 * updateViewFromData with a refresh or loadmore state. The fields page_num, mListData and
 * insUserListBean are shared between the network callbacks and the adapter. The adapter reads
 * insUserListBean for the title count, so that field must be set before any rows are bound.
 * Tapping a row logs analytics and opens OtherUserInfoFragment for that user, and the back button
 * logs analytics and finishes the activity.
 */
package com.pelmemex.app.home.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.pelmemex.app.HomeChartApplication;
import com.pelmemex.app.R;
import com.pelmemex.app.home.base.BaseActivity;
import com.pelmemex.app.home.bean.huodongpeople.ShareInsUserListBean;
import com.pelmemex.app.home.fragment.OtherUserInfoFragment;
import com.pelmemex.app.home.recyclerholder.LoadMoreFooterView;
import com.pelmemex.app.view.CircleImageView;
import com.pelmemex.app.recyclerlibrary.adapter.CommonAdapter;
import com.pelmemex.app.recyclerlibrary.holder.BaseViewHolder;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.footer.OnLoadMoreListener;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnRefreshListener;
import com.pelmemex.app.utils.GsonUtil;
import com.pelmemex.app.utils.ToastUtils;
import com.pelmemex.app.utils.imageloader.ImageUtils;
import com.pelmemex.app.utils.volley.MyHttpManager;
import com.pelmemex.app.utils.volley.OkStringRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInsListUserActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener
        , CommonAdapter.OnItemClickListener {

    /**
     * Read from the "album_id" intent extra and sent with every list request.
     */
    private String mAlbumId;

    private ImageButton nav_left_imageButton;
    private HRecyclerView hRecyclerView;

    private CommonAdapter<ShareInsUserListBean.DataBean.UserListBean> mAdapter;
    private List<ShareInsUserListBean.DataBean.UserListBean> mListData = new ArrayList<>();
    private final String REFRESH_STATUS = "refresh";
    private final String LOADMORE_STATUS = "loadmore";
    /**
     * One-based page index that sets the request offset as (page_num - 1) * 20, so page 3 asks for
     * users from offset 40. It is rolled back when a load-more fails, so the next attempt asks for
     * the same page again.
     */
    private int page_num = 1;
    private LoadMoreFooterView moreFooterView;
    private TextView tv_tital_comment;


    /**
     * Holds the last parsed successful response. The adapter reads its user_num for the title, and
     * it is replaced on every successful response.
     */
    private ShareInsUserListBean insUserListBean;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_ins_user;
    }

    @Override
    protected void initView() {
        nav_left_imageButton = (ImageButton) findViewById(R.id.nav_left_imageButton);
        hRecyclerView = (HRecyclerView) findViewById(R.id.hrv_share_ins_list_user);
        tv_tital_comment = (TextView) findViewById(R.id.tv_tital_comment);
    }

    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
        mAlbumId = getIntent().getStringExtra("album_id");

    }

    @Override
    protected void initListener() {
        super.initListener();
        nav_left_imageButton.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter binds straight from mListData, the same list that updateViewFromData clears
        // and appends to, so the notify calls there are what redraw the rows.
        mAdapter = new CommonAdapter<ShareInsUserListBean.DataBean.UserListBean>(this, R.layout.item_share_ins_user_list, mListData) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                if (mListData != null && mListData.get(position).getUser_info()!=null) {
                    // The title is rewritten on every bind from the count in the latest response,
                    // not from the number of rows loaded.
                    tv_tital_comment.setText(insUserListBean.getData().getUser_num()+"位合作者");
                    ImageUtils
                            .displayFilletImage(mListData.get(position).getUser_info().getAvatar().getThumb(), (CircleImageView) holder.getView(R.id.riv_people_photo));
                    ((TextView) holder.getView(R.id.tv_people_name)).setText(mListData.get(position).getUser_info().getNickname());

                    ((TextView) holder.getView(R.id.tv_share_user_list_detail)).setText(mListData.get(position).getUser_info().getSlogan());
                    // Both branches set visibility because holders are recycled, and a badge left
                    // visible would otherwise reappear on a reused row. Only the exact string "1"
                    // marks the creator.
                    if (mListData.get(position).getUser_info().getIs_creator().equals("1")) {//发起者的标签
                        holder.getView(R.id.tv_activity_faqizhe).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_activity_faqizhe).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_activity_faqizhe).setVisibility(View.GONE);
                        holder.getView(R.id.iv_activity_faqizhe).setVisibility(View.GONE);
                    }

                }
            }

        };

        // The footer must be assigned here because the onRefresh call at the end of this method
        // sets its status.
        moreFooterView = (LoadMoreFooterView) hRecyclerView.getLoadMoreFooterView();
        hRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hRecyclerView.setItemAnimator(null);
        mAdapter.setHasStableIds(true);
        hRecyclerView.setOnRefreshListener(this);
        hRecyclerView.setOnLoadMoreListener(this);
        hRecyclerView.setAdapter(mAdapter);

        // The first load uses the same path as a pull-to-refresh.
        onRefresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_imageButton:

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("evenname", "进入头像列表后点击返回");
                map.put("even", "进入头像列表后点击返回");
                MobclickAgent.onEvent(this, "shijian100", map);
                HomeChartApplication
                        .getInstance()
                        .getDefaultTracker()
                        .send(
                                new HitBuilders.EventBuilder()
                                        .setCategory("进入头像列表后点击返回")
                                        .setAction("进入头像列表后点击返回")
                                        .build());
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        moreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        getShareInsUserList(REFRESH_STATUS);
    }


    @Override
    public void onLoadMore() {
        // Paging is skipped when the footer reports it cannot load more or when the list is empty,
        // so it only starts after a refresh has produced rows.
        if (moreFooterView.canLoadMore() && mListData.size() > 0) {
            // The page is incremented before the request is sent, and every failure path for
            // load-more decrements it again.
            page_num++;
            moreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            getShareInsUserList(LOADMORE_STATUS);
        }

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("evenname", "进入头像列表后点击用户头像");
        map.put("even", "进入头像列表后点击用户头像");
        MobclickAgent.onEvent(this, "shijian101", map);
        HomeChartApplication
                .getInstance()
                .getDefaultTracker()
                .send(
                        new HitBuilders.EventBuilder()
                                .setCategory("进入头像列表后点击用户头像")
                                .setAction("进入头像列表后点击用户头像")
                                .build());
        // Opens the tapped user's profile in the R.id.id_main container. Adding to the back stack
        // lets back return to this list, and position indexes mListData directly.
        OtherUserInfoFragment otherUserInfoFragment = new OtherUserInfoFragment(getSupportFragmentManager());
        Bundle bundle = new Bundle();
        bundle.putBoolean("huodong", true);
        bundle.putString("user_id", mListData.get(position).getUser_info().getUser_id());
        otherUserInfoFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.id_main, otherUserInfoFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }
    /**
     * 获取用户列表
     */

    private void getShareInsUserList(final String state) {
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // A failed load-more undoes the increment made in onLoadMore, and a failed refresh
                // resets to the first page.
                if (state.equals(LOADMORE_STATUS)) {
                    page_num--;
                } else {
                    page_num = 1;
                }
                hRecyclerView.setRefreshing(false);
                moreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                ToastUtils.showCenter(ShareInsListUserActivity.this, "人员列表获取失败！");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int error_code = jsonObject.getInt("error_code");
                    String error_msg = jsonObject.getString("error_msg");
                    String data_msg = jsonObject.getString("data");
                    if (error_code == 0) {

                        // The data value is wrapped back into a {"data": ...} object so that it
                        // matches ShareInsUserListBean, whose user list sits under getData().
                        String newData = "{\"data\": " + data_msg + "}";
                        insUserListBean = GsonUtil.jsonToBean(newData, ShareInsUserListBean.class);

                        // A missing or empty user list is passed on as null, so updateViewFromData
                        // treats it as the end of the data.
                        if (insUserListBean.getData().getUser_list() != null && insUserListBean.getData().getUser_list().size() != 0) {
                            updateViewFromData(insUserListBean.getData().getUser_list(), state);
                        }else {
                            updateViewFromData(null, state);
                        }
                    } else {
                        // When error_code is nonzero, a load-more rolls back the page and marks
                        // the footer as the end, while a refresh only stops the spinner. The
                        // server's error_msg is shown in both cases.
                        if (state.equals(LOADMORE_STATUS)) {
                            page_num--;
                            moreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            page_num = 1;
                            hRecyclerView.setRefreshing(false);
                        }
                        ToastUtils.showCenter(ShareInsListUserActivity.this, error_msg);
                    }
                } catch (JSONException e) {
                    // A JSON parse failure is handled like a network error, so page_num is
                    // restored and the spinner and footer are cleared.
                    onErrorResponse(new VolleyError(e));
                }
            }
        };
        // Sends the offset and a page size of 20 as strings, so page 1 gives offset "0" and page 2
        // gives "20".
        MyHttpManager.getInstance().getShareInsUserList(mAlbumId, (page_num - 1) * 20 + "", "20", callBack);
    }

    /**
     * 更新实现刷新和加载更多的网络获取数据，并reflash
     */
    private void updateViewFromData(List<ShareInsUserListBean.DataBean.UserListBean> listData, String state) {
        switch (state) {
            case REFRESH_STATUS:
                // A refresh replaces the whole list. If the result is empty, the footer shows the
                // end and the list stays empty.
                mListData.clear();
                if (listData != null && listData.size() > 0) {
                    mListData.addAll(listData);
                }else {
                    moreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    page_num = 1;
                    mListData.clear();
                }
                mAdapter.notifyDataSetChanged();
                hRecyclerView.setRefreshing(false);
                break;
            case LOADMORE_STATUS:
                if (listData != null && listData.size() > 0) {
                    mListData.addAll(listData);
                    // Passes the new total size, the full list and the page just appended to the
                    // adapter's notifyItem.
                    mAdapter.notifyItem(mListData.size(), mListData, listData);
                    moreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // An empty load-more page undoes the increment, so page_num stays on the last
                    // page that returned rows.
                    page_num--;
                    moreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                break;
        }

    }


}
