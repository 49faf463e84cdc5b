package com.pelmemex.app.home.fragment;
import android.annotation.SuppressLint;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.permission.EasyPermissions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelmemex.app.MyApplication;
import com.pelmemex.app.R;
import com.pelmemex.app.home.base.BaseFragment;
import com.pelmemex.app.home.bean.userimage.NewImgCenterBean;
import com.pelmemex.app.home.bean.userimage.UserCollectionInsBean;
import com.pelmemex.app.home.bean.userimage.UserSubscribeTypeBean;
import com.pelmemex.app.lingganji.common.entity.inspirationlist.NewInspirationalBean;
import com.pelmemex.app.myview.RoundImageView;
import com.pelmemex.app.myview.SharePopPublic;
import com.pelmemex.app.recyclerlibrary.adapter.MultiItemCommonAdapter;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnLoadMoreListener;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnRefreshListener;
import com.pelmemex.app.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Profile page with a header (photo, name, follow counts, four tabs) that scrolls with the list,
 * plus a second, pinned copy of the tabs. Which list, adapter and layout manager are active
 * follows the selected tab. The annotation only silences lint's fragment check.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, SharePopPublic.ClickInter, NewMessagesFragment.BackMessage, OnRefreshListener, EasyPermissions.PermissionCallbacks {

    private StaggeredGridLayoutManager staggeredGridLayoutManager;


    private LinearLayout rl_tab_layout;//上拉固定栏容器

    private ImageView iv_info_renzheng;//认证图标

    private TabLayout tl_tab;//选项卡的顶部

    private SharePopPublic homeSharedPopWinPublic;//底部弹窗

    //上拉固定栏
    private RelativeLayout rl_lingganji_hover, rl_tupian_hover, rl_dingyue_hover, rl_shoucang_hover;//上拉灵感集布局

    private TextView tv_center_lingganji_hover, tv_center_tupian_hover, tv_center_dingyue_hover, tv_center_shoucang_hover;

    private TextView tv_center_lingganji_line_hover, tv_center_tupian_line_hover, tv_center_dingyue_line_hover, tv_center_shoucang_line_hover;

    /**
     * Starts at 0, and is changed only by the scroll listener.
     */
    private int totalDy = 0;//坐标

    private FrameLayout fl_center_top;


    private RoundImageView riv_center_photo;//头像
    private TextView tv_center_name;//姓名
    private RelativeLayout rl_center_guanzhu, rl_center_fensi;//关注
    private TextView tv_center_guanzhu_num, tv_center_fensi_num;//关注分析
    private TextView tv_center_url, tv_center_jieshao, tv_center_zhuanye_info;//个人网址//个人介绍//我的专业设置
    private ImageButton mIBBack, ib_center_share;

    private RelativeLayout rl_unreader_msg_single, rl_unreader_msg_double, rl_center_guanzhu_click;
    private TextView tv_unreader_mag_double, tv_unreader_mag_single;
    private TextView tv_center_guanzhu_click;//识别点击了关注
    private TextView tv_pic_num;
    private MultiItemCommonAdapter<NewInspirationalBean.DataBean.AlbumListBean> mAdapter;
    private HRecyclerView mRecyclerView;

    private View headerView;
    private MultiItemCommonAdapter<NewImgCenterBean.DataBean.ItemListBean> mAdapterImage;

    private MultiItemCommonAdapter<UserSubscribeTypeBean.DataBean.TagListBean> mAdapterSub;

    private MultiItemCommonAdapter<UserCollectionInsBean.DataBean.AlbumListBean> mAdapterCol;

    private RelativeLayout rl_center_col_kong, rl_center_image_kong, rl_center_dingyue_kong;//空空如也

    //——————————————底部tab选项卡————————————//
    private RelativeLayout rl_lingganji, rl_tupian, rl_dingyue, rl_shoucang;//灵感集，图片，订阅，收藏
    private TextView tv_center_lingganji, tv_center_tupian, tv_center_dingyue, tv_center_shoucang;
    private TextView tv_center_lingganji_line, tv_center_tupian_line, tv_center_dingyue_line, tv_center_shoucang_line;


    /**
     * Each list backs one adapter. Selecting any tab clears all four.
     */
    private List<NewInspirationalBean.DataBean.AlbumListBean> mListData = new ArrayList<NewInspirationalBean.DataBean.AlbumListBean>();

    private List<NewImgCenterBean.DataBean.ItemListBean> mListDataImage = new ArrayList<NewImgCenterBean.DataBean.ItemListBean>();

    private List<UserSubscribeTypeBean.DataBean.TagListBean> mListDataSub = new ArrayList<UserSubscribeTypeBean.DataBean.TagListBean>();

    private List<UserCollectionInsBean.DataBean.AlbumListBean> mListDataCol = new ArrayList<UserCollectionInsBean.DataBean.AlbumListBean>();

    private String sort;
    /**
     * Reset to 1 on every tab change.
     */
    private int page_num = 1;

    private LinearLayout rl_tab_layout_hover;


    private String mUserId;


    @Override
    protected void initView() {

        //初始化底部弹窗
        homeSharedPopWinPublic = new SharePopPublic(activity, this);
        //获得当前用户Id
        mUserId = SharedPreferencesUtils.readString("user_id");

        //初始化底部弹窗
        homeSharedPopWinPublic = new SharePopPublic(activity, this);
        //tab布局选项卡
        rl_tab_layout_hover = (LinearLayout) rootView.findViewById(R.id.rl_tab_layout_hover);

        //上中右图选项卡
        mRecyclerView = (HRecyclerView) rootView.findViewById(R.id.rcy_recyclerview_info);
        // Inflated with a null parent, so layout_ attributes on the root of the header layout are
        // ignored.
        headerView = LayoutInflater.from(this.activity).inflate(R.layout.header_other_userinfo_info, null);

        rl_tab_layout = (LinearLayout) headerView.findViewById(R.id.rl_tab_layout);

        iv_info_renzheng = (ImageView) headerView.findViewById(R.id.iv_info_renzheng);

        tl_tab = (TabLayout) headerView.findViewById(R.id.tl_tab);

        //顶部资料栏中间
        fl_center_top = (FrameLayout) headerView.findViewById(R.id.fl_center_top);
        riv_center_photo = (RoundImageView) headerView.findViewById(R.id.riv_center_photo);
        tv_center_name = (TextView) headerView.findViewById(R.id.tv_center_name);
        rl_center_guanzhu = (RelativeLayout) headerView.findViewById(R.id.rl_center_guanzhu);
        tv_center_guanzhu_num = (TextView) headerView.findViewById(R.id.tv_center_guanzhu_num);
        rl_center_fensi = (RelativeLayout) headerView.findViewById(R.id.rl_center_fensi);
        tv_center_fensi_num = (TextView) headerView.findViewById(R.id.tv_center_fensi_num);
        tv_center_url = (TextView) headerView.findViewById(R.id.tv_center_url);
        tv_center_jieshao = (TextView) headerView.findViewById(R.id.tv_center_jieshao);
        tv_center_zhuanye_info = (TextView) headerView.findViewById(R.id.tv_center_zhuanye_info);
        mIBBack = (ImageButton) headerView.findViewById(R.id.nav_left_imageButton);
        ib_center_share = (ImageButton) headerView.findViewById(R.id.ib_center_share);
        tv_unreader_mag_double = (TextView) headerView.findViewById(R.id.tv_unreader_mag_double);
        tv_unreader_mag_single = (TextView) headerView.findViewById(R.id.tv_unreader_mag_single);
        rl_unreader_msg_single = (RelativeLayout) headerView.findViewById(R.id.rl_unreader_msg_single);
        rl_unreader_msg_double = (RelativeLayout) headerView.findViewById(R.id.rl_unreader_msg_double);
        rl_center_guanzhu_click = (RelativeLayout) headerView.findViewById(R.id.rl_center_guanzhu_click);
        tv_center_guanzhu_click = (TextView) headerView.findViewById(R.id.tv_center_guanzhu_click);

        //---------------------------下中右选项卡------------------------------------//
        tv_pic_num = (TextView) headerView.findViewById(R.id.tv_pic_num);

        rl_center_image_kong = (RelativeLayout) headerView.findViewById(R.id.rl_center_image_kong);//图片

        rl_center_dingyue_kong = (RelativeLayout) headerView.findViewById(R.id.rl_center_dingyue_kong);//订阅

        rl_center_col_kong = (RelativeLayout) headerView.findViewById(R.id.rl_center_col_kong);//收藏

        rl_lingganji = (RelativeLayout) headerView.findViewById(R.id.rl_lingganji);

        rl_tupian = (RelativeLayout) headerView.findViewById(R.id.rl_tupian);

        rl_dingyue = (RelativeLayout) headerView.findViewById(R.id.rl_dingyue);

        rl_shoucang = (RelativeLayout) headerView.findViewById(R.id.rl_shoucang);

        tv_center_lingganji = (TextView) headerView.findViewById(R.id.tv_center_lingganji);

        tv_center_tupian = (TextView) headerView.findViewById(R.id.tv_center_tupian);

        tv_center_dingyue = (TextView) headerView.findViewById(R.id.tv_center_dingyue);

        tv_center_shoucang = (TextView) headerView.findViewById(R.id.tv_center_shoucang);

        tv_center_lingganji_line = (TextView) headerView.findViewById(R.id.tv_center_lingganji_line);

        tv_center_tupian_line = (TextView) headerView.findViewById(R.id.tv_center_tupian_line);

        tv_center_dingyue_line = (TextView) headerView.findViewById(R.id.tv_center_dingyue_line);

        tv_center_shoucang_line = (TextView) headerView.findViewById(R.id.tv_center_shoucang_line);

        //上拉固定栏//
        rl_lingganji_hover = (RelativeLayout) rootView.findViewById(R.id.rl_lingganji_hover);

        rl_tupian_hover = (RelativeLayout) rootView.findViewById(R.id.rl_tupian_hover);

        rl_dingyue_hover = (RelativeLayout) rootView.findViewById(R.id.rl_dingyue_hover);

        rl_shoucang_hover = (RelativeLayout) rootView.findViewById(R.id.rl_shoucang_hover);

        tv_center_lingganji_hover = (TextView) rootView.findViewById(R.id.tv_center_lingganji_hover);

        tv_center_tupian_hover = (TextView) rootView.findViewById(R.id.tv_center_tupian_hover);

        tv_center_dingyue_hover = (TextView) rootView.findViewById(R.id.tv_center_dingyue_hover);

        tv_center_shoucang_hover = (TextView) rootView.findViewById(R.id.tv_center_shoucang_hover);

        tv_center_lingganji_line_hover = (TextView) rootView.findViewById(R.id.tv_center_lingganji_line_hover);

        tv_center_tupian_line_hover = (TextView) rootView.findViewById(R.id.tv_center_tupian_line_hover);

        tv_center_dingyue_line_hover = (TextView) rootView.findViewById(R.id.tv_center_dingyue_line_hover);

        tv_center_shoucang_line_hover = (TextView) rootView.findViewById(R.id.tv_center_shoucang_line_hover);

        // Called last, once both the header views and the hover views have been looked up.
        clickLingganji();
        clickLingganjiHover();

    }


    @Override
    protected void initListener() {
        super.initListener();

        riv_center_photo.setOnClickListener(this);
        rl_center_guanzhu.setOnClickListener(this);
        rl_center_fensi.setOnClickListener(this);
        tv_center_zhuanye_info.setOnClickListener(this);
        mIBBack.setOnClickListener(this);
        ib_center_share.setOnClickListener(this);
        rl_center_guanzhu_click.setOnClickListener(this);
        tv_center_url.setOnClickListener(this);

        //灵感集，图片，订阅，收藏
        rl_lingganji.setOnClickListener(this);
        rl_tupian.setOnClickListener(this);
        rl_dingyue.setOnClickListener(this);
        rl_shoucang.setOnClickListener(this);

        rl_lingganji_hover.setOnClickListener(this);
        rl_tupian_hover.setOnClickListener(this);
        rl_dingyue_hover.setOnClickListener(this);
        rl_shoucang_hover.setOnClickListener(this);

        //--------------------------------------------------------------//
        //滑动上拉隐藏
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Adds the negative of each dy, so scrolling down 30 px and then 10 px takes
                // totalDy from 0 to -40, and scrolling back up raises it again.
                totalDy = totalDy - dy;

                // Every onScrolled call queues another run of runnable 100 ms later, so one fling
                // can queue many runs. Each run sees whatever totalDy holds at that moment.
                mHandler.postDelayed(runnable, 100);

            }
        });

        //tl监听
        tl_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //当选项卡切换的时候重新加载第一页数据
                page_num = 1;
                // mListData is cleared for every tab change, even when no branch below matches.
                mListData.clear();
                // Branches match the exact tab label. A label with any other text matches no
                // branch, and then only page_num and mListData are reset. A tab with no text gives
                // getText() null, and this call throws.
                if (tab.getText().equals("灵感辑")) {

                    HashMap<String, String> map4 = new HashMap<>();
                    map4.put("evenname", "灵感辑");
                    map4.put("even", "我的－灵感辑");
                    MobclickAgent.onEvent(activity, "shijian90", map4);
                    MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－灵感辑").setAction("灵感辑").build());

                    sort = "zhuanji";
                    mListDataImage.clear();
                    mListDataSub.clear();
                    mListData.clear();
                    mListDataCol.clear();
                    mAdapterImage.notifyDataSetChanged();
                    // Inspiration sets use a one-column grid.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
                    mRecyclerView.setAdapter(mAdapter);
                    //界面管理
                    tv_pic_num.setVisibility(View.GONE);
                    rl_center_dingyue_kong.setVisibility(View.GONE);
                    rl_center_image_kong.setVisibility(View.GONE);
                    rl_center_col_kong.setVisibility(View.GONE);

                    // Page 1 is reloaded only after all four lists are cleared and the new adapter
                    // is attached, so the refresh starts from an empty list.
                    onRefresh();

                } else if (tab.getText().equals("图片")) {
                    HashMap<String, String> map4 = new HashMap<>();
                    map4.put("evenname", "图片");
                    map4.put("even", "我的－图片");
                    MobclickAgent.onEvent(activity, "shijian89", map4);
                    MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－图片").setAction("图片").build());
                    sort = "image";
                    mListData.clear();
                    mListDataSub.clear();
                    mListDataImage.clear();
                    mListDataCol.clear();
                    mAdapter.notifyDataSetChanged();
                    // Images use the shared staggered grid manager.
                    mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                    mRecyclerView.setAdapter(mAdapterImage);
                    //界面管理
                    tv_pic_num.setVisibility(View.VISIBLE);
                    rl_center_dingyue_kong.setVisibility(View.GONE);
                    rl_center_col_kong.setVisibility(View.GONE);
                    // mListDataImage was cleared a few lines up, so its size is 0 here and this
                    // check always hides the empty view before the refresh.
                    if (mListDataImage.size() > 0) {
                        rl_center_image_kong.setVisibility(View.VISIBLE);
                    } else {
                        rl_center_image_kong.setVisibility(View.GONE);
                    }

                    onRefresh();

                } else if (tab.getText().equals("订阅")) {

                    HashMap<String, String> map4 = new HashMap<>();
                    map4.put("evenname", "订阅");
                    map4.put("even", "我的－订阅");
                    MobclickAgent.onEvent(activity, "shijian91", map4);
                    MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－订阅").setAction("订阅").build());
                    sort = "dingyue";
                    mListDataImage.clear();
                    mListDataSub.clear();
                    mListData.clear();
                    mListDataCol.clear();
                    mAdapterSub.notifyDataSetChanged();
                    // Subscriptions use a three-column grid.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                    mRecyclerView.setAdapter(mAdapterSub);
                    //界面管理
                    tv_pic_num.setVisibility(View.GONE);
                    rl_center_image_kong.setVisibility(View.GONE);
                    rl_center_col_kong.setVisibility(View.GONE);
                    // mListDataSub was cleared just above, so this always takes the else branch
                    // and hides the empty view.
                    if (mListDataSub.size() > 0) {
                        rl_center_dingyue_kong.setVisibility(View.VISIBLE);
                    } else {
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                    }

                    onRefresh();

                } else if (tab.getText().equals("收藏")) {

                    HashMap<String, String> map4 = new HashMap<>();
                    map4.put("evenname", "收藏");
                    map4.put("even", "我的－收藏");
                    MobclickAgent.onEvent(activity, "shijian92", map4);
                    MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－收藏").setAction("收藏").build());
                    sort = "shoucang";
                    mListData.clear();
                    mListDataImage.clear();
                    mListDataSub.clear();
                    mListDataCol.clear();
                    mAdapter.notifyDataSetChanged();
                    // Collections use a two-column grid.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                    mRecyclerView.setAdapter(mAdapterCol);
                    //界面管理
                    tv_pic_num.setVisibility(View.GONE);
                    rl_center_image_kong.setVisibility(View.GONE);
                    rl_center_dingyue_kong.setVisibility(View.GONE);
                    // mListDataCol was cleared just above, so this always takes the else branch
                    // and hides the empty view.
                    if (mListDataCol.size() > 0) {
                        rl_center_col_kong.setVisibility(View.VISIBLE);
                    } else {
                        rl_center_col_kong.setVisibility(View.GONE);
                    }

                    onRefresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 如果Fragment隐藏了
        if (hidden) {
            // 结束Fragment页面
            MobclickAgent.onPageEnd("个人中心");

        } else { //如果Fragment显示了
            // 开始Fragment页面
            MobclickAgent.onPageStart("个人中心");
            Tracker t = MyApplication.getInstance().getDefaultTracker();
            // [START screen_view_hit]
            t.setScreenName("个人中心");
            t.send(new HitBuilders.ScreenViewBuilder().build());
            // [END screen_view_hit]

            HashMap<String, String> map = new HashMap<>();
            map.put("evenname", "我的icon");
            map.put("even", "点击我的icon切换");
            MobclickAgent.onEvent(activity, "shijian85", map);
            t.send(new HitBuilders.EventBuilder().setCategory("点击我的icon切换").setAction("我的icon").build());

        }
    }

}
