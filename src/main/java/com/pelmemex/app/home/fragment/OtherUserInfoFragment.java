package com.pelmemex.app.home.fragment;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.permission.EasyPermissions;
import com.google.android.gms.analytics.HitBuilders;
import com.pelmemex.app.MyApplication;
import com.pelmemex.app.R;
import com.pelmemex.app.home.base.BaseFragment;
import com.pelmemex.app.home.bean.newcenterpersonal.UserPersonCenterInfoBean;
import com.pelmemex.app.home.bean.userimage.NewImgCenterBean;
import com.pelmemex.app.home.bean.userimage.UserCollectionInsBean;
import com.pelmemex.app.home.bean.userimage.UserSubscribeTypeBean;
import com.pelmemex.app.home.recyclerholder.LoadMoreFooterView;
import com.pelmemex.app.lingganji.common.entity.inspirationlist.NewInspirationalBean;
import com.pelmemex.app.myview.RoundImageView;
import com.pelmemex.app.myview.SharePopPublic;
import com.pelmemex.app.recyclerlibrary.adapter.MultiItemCommonAdapter;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnLoadMoreListener;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnRefreshListener;
import com.pelmemex.app.utils.GsonUtil;
import com.pelmemex.app.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression is for the constructor that takes a FragmentManager. When Android
 * re-creates the fragment it calls the no-argument constructor, so fragmentManager is null after
 * re-creation.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoFragment extends BaseFragment implements View.OnClickListener,
        OnLoadMoreListener,
        SharePopPublic.ClickInter, NewMessagesFragment.BackMessage,
        OnRefreshListener,
        EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_CODE_SAVE_IMG = 10;

    private ImageButton mIBBack, ib_center_share;
    private View headerView;
    private FrameLayout fl_center_top;
    //顶部用户信息控件 —————— start
    private RoundImageView riv_center_photo;
    private ImageView iv_info_renzheng;
    private TextView tv_center_shoucang, tv_center_fensi_num, tv_center_guanzhu_num,
            tv_center_dingyue, tv_center_name, tv_center_jieshao, tv_center_url,
            tv_center_tupian, tv_center_lingganji, tv_center_lingganji_hover, tv_center_tupian_hover,
            tv_center_dingyue_hover, tv_center_shoucang_hover, tv_center_lingganji_line,
            tv_center_lingganji_line_hover, tv_center_tupian_line, tv_center_tupian_line_hover,
            tv_center_shoucang_line, tv_center_shoucang_line_hover, tv_center_dingyue_line,
            tv_center_dingyue_line_hover, tv_center_guanzhu_click;
    private LinearLayout rl_tab_layout;
    private LinearLayout rl_tab_layout_hover;
    private RelativeLayout rl_lingganji_hover, rl_tupian_hover;
    private RelativeLayout rl_dingyue_hover, rl_shoucang_hover, rl_unreader_msg_double,
            rl_unreader_msg_single;

    private RelativeLayout rl_lingganji, rl_center_guanzhu_click;
    private RelativeLayout rl_tupian, rl_dingyue, rl_shoucang;
    private TextView tv_unreader_mag_double, tv_unreader_mag_single, tv_center_zhuanye_info;
    private RelativeLayout rl_center_image_kong, rl_center_col_kong, rl_center_dingyue_kong,
            rl_center_fensi, rl_center_guanzhu;
    private TextView tv_pic_num;
    //顶部用户信息控件 —————— end

    private SharePopPublic homeSharedPopWinPublic;
    private boolean loginStatus;
    private Bundle mBundle;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    private String storeSharePath;

    //RecyclerView
    private HRecyclerView mRecyclerView;
    private MultiItemCommonAdapter<NewInspirationalBean.DataBean.AlbumListBean> mAdapter;

    private MultiItemCommonAdapter<NewImgCenterBean.DataBean.ItemListBean> mAdapterImage;
    private MultiItemCommonAdapter<UserSubscribeTypeBean.DataBean.TagListBean> mAdapterSub;
    private MultiItemCommonAdapter<UserCollectionInsBean.DataBean.AlbumListBean> mAdapterCol;
    private LoadMoreFooterView mLoadMoreFooterView;
    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    private List<String> listTag = new ArrayList<>();
    private ToastUtils toastUtils;
    private int position;
    private boolean ifClickShouCang = true;
    private boolean ifClickDingYue = true;
    private int guanzhuTag = 0;
    private String user_id;
    private String mUserId;

    private UserPersonCenterInfoBean userCenterInfoBean;

    //设置图片的宽度
    private int widthImage;
    //专辑的宽度
    private int widthPic;
    private TabLayout tl_tab;

    private int dingPosition;
    private List<String> itemList = new ArrayList<>();
    //上拉加载的状态
    private final String REFRESH_STATUS = "refresh";
    private final String LOADMORE_STATUS = "loadmore";
    private TextPaint tpl, tps, tpd, tpt, tpl_hover, tps_hover, tpd_hover, tpt_hover;
    private int shouPosition;
    /**
     * totalDy holds the accumulated scroll offset that the runnable reads.
     */
    private int totalDy = 0;
    private boolean huodong = false;

    // 滑动超过用户信息高度时显示悬浮的tab
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The absolute value makes the test ignore the sign of the accumulated scroll.
            int abs_totalDy = Math.abs(totalDy);

            // The comparison is strict, so a scroll equal to the header height still shows the
            // inline tabs. For example, with a height of 600, a totalDy of -600 keeps the inline
            // tabs and -601 shows the floating ones.
            if (abs_totalDy > rlMyUserInfoHeight) {

                rl_tab_layout_hover.setVisibility(View.VISIBLE);
                // INVISIBLE is used instead of GONE so the hidden bar keeps its layout space and
                // the content below does not shift.
                rl_tab_layout.setVisibility(View.INVISIBLE);
            } else {
                rl_tab_layout_hover.setVisibility(View.INVISIBLE);
                rl_tab_layout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Created without a Looper, this handler is bound to the thread that builds the fragment,
     * normally the main thread, so the UI updates in handleMessage are allowed. Message 0 carries
     * user info JSON and message 1 carries the unread-count JSON.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    String info = (String) msg.obj;
                    // The raw payload is wrapped under a "data" key to match the shape of
                    // UserPersonCenterInfoBean. For example, {"a":1} becomes {"data": {"a":1}}. A
                    // null payload becomes {"data": null}.
                    String newData = "{\"data\": " + info + "}";
                    userCenterInfoBean = GsonUtil.jsonToBean(newData, UserPersonCenterInfoBean.class);
                    changeUI();
                    break;
                }
                case 1:
                    try {
                        String info1 = (String) msg.obj;
                        // getString throws JSONException when the text is not a JSON object or has
                        // no "notice_num" key. In that case the unread badge is left unchanged.
                        String num = new JSONObject(info1).getString("notice_num");
                        changeUnReaderMsg(num);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 7 reloads both the unread count and the user info. Message 9 only
                // dismisses the current toast.
                case 7:
                    getUnReaderMsg();
                    getUserInfo();
                    break;
                case 9:
                    toastUtils.cancle();
                    break;
                default:
                    break;
            }
        }
    };

    private int longPosition = 0;
    private List<NewInspirationalBean.DataBean.AlbumListBean> mListData = new ArrayList<>();
    private List<NewImgCenterBean.DataBean.ItemListBean> mListDataImage = new ArrayList<>();
    private List<UserSubscribeTypeBean.DataBean.TagListBean> mListDataSub = new ArrayList<>();
    private List<UserCollectionInsBean.DataBean.AlbumListBean> mListDataCol = new ArrayList<>();
    /**
     * Paging starts at 1.
     */
    private int page_num = 1;
    private boolean first = true;
    private String sort = "zhuanji";

    /**
     * This is the header height used as the threshold for showing the floating tabs.
     */
    private int rlMyUserInfoHeight;

    /**
     * onResult shows a toast and records one success event with both Umeng (event id "shijian97")
     * and the Google Analytics tracker. Each handled platform has its own labels. Platforms not
     * listed here get no toast and no event. Error and cancel show a toast for every platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The four branches differ only in their strings, so any change to the event map keys
            // or the tracker action has to be repeated in every branch.
            if (platform == SHARE_MEDIA.WEIXIN) {
                ToastUtils.showCenter(activity, "\u5fae\u4fe1\u597d\u53cb\u5206\u4eab\u6210\u529f\u5566");
                HashMap<String, String> map8 = new HashMap<>();
                map8.put("evenname", "\u5206\u4eab");
                map8.put("even", "\u6211\u7684\uff0d\u5fae\u4fe1\u597d\u53cb\u5206\u4eab\u6210\u529f");
                MobclickAgent.onEvent(activity, "shijian97", map8);
                MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("\u6211\u7684\uff0d\u5fae\u4fe1\u597d\u53cb\u5206\u4eab\u6210\u529f")
                        .setAction("\u5206\u4eab")
                        .build());
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                ToastUtils.showCenter(activity, "\u5fae\u4fe1\u670b\u53cb\u5708\u5206\u4eab\u6210\u529f\u5566");
                HashMap<String, String> map8 = new HashMap<>();
                map8.put("evenname", "\u5206\u4eab");
                map8.put("even", "\u6211\u7684\uff0d\u5fae\u4fe1\u670b\u53cb\u5708\u5206\u4eab\u6210\u529f");
                MobclickAgent.onEvent(activity, "shijian97", map8);
                MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("\u6211\u7684\uff0d\u5fae\u4fe1\u670b\u53cb\u5708\u5206\u4eab\u6210\u529f")
                        .setAction("\u5206\u4eab")
                        .build());
            } else if (platform == SHARE_MEDIA.SINA) {
                ToastUtils.showCenter(activity, "\u65b0\u6d6a\u5fae\u535a\u5206\u4eab\u6210\u529f\u5566");
                HashMap<String, String> map8 = new HashMap<>();
                map8.put("evenname", "\u5206\u4eab");
                map8.put("even", "\u6211\u7684\uff0d\u65b0\u6d6a\u5fae\u535a\u5206\u4eab\u6210\u529f");
                MobclickAgent.onEvent(activity, "shijian97", map8);
                MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("\u6211\u7684\uff0d\u65b0\u6d6a\u5fae\u535a\u5206\u4eab\u6210\u529f")
                        .setAction("\u5206\u4eab")
                        .build());
            } else if (platform == SHARE_MEDIA.QQ) {
                ToastUtils.showCenter(activity, "QQ\u5206\u4eab\u6210\u529f\u5566");
                HashMap<String, String> map8 = new HashMap<>();
                map8.put("evenname", "\u5206\u4eab");
                map8.put("even", "\u6211\u7684\uff0dQQ\u5206\u4eab\u6210\u529f");
                MobclickAgent.onEvent(activity, "shijian97", map8);
                MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("\u6211\u7684\uff0dQQ\u5206\u4eab\u6210\u529f")
                        .setAction("\u5206\u4eab")
                        .build());
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showCenter(activity, "\u5206\u4eab\u5931\u8d25\u5566");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showCenter(activity, "\u5206\u4eab\u53d6\u6d88\u4e86");
        }
    };

    private FragmentManager fragmentManager;

    public OtherUserInfoFragment() {
    }

    public OtherUserInfoFragment(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_userinfo_info;
    }

    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
        // The fragment must be created with arguments. getArguments() returns null otherwise, and
        // the next line would fail.
        mBundle = getArguments();
        // user_id is null when the key is absent. huodong defaults to false.
        user_id = mBundle.getString("user_id");
        huodong = mBundle.getBoolean("huodong", false);
        // 查看的是自己的主页时隐藏关注按钮
        if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(user_id) && mUserId.equals(user_id)) {
            rl_center_guanzhu_click.setVisibility(View.GONE);
        }
    }

}
