/*
 * Shows a paged, pull-to-refresh list of activities fetched 20 at a time, and opens an album
 * detail screen when a row's cover or container is tapped. initData builds the adapter, wires the
 * HRecyclerView and calls onRefresh, which resets page_num to 1; onLoadMore increments it. Both
 * then go through getHuoDongList, which requests offset (page_num-1)*20 and passes the parsed list
 * to updateViewFromData, tagged REFRESH_STATUS or LOADMORE_STATUS. page_num, mListData and the
 * footer status are shared state, and each failure path rolls page_num back so the next request
 * repeats the same page.
 */
package com.pelmemex.app.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelmemex.app.R;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.home.base.BaseActivity;
import com.pelmemex.app.home.bean.huodonglist.HuoDongListBean;
import com.pelmemex.app.home.recyclerholder.LoadMoreFooterView;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.recyclerlibrary.adapter.CommonAdapter;
import com.pelmemex.app.recyclerlibrary.holder.BaseViewHolder;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.footer.OnLoadMoreListener;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnRefreshListener;
import com.pelmemex.app.utils.GsonUtil;
import com.pelmemex.app.utils.ToastUtils;
import com.pelmemex.app.utils.UIUtils;
import com.pelmemex.app.utils.imageloader.ImageUtils;
import com.pelmemex.app.utils.volley.MyHttpManager;
import com.pelmemex.app.utils.volley.OkStringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：全部活动界面
 */

public class AllHuoDongListActivity extends BaseActivity implements View.OnClickListener,CommonAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Backing list handed to the adapter at construction; refresh clears and refills this same
     * instance and load-more appends to it, so the adapter always reads current rows.
     */
    private List<HuoDongListBean.DataBean.ActivityListBean> mListData = new ArrayList<>();
    private CommonAdapter<HuoDongListBean.DataBean.ActivityListBean> commonAdapter;
    private ImageButton nav_left_imageButton;
    private TextView tv_tital_comment;
    //加载更多控件
    private LoadMoreFooterView moreFooterView;
    //多条目控件
    private HRecyclerView hRecyclerView;
    //活动列表数据实体类
    private HuoDongListBean huoDongListBean;
    /**
     * Request tags carried through getHuoDongList into its callbacks and updateViewFromData, where
     * they decide between replacing the list and appending to it, and how page_num is rolled back
     * on failure.
     */
    private final String REFRESH_STATUS = "refresh";
    private final String LOADMORE_STATUS = "loadmore";
    /**
     * 1-based page counter; page n asks the server for offset (n-1)*20, so page 1 requests offset
     * "0" and page 3 requests offset "40".
     */
    private int page_num = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_huodong_list;
    }

    @Override
    protected void initView() {
        tv_tital_comment = (TextView) findViewById(R.id.tv_tital_comment);
        nav_left_imageButton = (ImageButton) findViewById(R.id.nav_left_imageButton);
        hRecyclerView = (HRecyclerView) findViewById(R.id.hrv_all_huodong_list);
        tv_tital_comment.setText("正在征集");
    }

    @Override
    protected void initListener() {
        super.initListener();
        nav_left_imageButton.setOnClickListener(this);
        // commonAdapter is only assigned in initData, so this line needs initData to have run
        // first or it throws a NullPointerException.
        commonAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // convert binds one row: it sizes the cover, sets title and join count, picks state
        // visibility from state_id, wires the two detail clicks and fills up to five avatar slots,
        // all read from mListData at the bound position.
        commonAdapter = new CommonAdapter<HuoDongListBean.DataBean.ActivityListBean>(AllHuoDongListActivity.this, R.layout.item_all_huodong_list, mListData) {
            @Override
            public void convert(final BaseViewHolder holder, final int position) {
                if (mListData != null){
                    ImageView iv_imageview_one = (ImageView) holder.getView(R.id.iv_imageview_one);
                    // 动态设置图片大小
                    ViewGroup.LayoutParams layoutParams = iv_imageview_one.getLayoutParams();
                    //计算图片显示的宽和高
                    int width = StaticMethodUtil.getScreenWidth(AllHuoDongListActivity.this) - UIUtils.getDimens(R.dimen.font_40);
                    //按750:300的宽高比计算高度
                    int height = Math.round(width*300/750);
                    // Width is screen width minus the font_40 dimension, and width*300/750 is
                    // integer division done before Math.round; a 1040 px width gives 312000/750 =
                    // 416 px height.
                    layoutParams.width = width;
                    layoutParams.height = height;
                    iv_imageview_one.setLayoutParams(layoutParams);
                    // 活动封面图
                    ImageUtils.displayFilletImage(mListData.get(position).getImage_url(), iv_imageview_one);
                    //活动名称
                    ((TextView) holder.getView(R.id.tv_huodong_name)).setText(mListData.get(position).getTitle());
                    //参与人数
                    ((TextView) holder.getView(R.id.tv_huodong_canjia_num)).setText(mListData.get(position).getJoin_user_num()+"人参与征集");
                    //活动是否在进行中
                    holder.getView(R.id.tv_huodong_jinxing_state).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_huodong_jinxing_line).setVisibility(View.VISIBLE);
                    // A switch on a String throws NullPointerException when getState_id() returns
                    // null.
                    switch (mListData.get(position).getState_id()){
                        case "1"://进行中
                            ((TextView) holder.getView(R.id.tv_huodong_jinxing_state)).setText("正在征集");
                            holder.getView(R.id.tv_lijicanyu).setVisibility(View.VISIBLE);
                            holder.getView(R.id.iv_huodong_photo_list_back).setVisibility(View.VISIBLE);
                            break;
                        case "2"://已结束
                            ((TextView) holder.getView(R.id.tv_huodong_jinxing_state)).setText("征集结束");
                            holder.getView(R.id.tv_lijicanyu).setVisibility(View.GONE);
                            holder.getView(R.id.iv_huodong_photo_list_back).setVisibility(View.GONE);
                            break;
                        case "3":
                            holder.getView(R.id.tv_huodong_jinxing_state).setVisibility(View.GONE);
                            holder.getView(R.id.view_huodong_jinxing_line).setVisibility(View.GONE);
                            //隐藏状态文本、分割线、‘立即参与’及其背景
                            holder.getView(R.id.tv_lijicanyu).setVisibility(View.GONE);
                            holder.getView(R.id.iv_huodong_photo_list_back).setVisibility(View.GONE);
                            break;
                    }

                    //跳转到活动详情
                    holder.getView(R.id.iv_imageview_one).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cover image and the row container both open the same album
                            // detail: this version's FindIdeaDetailActivity (extra album_id).
                            // position is captured when the row is bound, so the click opens the
                            // album of the row at that binding.
                            Intent intent = new Intent(AllHuoDongListActivity.this, FindIdeaDetailActivity.class);
                            // Reads mListData at click time with the position captured at binding,
                            // so the row must still be at that index when tapped.
                            intent.putExtra("album_id", mListData.get(position).getAlbum_id());
                            startActivity(intent);
                        }
                    });
                    //跳转到活动详情
                    holder.getView(R.id.rl_huodong_photo_list).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AllHuoDongListActivity.this, FindIdeaDetailActivity.class);
                            intent.putExtra("album_id", mListData.get(position).getAlbum_id());
                            startActivity(intent);
                        }
                    });
                    //参与人的头像
                    if (mListData.get(position).getJoin_user_list().size() == 1){
                        holder.getView(R.id.rl_one).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(0).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_one));
                        holder.getView(R.id.rl_two).setVisibility(View.GONE);
                        holder.getView(R.id.rl_three).setVisibility(View.GONE);
                        holder.getView(R.id.rl_four).setVisibility(View.GONE);
                        holder.getView(R.id.rl_five).setVisibility(View.GONE);
                    }else if (mListData.get(position).getJoin_user_list().size() == 2){
                        holder.getView(R.id.rl_one).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(0).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_one));
                        holder.getView(R.id.rl_two).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(1).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_two));
                        holder.getView(R.id.rl_three).setVisibility(View.GONE);
                        holder.getView(R.id.rl_four).setVisibility(View.GONE);
                        holder.getView(R.id.rl_five).setVisibility(View.GONE);
                    }else if (mListData.get(position).getJoin_user_list().size() == 3){
                        holder.getView(R.id.rl_one).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(0).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_one));
                        holder.getView(R.id.rl_two).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(1).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_two));
                        holder.getView(R.id.rl_three).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(2).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_three));
                        holder.getView(R.id.rl_four).setVisibility(View.GONE);
                        holder.getView(R.id.rl_five).setVisibility(View.GONE);
                    }else if (mListData.get(position).getJoin_user_list().size() == 4){
                        holder.getView(R.id.rl_one).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(0).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_one));
                        holder.getView(R.id.rl_two).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(1).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_two));
                        holder.getView(R.id.rl_three).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(2).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_three));
                        holder.getView(R.id.rl_four).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(3).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_four));
                        holder.getView(R.id.rl_five).setVisibility(View.GONE);
                    }else if (mListData.get(position).getJoin_user_list().size() >= 5){
                        holder.getView(R.id.rl_one).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(0).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_one));
                        holder.getView(R.id.rl_two).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(1).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_two));
                        holder.getView(R.id.rl_three).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(2).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_three));
                        holder.getView(R.id.rl_four).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(3).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_four));
                        holder.getView(R.id.rl_five).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundImage(mListData.get(position).getJoin_user_list().get(4).getAvatar().getThumb(), (ImageView) holder.getView(R.id.riv_five));
                    }else {
                        holder.getView(R.id.rl_one).setVisibility(View.GONE);
                        holder.getView(R.id.rl_two).setVisibility(View.GONE);
                        holder.getView(R.id.rl_three).setVisibility(View.GONE);
                        holder.getView(R.id.rl_four).setVisibility(View.GONE);
                        holder.getView(R.id.rl_five).setVisibility(View.GONE);
                    }
                }
            }
        };

        // The footer is fetched before onRefresh runs at the end of initData, because onRefresh
        // sets its status straight away.
        moreFooterView = (LoadMoreFooterView) hRecyclerView.getLoadMoreFooterView();
        hRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, notifyDataSetChanged and the load-more notification redraw rows
        // without animation.
        hRecyclerView.setItemAnimator(null);
        commonAdapter.setHasStableIds(true);
        hRecyclerView.setOnRefreshListener(this);
        hRecyclerView.setOnLoadMoreListener(this);
        hRecyclerView.setAdapter(commonAdapter);
        // The first load takes the same path as a pull-to-refresh: page 1 and REFRESH_STATUS.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.nav_left_imageButton:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        // Hiding the footer clears any THE_END status left by an earlier empty or failed page
        // before the list is reloaded.
        moreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        getHuoDongList(REFRESH_STATUS);
    }

    @Override
    public void onLoadMore() {
        // Requires the footer to allow loading and the list to be non-empty, so an empty list or a
        // blocked footer never advances page_num; the increment happens before the request, which
        // reads page_num to build its offset.
        if (moreFooterView.canLoadMore() && mListData.size()>0) {
            // loading more
            page_num++;
            moreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            getHuoDongList(LOADMORE_STATUS);
        }
    }
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 活动列表接口
     */
    private void getHuoDongList(final String state){
        // Both callbacks close over state, so the same code can tell a refresh response from a
        // load-more response and roll page_num back accordingly.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed load-more undoes the increment from onLoadMore so the same page is
                // asked for again; a failed refresh keeps page 1.
                if (state.equals(LOADMORE_STATUS)){
                    page_num--;
                }else {
                    page_num = 1;
                }
                // Both the refresh spinner and the footer are cleared whatever the request kind,
                // since only one of them was active.
                hRecyclerView.setRefreshing(false);
                moreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                //错误提示
                ToastUtils.showCenter(AllHuoDongListActivity.this,"活动列表获取失败！");
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    // getString throws JSONException when a key is missing, and the catch below
                    // routes that to onErrorResponse, so a reply without error_msg or data is
                    // handled like a network failure.
                    String error_msg = jsonObject.getString("error_msg");
                    String data_msg = jsonObject.getString("data");
                    if (error_code == 0){
                        //将data字段重新包装后解析为实体类
                        String newData = "{\"data\": "+data_msg+"}";
                        huoDongListBean = GsonUtil.jsonToBean(newData, HuoDongListBean.class);
                        // A null or empty activity_list is passed on as null, so
                        // updateViewFromData treats both the same way.
                        if (huoDongListBean.getData().getActivity_list() == null || huoDongListBean.getData().getActivity_list().size() == 0){
                            updateViewFromData(null,state);
                        }else {
                            updateViewFromData(huoDongListBean.getData().getActivity_list(),state);
                        }
                    }else {
                        // On a non-zero error_code, load-more rolls back and marks the footer
                        // THE_END, while refresh keeps page 1, stops the spinner and leaves the
                        // current rows shown.
                        if (state.equals(LOADMORE_STATUS)){
                            page_num--;
                            moreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }else {
                            page_num = 1;
                            hRecyclerView.setRefreshing(false);
                        }
                        //错误提示
                        ToastUtils.showCenter(AllHuoDongListActivity.this,error_msg);
                    }
                } catch (JSONException e) {
                    // Parse failures reuse the network error path, so the page rollback, spinner
                    // and footer reset and the toast all happen in one place.
                    onErrorResponse(new VolleyError(e));
                }
            }
        };
        // Offset and count are sent as strings and offset is read from page_num at call time, so
        // callers must set page_num before calling; page 2 sends offset "20" and count "20".
        MyHttpManager.getInstance().getHuoDongiList(""+(page_num-1)*20,"20",callBack);
    }

    /**
     * Applies a response to the list: REFRESH_STATUS replaces all rows, LOADMORE_STATUS appends
     * them, and a null or empty listData marks the footer THE_END in both cases.
     */
    private void updateViewFromData(List<HuoDongListBean.DataBean.ActivityListBean> listData, String state){
        switch (state){
            case REFRESH_STATUS:
                // Cleared before adding, so a refresh never keeps rows from earlier pages.
                mListData.clear();
                if(listData!=null&&listData.size()>0){
                    mListData.addAll(listData);
                }else{
                    // An empty refresh leaves the list empty, marks the footer THE_END and resets
                    // page_num to 1.
                    moreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    page_num = 1;
                    mListData.clear();
                }
                // The whole data set is redrawn because every row may have changed after a
                // replace.
                commonAdapter.notifyDataSetChanged();
                // refresh over
                hRecyclerView.setRefreshing(false);
                break;
            case LOADMORE_STATUS:
                if(listData!=null &&listData.size()>0){
                    mListData.addAll(listData);
                    // The adapter is given the new total size, the full list and the appended
                    // page.
                    commonAdapter.notifyItem(mListData.size(), mListData, listData);
                    moreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }else{
                    // An empty page undoes the onLoadMore increment, so a later load-more asks for
                    // the same offset again.
                    page_num--;
                    moreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                break;
        }
    }

}
