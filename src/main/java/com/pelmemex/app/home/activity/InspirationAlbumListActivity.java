/*
 * Lets the user pick one album from a list fetched 20 at a time, then returns that pick to the
 * calling screen. Refresh and load-more share one request method. Its callback replaces or appends
 * rows according to a status string, and rolls page_num back when a load-more page fails or comes
 * back empty. The adapter highlights the row at defalsePosition. A row tap moves that highlight
 * and copies the album's cover URL, name, public flag and id into fields, which the confirm button
 * sends back with result code 2.
 */
package com.pelmemex.app.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelmemex.app.HomeChartApplication;
import com.pelmemex.app.R;
import com.pelmemex.app.home.base.BaseActivity;
import com.pelmemex.app.home.bean.imagedetail.SelectInsListBean;
import com.pelmemex.app.home.recyclerholder.LoadMoreFooterView;
import com.pelmemex.app.recyclerlibrary.adapter.MultiItemCommonAdapter;
import com.pelmemex.app.recyclerlibrary.holder.BaseViewHolder;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.footer.OnLoadMoreListener;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnRefreshListener;
import com.pelmemex.app.recyclerlibrary.support.MultiItemTypeSupport;
import com.pelmemex.app.utils.GsonUtil;
import com.pelmemex.app.utils.ToastUtils;
import com.pelmemex.app.utils.glide.GlideImgManager;
import com.pelmemex.app.utils.imageloader.ImageUtils;
import com.pelmemex.app.utils.volley.MyHttpManager;
import com.pelmemex.app.utils.volley.OkStringRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册列表界面
 *
 */
public class InspirationAlbumListActivity extends BaseActivity implements OnRefreshListener,
        OnLoadMoreListener, View.OnClickListener {

    private HRecyclerView hRecyclerView;
    private LoadMoreFooterView mLoadMoreFooterView;
    private MultiItemCommonAdapter<SelectInsListBean.DataBean.AlbumListBean> mAdapter;
    /**
     * Rows that the adapter binds by position; a refresh clears and refills this list, and a
     * load-more appends to it.
     */
    private List<SelectInsListBean.DataBean.AlbumListBean> mListData = new ArrayList<>();
    private ImageButton nav_left_imageButton;
    private TextView tv_tital_comment, tv_content_right;
    private SelectInsListBean selectInsListBean;
    private String mUserId, defaultAlbumId;
    /**
     * These are final fields set from literals, so they are constant variables, which lets
     * updateViewFromData use them as switch case labels.
     */
    private final String REFRESH_STATUS = "refresh";
    private final String LOADMORE_STATUS = "loadmore";
    /**
     * Page index starting at 1; the request offset is (page_num - 1) * 20, so page 3 asks for rows
     * from offset 40.
     */
    private int page_num = 1;
    /**
     * defalsePosition is the index of the highlighted row and goes back to 0 on every refresh;
     * position is the index where the latest load-more batch starts in mListData.
     */
    private int defalsePosition = 0, position;
    /**
     * imgUrl through albumId hold the current selection; they stay null until a refresh returns
     * albums or a row is tapped, and confirm sends them as they are.
     */
    private String imgUrl;
    private String insName;
    private String isPublicIns, albumId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_inspiration_album_list;
    }

    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
        mUserId = getIntent().getStringExtra("userid");
        // defaultAlbumId is the first argument of every list request.
        defaultAlbumId = getIntent().getStringExtra("defaultAlbumId");
    }

    @Override
    protected void initView() {
        hRecyclerView = (HRecyclerView) findViewById(R.id.hrv_inspiration_album_list);
        nav_left_imageButton = (ImageButton) findViewById(R.id.nav_left_imageButton);
        tv_tital_comment = (TextView) findViewById(R.id.tv_tital_comment);
        tv_content_right = (TextView) findViewById(R.id.tv_content_right);
        nav_left_imageButton.setOnClickListener(this);
        tv_content_right.setOnClickListener(this);
        tv_content_right.setVisibility(View.VISIBLE);
        tv_content_right.setText("确定");
        tv_tital_comment.setText("选择灵感辑");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initRecyclerView ends with onRefresh, which sends another refresh request after
        // resetting the page and the highlight.
        getAlbumListData(REFRESH_STATUS);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Every item uses one layout and view type 0, so the multi-type adapter acts as a
        // single-type list.
        MultiItemTypeSupport<SelectInsListBean.DataBean.AlbumListBean> multiItemTypeSupport = new MultiItemTypeSupport<SelectInsListBean.DataBean.AlbumListBean>() {

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_inspiration_album_list;
            }

            @Override
            public int getItemViewType(int position, SelectInsListBean.DataBean.AlbumListBean o) {
                return 0;
            }
        };

        mAdapter = new MultiItemCommonAdapter<SelectInsListBean.DataBean.AlbumListBean>(
                this, mListData, multiItemTypeSupport) {
            @Override
            public void convert(final BaseViewHolder holder, final int position) {
                ((TextView) holder.getView(R.id.tv_album_list_name)).setText(mListData.get(position).getAlbum_info().getAlbum_name());
                // An empty cover URL gets the placeholder drawable through the Glide loader; any
                // other URL is shown as a rounded image.
                if (TextUtils.isEmpty(mListData.get(position).getAlbum_info().getCover_image().getImg0())) {
                    GlideImgManager.glideLoader(InspirationAlbumListActivity.this, "", R.drawable.moren2, R.drawable.moren2,
                            (ImageView) holder.getView(R.id.iv_album_list));
                } else {
                    ImageUtils.displayFilletImage(mListData.get(position).getAlbum_info().getCover_image().
                            getImg0(), (ImageView) holder.getView(R.id.iv_album_list));
                }
                // Rows are recycled, so both branches must set the background and the check mark,
                // or a reused view would keep a stale highlight.
                if (defalsePosition == position) {
                    holder.getView(R.id.rl_item_inspiration_album_list).setBackgroundResource(R.drawable.bg_item_inspiration);
                    holder.getView(R.id.iv_album_list_choose).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.rl_item_inspiration_album_list).setBackgroundResource(R.drawable.bg_item_inspiration_null);
                    holder.getView(R.id.iv_album_list_choose).setVisibility(View.GONE);
                }
                // The share icon shows only when is_public is "1", and the activity label only
                // when activity_state is "1".
                if (mListData.get(position).getAlbum_info().getIs_public().equals("1")) {
                    holder.getView(R.id.iv_item_ins_share).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_item_ins_share).setVisibility(View.GONE);
                }
                if (mListData.get(position).getAlbum_info().getActivity_state().equals("1")) {
                    holder.getView(R.id.tv_activity_state).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_activity_state).setVisibility(View.GONE);

                }

                holder.getView(R.id.rl_item_inspiration_album_list).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgUrl = mListData.get(position).getAlbum_info().getCover_image().getImg0();
                        insName = mListData.get(position).getAlbum_info().getAlbum_name();
                        isPublicIns = mListData.get(position).getAlbum_info().getIs_public();
                        albumId = mListData.get(position).getAlbum_info().getAlbum_id();
                        // This row is painted here directly because only the previous row is
                        // notified. Example: with row 0 highlighted, a tap on row 3 paints row 3,
                        // sets defalsePosition to 3, and row 0 rebinds without the highlight
                        // because it no longer matches.
                        holder.getView(R.id.rl_item_inspiration_album_list).setBackgroundResource(R.drawable.bg_item_inspiration);
                        holder.getView(R.id.iv_album_list_choose).setVisibility(View.VISIBLE);
                        int beforeposition = defalsePosition;
                        defalsePosition = position;
                        mAdapter.notifyItemChanged(beforeposition);

                    }
                });

            }
        };
        hRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, notifyItemChanged rebinds the old row without a change animation.
        hRecyclerView.setItemAnimator(null);
        hRecyclerView.setOnLoadMoreListener(this);
        // The footer must be assigned before onRefresh runs, because onRefresh and both callbacks
        // set its status.
        mLoadMoreFooterView = (LoadMoreFooterView) hRecyclerView.getLoadMoreFooterView();
        hRecyclerView.setAdapter(mAdapter);
        onRefresh();
    }


    //获取相册列表数据
    private void getAlbumListData(final String state) {
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load-more undoes the increment from onLoadMore so the same page is
                // requested again; a failed refresh stays on page 1.
                if (state.equals(LOADMORE_STATUS)) {
                    page_num = page_num - 1;

                } else {
                    page_num = 1;
                }
                hRecyclerView.setRefreshing(false);
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                ToastUtils.showCenter(InspirationAlbumListActivity.this, InspirationAlbumListActivity.this.getString(R.string.album_list_error));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type, and the catch below turns that into the error path.
                    int error_code = jsonObject.getInt("error_code");
                    String error_msg = jsonObject.getString("error_msg");
                    String data_msg = jsonObject.getString("data");
                    if (error_code == 0) {
                        // The data value is wrapped again under a "data" key so that it parses
                        // into SelectInsListBean and getData() returns it.
                        String json = "{ \"data\": " + data_msg + "}";
                        selectInsListBean = GsonUtil.jsonToBean(json, SelectInsListBean.class);
                        if (selectInsListBean.getData().getAlbum_list() != null && selectInsListBean.getData().getAlbum_list().size() != 0) {
                            // The fields returned on confirm default to the first album of a
                            // refresh response, which matches the highlight at defalsePosition 0
                            // that onRefresh sets.
                            if (state.equals(REFRESH_STATUS)) {
                                imgUrl = selectInsListBean.getData().getAlbum_list().get(0).getAlbum_info().getCover_image().getImg0();
                                insName = selectInsListBean.getData().getAlbum_list().get(0).getAlbum_info().getAlbum_name();
                                isPublicIns = selectInsListBean.getData().getAlbum_list().get(0).getAlbum_info().getIs_public();
                                albumId = selectInsListBean.getData().getAlbum_list().get(0).getAlbum_info().getAlbum_id();
                            }
                            updateViewFromData(selectInsListBean.getData().getAlbum_list(), state);
                        } else {
                            // An empty or missing album list still goes through
                            // updateViewFromData, which ends the list or rolls back the page.
                            updateViewFromData(null, state);
                        }
                    } else {
                        // A non-zero error_code is treated as no more data on load-more, with the
                        // page rolled back; on refresh it only stops the spinner and keeps page 1.
                        if (state.equals(LOADMORE_STATUS)) {
                            page_num = page_num - 1;
                            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            page_num = 1;
                            hRecyclerView.setRefreshing(false);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON shows the same toast and page rollback as a network error.
                    onErrorResponse(new VolleyError(e));
                }
            }
        };
        // Offset and page size are sent as strings; page 1 gives offset "0" and limit "20".
        MyHttpManager.getInstance().getUserSelectInsList(defaultAlbumId,(page_num - 1) * 20+"", "20", callBack);
    }

    /**
     * 更新View界面
     */
    private void updateViewFromData(List<SelectInsListBean.DataBean.AlbumListBean> listBeen, String state) {
        switch (state) {
            case REFRESH_STATUS:
                // A refresh discards every loaded page, so the list always restarts from the first
                // 20 rows.
                mListData.clear();
                if (listBeen != null && listBeen.size() > 0) {
                    mListData.addAll(listBeen);
                } else {
                    // An empty refresh marks the list as ended and keeps page_num at 1, so
                    // load-more shows the end instead of asking for later pages.
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    page_num = 1;
                    mListData.clear();
                }
                mAdapter.notifyDataSetChanged();
                hRecyclerView.setRefreshing(false);
                break;
            case LOADMORE_STATUS:
                if (listBeen != null && listBeen.size() > 0) {
                    // The old size is the index of the first appended row; with 40 rows loaded,
                    // the new batch takes indices 40 to 59.
                    position = mListData.size();
                    mListData.addAll(listBeen);
                    mAdapter.notifyItem(position, mListData, listBeen);//刷新不会闪屏问题
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // An empty page means no more rows, so page_num goes back to the last page
                    // that had data.
                    page_num = page_num - 1;
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        // The highlight goes back to row 0 to match the default selection that a refresh response
        // copies from its first album.
        defalsePosition = 0;
        page_num = 1;
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        getAlbumListData(REFRESH_STATUS);
    }

    @Override
    public void onLoadMore() {
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        // page_num is raised before the request, so the offset already points at the next page;
        // page 2 requests offset 20.
        page_num = page_num + 1;
        getAlbumListData(LOADMORE_STATUS);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_imageButton:
                finish();
                break;
            case R.id.tv_content_right:
                Intent intent = new Intent();
                intent.putExtra("imgUrl", imgUrl);
                intent.putExtra("insName", insName);
                intent.putExtra("isPublicIns", isPublicIns);
                intent.putExtra("albumId", albumId);
                // Result code 2 carries the four selection extras; the back button finishes
                // without setting a result.
                setResult(2, intent);
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, so each start has a matching end
        // for this screen.
        MobclickAgent.onPageStart("选择灵感辑页");
        MobclickAgent.onResume(this);
        // Each resume also sends one screen view hit through the application's default Analytics
        // tracker.
        Tracker t = HomeChartApplication.getInstance().getDefaultTracker();
        t.setScreenName("选择灵感辑页");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择灵感辑页");
        MobclickAgent.onPause(this);
    }

}
