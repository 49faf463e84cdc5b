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
import com.pelmemex.app.HomeChartApplication;
import com.pelmemex.app.R;
import com.pelmemex.app.home.base.BaseFragment;
import com.pelmemex.app.home.bean.newcenterpersonal.UserPersonCenterInfoBean;
import com.pelmemex.app.home.bean.userimage.NewImgCenterBean;
import com.pelmemex.app.home.bean.userimage.UserCollectionInsBean;
import com.pelmemex.app.home.bean.userimage.UserSubscribeTypeBean;
import com.pelmemex.app.home.recyclerholder.LoadMoreFooterView;
import com.pelmemex.app.lingganji.common.entity.inspirationlist.NewInspirationalBean;
import com.pelmemex.app.view.CircleImageView;
import com.pelmemex.app.myview.SharePopPublic;
import com.pelmemex.app.recyclerlibrary.adapter.MultiItemCommonAdapter;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.footer.OnLoadMoreListener;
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
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import com.google.android.gms.analytics.Tracker;
import com.pelmemex.app.utils.SharedPreferencesUtils;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Gravity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelmemex.app.commont.ClassConstant;
import com.pelmemex.app.commont.PublicUtils;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.home.activity.JuBaoActivity;
import com.pelmemex.app.loging.LogingActivity;
import com.pelmemex.app.loging.aboutmy.showlinggan.EditAlumDescriptionActivity;
import com.pelmemex.app.lookpicture.SaveInAlumActivity;
import com.pelmemex.app.recyclerlibrary.holder.BaseViewHolder;
import com.pelmemex.app.recyclerlibrary.support.MultiItemTypeSupport;
import com.pelmemex.app.upapk.ImgUtils;
import com.pelmemex.app.utils.StringUtils;
import com.pelmemex.app.utils.UIUtils;
import com.pelmemex.app.utils.glide.GlideImgManager;
import com.pelmemex.app.utils.glide.GlideRoundTransform;
import com.pelmemex.app.utils.imageloader.ImageUtils;
import me.samthompson.bubbleactions.BubbleActions;
import me.samthompson.bubbleactions.Callback;
import com.pelmemex.app.designers.DesignersDetailActivity;
import com.pelmemex.app.designers.DesignersFansActivity;
import com.pelmemex.app.more.findidea.FindIdeaDetailActivity;
import com.pelmemex.app.lookpicture.Photo_linggan_detailActivity;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.webview.JspWebViewActivity;
import android.view.ViewTreeObserver;
import com.android.volley.VolleyError;
import com.pelmemex.app.utils.volley.MyHttpManager;
import com.pelmemex.app.utils.volley.OkStringRequest;
import android.Manifest;
import android.net.Uri;
import android.os.Build;
import com.pelmemex.app.home.bean.Interface.ToastInterface;
import com.pelmemex.app.home.bean.event.EventBusDeletaCollectionIns;
import com.pelmemex.app.home.bean.event.EventBusJoinInspirationFenBean;
import com.pelmemex.app.utils.share.Share2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.File;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint's ValidFragment check is silenced because of the one-argument constructor below. When the
 * framework recreates this fragment it uses the no-argument constructor, so fragmentManager is
 * null afterwards and the back button falls back to getFragmentManager(). The arguments bundle,
 * not constructor parameters, carries user_id and huodong, which is why both constructors work
 * with initExtraBundle.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoFragment extends BaseFragment implements View.OnClickListener,
        OnLoadMoreListener,
        SharePopPublic.ClickInter, NewMessagesFragment.BackMessage,
        OnRefreshListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Same value as the request code 10 that requestPermission passes to
     * EasyPermissions.requestPermissions; EasyPermissions routes the answer for that code to
     * onPermissionsGranted or onPermissionsDenied.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;

    /**
     * Both buttons sit in headerView, so they scroll away with the list header instead of staying
     * pinned like the hover tab bar.
     */
    private ImageButton mIBBack, ib_center_share;
    /**
     * Inflated in initView without a parent and attached as the list header in initData. Almost
     * every profile widget is looked up in it, while the pinned tab bar and its four hover tabs
     * are looked up in rootView.
     */
    private View headerView;
    /**
     * Profile block at the top of the header. Its measured height, read once per changeUI after
     * layout, becomes rlMyUserInfoHeight, the scroll distance at which the pinned tab bar appears.
     */
    private FrameLayout fl_center_top;
    //顶部用户信息控件 —————— start
    private CircleImageView riv_center_photo;
    private ImageView iv_info_renzheng;
    /**
     * Each tab has a label and an underline in the header bar and again in the hover bar. The
     * clickX methods style the header copies and the clickXHover methods the hover copies, and
     * every tab click calls both, so the two bars always show the same selection.
     */
    private TextView tv_center_shoucang, tv_center_fensi_num, tv_center_guanzhu_num,
            tv_center_dingyue, tv_center_name, tv_center_jieshao, tv_center_url,
            tv_center_tupian, tv_center_lingganji, tv_center_lingganji_hover, tv_center_tupian_hover,
            tv_center_dingyue_hover, tv_center_shoucang_hover, tv_center_lingganji_line,
            tv_center_lingganji_line_hover, tv_center_tupian_line, tv_center_tupian_line_hover,
            tv_center_shoucang_line, tv_center_shoucang_line_hover, tv_center_dingyue_line,
            tv_center_dingyue_line_hover, tv_center_guanzhu_click;
    /**
     * Tab bar inside the header; the runnable and the clickXHover methods keep exactly one of this
     * bar and rl_tab_layout_hover visible at a time.
     */
    private LinearLayout rl_tab_layout;
    /**
     * Pinned copy of the tab bar in rootView, shown while the header has scrolled past
     * rlMyUserInfoHeight; it starts INVISIBLE through clickLingganjiHover at the end of initView.
     */
    private LinearLayout rl_tab_layout_hover;
    private RelativeLayout rl_lingganji_hover, rl_tupian_hover;
    private RelativeLayout rl_dingyue_hover, rl_shoucang_hover, rl_unreader_msg_double,
            rl_unreader_msg_single;

    /**
     * rl_center_guanzhu_click is the follow button. initExtraBundle hides it when user_id matches
     * the signed-in user's id, and onClick routes it through the login check to getGuanZhu or
     * getQuXiao.
     */
    private RelativeLayout rl_lingganji, rl_center_guanzhu_click;
    private RelativeLayout rl_tupian, rl_dingyue, rl_shoucang;
    private TextView tv_unreader_mag_double, tv_unreader_mag_single, tv_center_zhuanye_info;
    /**
     * Empty-state layouts for the picture, collection and subscription lists. When a page comes
     * back with nothing and no rows are loaded, the updateViewFromData methods show the one for
     * the current list and hide the other two.
     */
    private RelativeLayout rl_center_image_kong, rl_center_col_kong, rl_center_dingyue_kong,
            rl_center_fensi, rl_center_guanzhu;
    /**
     * Shows the counter's item_num followed by 张图片; only the picture tab makes it visible.
     */
    private TextView tv_pic_num;
    //顶部用户信息控件 —————— end

    private SharePopPublic homeSharedPopWinPublic;
    /**
     * Re-read from SharedPreferences right before every login-gated action, so a login finished in
     * another screen is seen at the next tap.
     */
    private boolean loginStatus;
    private Bundle mBundle;
    /**
     * shareTitle, shareUrl and shareContent are written either by setProfileShareContent or by a
     * picture's share action just before the popup opens. isProfileShare tells the two apart by
     * the ending of shareUrl, and sharedItemOpen and startSystemShare read whatever was written
     * last.
     */
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    /**
     * Path of the last picture saved to the gallery, written asynchronously by a long-press load
     * or by saveShareImage. startSystemShare attaches it as a file when it is non-empty, and the
     * profile share button clears it so no earlier picture goes out with the profile.
     */
    private String storeSharePath;

    //RecyclerView
    private HRecyclerView mRecyclerView;
    /**
     * Album-card adapter over mListData; attached at start and whenever the 灵感辑 tab is chosen in
     * either bar or in the TabLayout.
     */
    private MultiItemCommonAdapter<NewInspirationalBean.DataBean.AlbumListBean> mAdapter;

    /**
     * Each of these adapters owns one backing list (mListDataImage, mListDataSub, mListDataCol).
     * Only one adapter is attached to mRecyclerView at a time, chosen by the current tab.
     */
    private MultiItemCommonAdapter<NewImgCenterBean.DataBean.ItemListBean> mAdapterImage;
    private MultiItemCommonAdapter<UserSubscribeTypeBean.DataBean.TagListBean> mAdapterSub;
    private MultiItemCommonAdapter<UserCollectionInsBean.DataBean.AlbumListBean> mAdapterCol;
    /**
     * Footer supplied by HRecyclerView. Its status is LOADING while a load-more request runs, GONE
     * after a refresh or a non-empty page, and THE_END once a page comes back empty or the album
     * server answers with an error code.
     */
    private LoadMoreFooterView mLoadMoreFooterView;
    /**
     * This one-column manager is used only for the first attach in initData; tab clicks later
     * attach new GridLayoutManager instances with 1, 2 or 3 columns.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Two-column vertical staggered grid for the picture tab, where each tile's height follows its
     * picture's ratio. The header and hover picture tabs replace it with a new instance on each
     * click, while the TabLayout path reuses the current one.
     */
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * Scratch list shared by every picture-row bind: it is cleared and refilled with the non-blank
     * words of that row's tag before the # string is built.
     */
    private List<String> listTag = new ArrayList<>();
    /**
     * Holds the toast built in inspirationJoinEventBus, so that message 9 on mHandler can cancel
     * it after its album has been opened.
     */
    private ToastUtils toastUtils;
    /**
     * Start index for notifyItem on a load-more: the list size before the new page is appended.
     * With 20 rows shown and 20 new ones, the adapter is told about positions 20 to 39.
     */
    private int position;
    /**
     * ifClickShouCang and ifClickDingYue let only one collect or subscribe request run at a time.
     * A button tap sets the flag false, and every branch of the matching callback (success, server
     * error, parse error, network error) sets it back to true; taps on other albums or tags in
     * between do nothing.
     */
    private boolean ifClickShouCang = true;
    private boolean ifClickDingYue = true;
    /**
     * Set to 1 by getGuanZhu before its request; that request's error callback picks its toast
     * text from this value.
     */
    private int guanzhuTag = 0;
    /**
     * user_id is the profile being shown, taken from the arguments; mUserId is the signed-in
     * user's id, read from SharedPreferences in initView. Collection rows compare their owner
     * against mUserId to offer 编辑 on the viewer's own albums.
     */
    private String user_id;
    private String mUserId;

    /**
     * Null until the first successful getUserInfo response is parsed in handler. The share button,
     * the follow button and the website link all check it before use, and getGuanZhu and getQuXiao
     * update its relation so the next follow tap goes the other way.
     */
    private UserPersonCenterInfoBean userCenterInfoBean;

    //设置图片的宽度
    private int widthImage;
    //专辑的宽度
    private int widthPic;
    /**
     * Header TabLayout. initData adds its four tabs, and onTabSelected tells them apart by their
     * text, so the labels in initData and the strings compared there have to match.
     */
    private TabLayout tl_tab;

    /**
     * Index of the subscription row whose button was tapped last; addDingYue and removeDingYue
     * update that row's bean when their response arrives. One field is enough because
     * ifClickDingYue allows only one such request at a time.
     */
    private int dingPosition;
    /**
     * Ids of the loaded pictures in list order: rebuilt on every picture refresh and extended by
     * each picture load-more page.
     */
    private List<String> itemList = new ArrayList<>();
    //上拉加载的状态
    private final String REFRESH_STATUS = "refresh";
    private final String LOADMORE_STATUS = "loadmore";
    /**
     * Paints of the header (tpl, tps, tpd, tpt) and hover tab labels; the click methods fetch them
     * fresh from the TextViews each time and only toggle fake bold on them.
     */
    private TextPaint tpl, tps, tpd, tpt, tpl_hover, tps_hover, tpd_hover, tpt_hover;
    /**
     * Index of the collection row whose collect button was tapped last; addShouCang and
     * removeShouCang write is_collected back into that row.
     */
    private int shouPosition;
    /**
     * Running sum of -dy over all scroll events since the last tab click, so scrolling down drives
     * it negative. The runnable compares its absolute value with rlMyUserInfoHeight, and every tab
     * click resets it to 0.
     */
    private int totalDy = 0;
    /**
     * Read from the arguments, with false as the default when the key is absent.
     */
    private boolean huodong = false;

    // 滑动超过用户信息高度时显示悬浮的tab
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: header block 600 px high, scrolled down 250 and then 400 px, so totalDy is
            // -650; the absolute value 650 exceeds 600, so the pinned bar shows and the header bar
            // turns INVISIBLE, keeping its space. Until the global-layout listener in changeUI has
            // run, rlMyUserInfoHeight is 0, and any scroll that leaves totalDy non-zero shows the
            // pinned bar.
            int abs_totalDy = Math.abs(totalDy);

            if (abs_totalDy > rlMyUserInfoHeight) {

                rl_tab_layout_hover.setVisibility(View.VISIBLE);
                rl_tab_layout.setVisibility(View.INVISIBLE);
            } else {
                rl_tab_layout_hover.setVisibility(View.INVISIBLE);
                rl_tab_layout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Receives the data strings from the network callbacks and updates the header: what 0 carries
     * the profile JSON and what 1 the unread-message JSON. Created with the no-argument Handler
     * constructor, it runs on the looper of the thread that builds the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    String info = (String) msg.obj;
                    // The response's data value is wrapped in an outer object under the key data
                    // so Gson can map it onto UserPersonCenterInfoBean's data field; a data value
                    // of {user_info: …} becomes the text {"data": {user_info: …}}.
                    String newData = "{\"data\": " + info + "}";
                    // If Gson yields null here, changeUI asks the server again through
                    // getUserInfo.
                    userCenterInfoBean = GsonUtil.jsonToBean(newData, UserPersonCenterInfoBean.class);
                    changeUI();
                    break;
                }
                case 1:
                    try {
                        String info1 = (String) msg.obj;
                        // getString throws when notice_num is absent; the exception is only
                        // printed, and changeUnReaderMsg is then not called.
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

    /**
     * Second handler: what 7, sent by changeMyUi after an album deletion, reloads the unread count
     * and the profile; what 9, sent after a toast's album was opened, cancels that toast. Its
     * postDelayed also schedules the pinned-tab runnable on every scroll event.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7:
                    getUnReaderMsg();
                    getUserInfo();
                    break;
                case 9:
                    // Message 9 is sent only from inside the click handler of a toast that was
                    // assigned to toastUtils before being shown, so this cancels the most recently
                    // built toast.
                    toastUtils.cancle();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Index of the last long-pressed picture; sharedItemOpen and saveShareImage read the picture
     * to share at this index in mListDataImage. It is 0 until the first long press.
     */
    private int longPosition = 0;
    private List<NewInspirationalBean.DataBean.AlbumListBean> mListData = new ArrayList<>();
    private List<NewImgCenterBean.DataBean.ItemListBean> mListDataImage = new ArrayList<>();
    private List<UserSubscribeTypeBean.DataBean.TagListBean> mListDataSub = new ArrayList<>();
    private List<UserCollectionInsBean.DataBean.AlbumListBean> mListDataCol = new ArrayList<>();
    /**
     * 1-based page counter. Each loader sends (page_num - 1) * 20 as the offset and 20 as the
     * limit, so page 3 asks for rows 40 to 59. onRefresh resets it to 1, onLoadMore raises it
     * before the request, and a failed or empty load-more lowers it again.
     */
    private int page_num = 1;
    /**
     * Set true when the follow button sends a signed-out user to the login screen.
     */
    private boolean first = true;
    /**
     * Key of the current tab, one of zhuanji, image, dingyue and shoucang. onRefresh and
     * onLoadMore pick the loader from it, and any other value makes them send no request.
     */
    private String sort = "zhuanji";

    /**
     * Height in pixels of fl_center_top; 0 until the first global layout after changeUI.
     */
    private int rlMyUserInfoHeight;

    /**
     * Share result callbacks handed to ShareAction in sharedItemOpen. A success shows a toast and
     * logs one event named shijian97 with MobclickAgent, plus the same labels as a category/action
     * event on the app's Analytics tracker; only the four platforms the popup offers have a
     * branch. Failure and cancel each show a fixed toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The four branches differ only in their escaped toast and label strings; the evenname
            // value and the tracker action are the same in each.
            if (platform == SHARE_MEDIA.WEIXIN) {
                ToastUtils.showCenter(activity, "\u5fae\u4fe1\u597d\u53cb\u5206\u4eab\u6210\u529f\u5566");
                HashMap<String, String> map8 = new HashMap<>();
                map8.put("evenname", "\u5206\u4eab");
                map8.put("even", "\u6211\u7684\uff0d\u5fae\u4fe1\u597d\u53cb\u5206\u4eab\u6210\u529f");
                MobclickAgent.onEvent(activity, "shijian97", map8);
                HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("\u6211\u7684\uff0d\u5fae\u4fe1\u597d\u53cb\u5206\u4eab\u6210\u529f")
                        .setAction("\u5206\u4eab")
                        .build());
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                ToastUtils.showCenter(activity, "\u5fae\u4fe1\u670b\u53cb\u5708\u5206\u4eab\u6210\u529f\u5566");
                HashMap<String, String> map8 = new HashMap<>();
                map8.put("evenname", "\u5206\u4eab");
                map8.put("even", "\u6211\u7684\uff0d\u5fae\u4fe1\u670b\u53cb\u5708\u5206\u4eab\u6210\u529f");
                MobclickAgent.onEvent(activity, "shijian97", map8);
                HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("\u6211\u7684\uff0d\u5fae\u4fe1\u670b\u53cb\u5708\u5206\u4eab\u6210\u529f")
                        .setAction("\u5206\u4eab")
                        .build());
            } else if (platform == SHARE_MEDIA.SINA) {
                ToastUtils.showCenter(activity, "\u65b0\u6d6a\u5fae\u535a\u5206\u4eab\u6210\u529f\u5566");
                HashMap<String, String> map8 = new HashMap<>();
                map8.put("evenname", "\u5206\u4eab");
                map8.put("even", "\u6211\u7684\uff0d\u65b0\u6d6a\u5fae\u535a\u5206\u4eab\u6210\u529f");
                MobclickAgent.onEvent(activity, "shijian97", map8);
                HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("\u6211\u7684\uff0d\u65b0\u6d6a\u5fae\u535a\u5206\u4eab\u6210\u529f")
                        .setAction("\u5206\u4eab")
                        .build());
            } else if (platform == SHARE_MEDIA.QQ) {
                ToastUtils.showCenter(activity, "QQ\u5206\u4eab\u6210\u529f\u5566");
                HashMap<String, String> map8 = new HashMap<>();
                map8.put("evenname", "\u5206\u4eab");
                map8.put("even", "\u6211\u7684\uff0dQQ\u5206\u4eab\u6210\u529f");
                MobclickAgent.onEvent(activity, "shijian97", map8);
                HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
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

    /**
     * Manager whose back stack the back button pops. It is set only through the one-argument
     * constructor and is null after the framework recreates the fragment through the empty
     * constructor.
     */
    private FragmentManager fragmentManager;

    /**
     * Used by the framework when it recreates the fragment; the arguments bundle still supplies
     * user_id.
     */
    public OtherUserInfoFragment() {
    }

    /**
     * Used when a collection row's avatar opens another profile: the creating fragment passes its
     * child manager, the same one the new fragment is added to, so this fragment's back button
     * pops that stack.
     */
    public OtherUserInfoFragment(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Root layout; initView finds the list rcy_recyclerview_info and the hover tab views in it.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_userinfo_info;
    }

    /**
     * Reads the profile owner's id and the huodong flag from the arguments, so getArguments() must
     * return a bundle; without one, mBundle.getString throws a NullPointerException. When both ids
     * are non-empty and equal, the viewer is looking at their own profile and the follow button is
     * removed with GONE; if either id is empty, the button stays.
     */
    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
        mBundle = getArguments();
        user_id = mBundle.getString("user_id");
        huodong = mBundle.getBoolean("huodong", false);
        // 查看的是自己的主页时隐藏关注按钮
        if (!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(user_id) && mUserId.equals(user_id)) {
            rl_center_guanzhu_click.setVisibility(View.GONE);
        }
    }


    /**
     * Binds the widgets: header widgets from headerView, hover tab views from rootView. It
     * finishes by styling 灵感辑 as the selected tab in both bars and hiding the pinned bar, matching
     * the album adapter and the sort value zhuanji that initData starts with.
     */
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
        // Inflated with no parent so it can be handed to addHeaderView in initData; its widgets
        // exist from here on and can be bound and given listeners before it is on screen.
        headerView = LayoutInflater.from(this.activity).inflate(R.layout.header_other_userinfo_info, null);

        // rl_tab_layout comes from the header and rl_tab_layout_hover from rootView, which is why
        // only the hover bar stays put while the list scrolls.
        rl_tab_layout = (LinearLayout) headerView.findViewById(R.id.rl_tab_layout);

        iv_info_renzheng = (ImageView) headerView.findViewById(R.id.iv_info_renzheng);

        tl_tab = (TabLayout) headerView.findViewById(R.id.tl_tab);

        //顶部资料栏中间
        fl_center_top = (FrameLayout) headerView.findViewById(R.id.fl_center_top);
        riv_center_photo = (CircleImageView) headerView.findViewById(R.id.riv_center_photo);
        tv_center_name = (TextView) headerView.findViewById(R.id.tv_center_name);
        rl_center_guanzhu = (RelativeLayout) headerView.findViewById(R.id.rl_center_guanzhu);
        tv_center_guanzhu_num = (TextView) headerView.findViewById(R.id.tv_center_guanzhu_num);
        rl_center_fensi = (RelativeLayout) headerView.findViewById(R.id.rl_center_fensi);
        tv_center_fensi_num = (TextView) headerView.findViewById(R.id.tv_center_fensi_num);
        tv_center_url = (TextView) headerView.findViewById(R.id.tv_center_url);
        tv_center_jieshao = (TextView) headerView.findViewById(R.id.tv_center_jieshao);
        // Opens DesignersDetailActivity when tapped; changeUI shows it only when the profile's
        // profession is not 0.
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

        // The header bar is styled first. clickLingganjiHover also makes the header bar visible
        // and the pinned one invisible, which is the right state before any scroll.
        clickLingganji();
        clickLingganjiHover();

    }


    /**
     * Routes every header and hover click to onClick by view id, and adds the scroll listener that
     * drives the pinned tab bar and the TabLayout listener that switches lists.
     */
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

                // dy is positive while the content moves up (scrolling down), so subtracting it
                // makes totalDy negative on the way down; three events of dy 100 give -300.
                totalDy = totalDy - dy;

                // Each scroll event queues another run 100 ms later; every run reads the current
                // totalDy, so the state left on screen follows the latest position.
                mHandler.postDelayed(runnable, 100);

            }
        });

        //tl监听
        tl_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Each branch logs the tab's event, sets sort, empties all four lists so no rows of
            // another tab can show, attaches the tab's layout manager and adapter, sets the count
            // and empty-state views, and reloads page 1 through onRefresh. Reselecting or leaving
            // a tab does nothing.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //当选项卡切换的时候重新加载第一页数据
                page_num = 1;
                mListData.clear();
                // tab.getText() is compared with the same strings passed to setText in initData; a
                // tab whose text matches none of them only resets page_num and mListData and sends
                // no request.
                if (tab.getText().equals("灵感辑")) {

                    HashMap<String, String> map4 = new HashMap<>();
                    map4.put("evenname", "灵感辑");
                    map4.put("even", "我的－灵感辑");
                    MobclickAgent.onEvent(activity, "shijian90", map4);
                    HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－灵感辑").setAction("灵感辑").build());

                    sort = "zhuanji";
                    mListDataImage.clear();
                    mListDataSub.clear();
                    mListData.clear();
                    mListDataCol.clear();
                    mAdapterImage.notifyDataSetChanged();
                    // One column: each album card spans the full width.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
                    mRecyclerView.setAdapter(mAdapter);
                    //界面管理
                    tv_pic_num.setVisibility(View.GONE);
                    rl_center_dingyue_kong.setVisibility(View.GONE);
                    rl_center_image_kong.setVisibility(View.GONE);
                    rl_center_col_kong.setVisibility(View.GONE);

                    onRefresh();

                } else if (tab.getText().equals("图片")) {
                    // Picture branch: staggered two-column grid with mAdapterImage, and the
                    // picture count in the header becomes visible.
                    HashMap<String, String> map4 = new HashMap<>();
                    map4.put("evenname", "图片");
                    map4.put("even", "我的－图片");
                    MobclickAgent.onEvent(activity, "shijian89", map4);
                    HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－图片").setAction("图片").build());
                    sort = "image";
                    mListData.clear();
                    mListDataSub.clear();
                    mListDataImage.clear();
                    mListDataCol.clear();
                    mAdapter.notifyDataSetChanged();
                    // Reuses staggeredGridLayoutManager; the header and hover picture tabs create
                    // a new one instead.
                    mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                    mRecyclerView.setAdapter(mAdapterImage);
                    //界面管理
                    tv_pic_num.setVisibility(View.VISIBLE);
                    rl_center_dingyue_kong.setVisibility(View.GONE);
                    rl_center_col_kong.setVisibility(View.GONE);
                    // The list was cleared just above, so this takes the GONE branch; if the
                    // refresh then comes back empty, updateViewFromDataImage shows the empty
                    // layout. The subscription and collection branches below behave the same way.
                    if (mListDataImage.size() > 0) {
                        rl_center_image_kong.setVisibility(View.VISIBLE);
                    } else {
                        rl_center_image_kong.setVisibility(View.GONE);
                    }

                    onRefresh();

                } else if (tab.getText().equals("订阅")) {

                    // Subscription branch: three-column grid with mAdapterSub.
                    HashMap<String, String> map4 = new HashMap<>();
                    map4.put("evenname", "订阅");
                    map4.put("even", "我的－订阅");
                    MobclickAgent.onEvent(activity, "shijian91", map4);
                    HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－订阅").setAction("订阅").build());
                    sort = "dingyue";
                    mListDataImage.clear();
                    mListDataSub.clear();
                    mListData.clear();
                    mListDataCol.clear();
                    mAdapterSub.notifyDataSetChanged();
                    // Three columns, matching supportSub's left, center and right layouts for
                    // positions 0, 1 and 2 of each row of three.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                    mRecyclerView.setAdapter(mAdapterSub);
                    //界面管理
                    tv_pic_num.setVisibility(View.GONE);
                    rl_center_image_kong.setVisibility(View.GONE);
                    rl_center_col_kong.setVisibility(View.GONE);
                    if (mListDataSub.size() > 0) {
                        rl_center_dingyue_kong.setVisibility(View.VISIBLE);
                    } else {
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                    }

                    onRefresh();

                } else if (tab.getText().equals("收藏")) {

                    // Collection branch: two-column grid with mAdapterCol.
                    HashMap<String, String> map4 = new HashMap<>();
                    map4.put("evenname", "收藏");
                    map4.put("even", "我的－收藏");
                    MobclickAgent.onEvent(activity, "shijian92", map4);
                    HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－收藏").setAction("收藏").build());
                    sort = "shoucang";
                    mListData.clear();
                    mListDataImage.clear();
                    mListDataSub.clear();
                    mListDataCol.clear();
                    mAdapter.notifyDataSetChanged();
                    // Two columns, matching supportCol's left and right layouts for even and odd
                    // positions.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                    mRecyclerView.setAdapter(mAdapterCol);
                    //界面管理
                    tv_pic_num.setVisibility(View.GONE);
                    rl_center_image_kong.setVisibility(View.GONE);
                    rl_center_dingyue_kong.setVisibility(View.GONE);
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


    /**
     * Logs page start and end under 个人中心 when a hide or show transaction toggles this fragment,
     * and on every show also sends a screen view and event shijian85. onResume and onPause log a
     * separate page name for the lifecycle path.
     */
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
            Tracker t = HomeChartApplication.getInstance().getDefaultTracker();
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

    /**
     * Runs after initView, since it uses tl_tab, headerView and the other bound views. It builds
     * the layout managers and tile widths, adds the four tabs, starts the profile and unread
     * requests, creates the four adapters, attaches the header and the album adapter, and starts
     * the first load with sort still zhuanji.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager = new GridLayoutManager(activity, 1);

        // Example with a 1080 px screen, font_3 = 6 and font_1 = 2: (1080 - 6) / 2 - 2 = 535.
        // Integer division rounds each step down.
        widthPic = (StaticMethodUtil.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_3)) / 2 - UIUtils.getDimens(R.dimen.font_1);
        // Example: a 1080 px screen and font_24 = 48 give (1080 - 48) / 2 = 516 px per picture
        // column; mAdapterImage scales each tile's height from this width.
        widthImage = (StaticMethodUtil.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_24)) / 2;

        //Tab底部横线*
        tl_tab.setTabMode(TabLayout.MODE_FIXED);
        tl_tab.setSelectedTabIndicatorHeight(UIUtils.getDimens(R.dimen.font_3));//选项卡底部指示器的高度.0dp会导致指示器不显示
        tl_tab.setSelectedTabIndicatorColor(UIUtils.getColor(R.color.bg_e79056));

        // The order and text of these tabs must match the strings onTabSelected compares; the
        // header and hover tab bars are separate views styled by the click methods.
        tl_tab.addTab(tl_tab.newTab().setText("灵感辑"));
        tl_tab.addTab(tl_tab.newTab().setText("图片"));
        tl_tab.addTab(tl_tab.newTab().setText("订阅"));
        tl_tab.addTab(tl_tab.newTab().setText("收藏"));

        PublicUtils.setIndicator(tl_tab, UIUtils.getDimens(R.dimen.font_6), UIUtils.getDimens(R.dimen.font_6));//设置tab下划线的左右间距

        //获取用户信息，未读消息*
        getUserInfo();
        getUnReaderMsg();

        /***收藏（分左右布局）*****/
        MultiItemTypeSupport<UserCollectionInsBean.DataBean.AlbumListBean> supportCol = new MultiItemTypeSupport<UserCollectionInsBean.DataBean.AlbumListBean>() {
            // Even positions get type 0 and the left layout, odd positions type 1 and the right
            // one, so in the two-column grid position 3 uses item_user_center_col_right.
            @Override
            public int getLayoutId(int itemType) {
                return itemType == 0 ? R.layout.item_user_center_col_left : R.layout.item_user_center_col_right;
            }

            @Override
            public int getItemViewType(int position, UserCollectionInsBean.DataBean.AlbumListBean albumListBean) {
                return position % 2 == 0 ? 0 : 1;
            }

        };


        // Collection cards: a square cover, the album name, its picture count, the owner's avatar,
        // and a button whose label shows whether the viewer owns the album, has collected it or
        // has not.
        mAdapterCol = new MultiItemCommonAdapter<UserCollectionInsBean.DataBean.AlbumListBean>(activity, mListDataCol, supportCol) {
            @Override
            public void convert(final BaseViewHolder holder, final int position) {

                ImageUtils.displayRoundImage(mListDataCol.get(position).getUser_info().getAvatar().getThumb(), (CircleImageView) holder.getView(R.id.riv_header));
                //显示收藏按钮*
                holder.getView(R.id.tv_shoucang).setVisibility(View.VISIBLE);

                //动态设置图片宽高*
                int colWidth = (StaticMethodUtil.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_45)) / 2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.iv_shoucang_image).getLayoutParams();
                layoutParams.width = colWidth;
                layoutParams.height = colWidth;
                holder.getView(R.id.iv_shoucang_image).setLayoutParams(layoutParams);

                //加载图片*
                if (TextUtils.isEmpty(mListDataCol.get(position).getAlbum_info().getCover_image().getImg0())) {
                    // An empty cover URL loads through GlideImgManager with moren as both
                    // placeholder and error image, so the tile shows that drawable instead of a
                    // picture.
                    GlideImgManager.glideLoader(activity, "",
                            R.drawable.moren, R.drawable.moren,
                            ((ImageView) holder.getView(R.id.iv_shoucang_image)));
                } else {
                    ImageUtils.displayFilletHalfImage(mListDataCol.get(position).getAlbum_info().getCover_image().getImg0(), (ImageView) holder.getView(R.id.iv_shoucang_image));
                }
                ((TextView) holder.getView(R.id.tv_item_name)).setText(mListDataCol.get(position).getAlbum_info().getAlbum_name());
                ((TextView) holder.getView(R.id.tv_item_num_pic)).setText(mListDataCol.get(position).getAlbum_info().getItem_num() + "张");

                //标是否收藏*
                if (mUserId.equals(mListDataCol.get(position).getUser_info().getUser_id())) {
                    ((TextView) holder.getView(R.id.tv_shoucang)).setText("编辑");
                    ((TextView) holder.getView(R.id.tv_shoucang)).setTextColor(getResources().getColor(R.color.bg_707070));
                    // Own albums show 编辑 whatever is_collected says, because the owner test runs
                    // before is_collected is read. An is_collected value other than 0 or 1 leaves
                    // the button as the recycled view last had it.
                    holder.getView(R.id.tv_shoucang).setBackgroundResource(R.drawable.bt_unshoucang);

                } else if (mListDataCol.get(position).getAlbum_info().getIs_collected().equals("0")) {
                    ((TextView) holder.getView(R.id.tv_shoucang)).setText("＋ 收藏");
                    ((TextView) holder.getView(R.id.tv_shoucang)).setTextColor(getResources().getColor(R.color.white));
                    holder.getView(R.id.tv_shoucang).setBackgroundResource(R.drawable.bt_shoucang);

                } else if (mListDataCol.get(position).getAlbum_info().getIs_collected().equals("1")) {
                    ((TextView) holder.getView(R.id.tv_shoucang)).setText("已收藏");
                    ((TextView) holder.getView(R.id.tv_shoucang)).setTextColor(getResources().getColor(R.color.bg_707070));
                    holder.getView(R.id.tv_shoucang).setBackgroundResource(R.drawable.bt_unshoucang);
                }

                //灵感集详情*
                holder.getView(R.id.iv_shoucang_image).setOnClickListener(new View.OnClickListener() {
                    // Tapping the cover logs event shijian88 and opens the album through
                    // openAlbum.
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("evenname", "灵感辑－图片");
                        map4.put("even", "我的－灵感辑－图片");
                        MobclickAgent.onEvent(activity, "shijian88", map4);
                        HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－灵感辑－图片").setAction("灵感辑－图片").build());

                        openAlbum(mListDataCol.get(position).getAlbum_info().getAlbum_id());
                    }
                });

                //编辑／收藏灵感集*
                holder.getView(R.id.tv_shoucang).setOnClickListener(new View.OnClickListener() {
                    // Own album: opens EditAlumDescriptionActivity with the album's id, name and
                    // description, for request code 3. Other albums: when no collect request is
                    // running, the label flips at once to the state the tap asks for, and the
                    // request follows. The bean keeps the old is_collected until the server
                    // answers success, so after a failed request the next bind shows the old state
                    // again.
                    @Override
                    public void onClick(View v) {
                        //编辑灵感集*
                        if (mUserId.equals(mListDataCol.get(position).getUser_info().getUser_id())) {
                            Intent intent = new Intent(activity, EditAlumDescriptionActivity.class);
                            intent.putExtra("album_id", mListDataCol.get(position).getAlbum_info().getAlbum_id());
                            intent.putExtra("alumName", mListDataCol.get(position).getAlbum_info().getAlbum_name());
                            intent.putExtra("description", mListDataCol.get(position).getAlbum_info().getDescription());

                            startActivityForResult(intent, 3);
                            // Editing takes no collect request, so ifClickShouCang is left as it is.
                            return;
                        }

                        if (ifClickShouCang) {
                            ifClickShouCang = false;
                            // Remembered so the callback updates this row even if more rows load
                            // in the meantime.
                            shouPosition = position;
                            if (!mUserId.equals(mListDataCol.get(position).getUser_info().getUser_id())) {

                                //收藏／取消收藏*
                                if (mListDataCol.get(position).getAlbum_info().getIs_collected().equals("1")) {
                                    //取消收藏*
                                    ((TextView) holder.getView(R.id.tv_shoucang)).setText("＋ 收藏");
                                    ((TextView) holder.getView(R.id.tv_shoucang)).setTextColor(getResources().getColor(R.color.white));
                                    holder.getView(R.id.tv_shoucang).setBackgroundResource(R.drawable.bt_shoucang);
                                    removeShouCang(mListDataCol.get(position).getAlbum_info().getAlbum_id());
                                } else if (mListDataCol.get(position).getAlbum_info().getIs_collected().equals("0")) {
                                    //收藏*
                                    ((TextView) holder.getView(R.id.tv_shoucang)).setText("已收藏");
                                    ((TextView) holder.getView(R.id.tv_shoucang)).setTextColor(getResources().getColor(R.color.bg_707070));
                                    holder.getView(R.id.tv_shoucang).setBackgroundResource(R.drawable.bt_unshoucang);
                                    addShouCang(mListDataCol.get(position).getAlbum_info().getAlbum_id());

                                }
                            }

                        }
                    }
                });
                //用户详情*
                holder.getView(R.id.riv_header).setOnClickListener(new View.OnClickListener() {
                    // Opens the avatar's owner in a new OtherUserInfoFragment that replaces the
                    // container id_main in this fragment's child manager and is pushed on its back
                    // stack. That same child manager is passed in, so the new fragment's back
                    // button pops back here.
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoFragment otherUserInfoFragment = new OtherUserInfoFragment(getChildFragmentManager());
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", mListDataCol.get(position).getUser_info().getUser_id());
                        otherUserInfoFragment.setArguments(bundle);

                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.id_main, otherUserInfoFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });

            }
        };

        /***订阅*****/
        MultiItemTypeSupport<UserSubscribeTypeBean.DataBean.TagListBean> supportSub = new MultiItemTypeSupport<UserSubscribeTypeBean.DataBean.TagListBean>() {
            // Three layouts for the three columns: itemType 0 is the left one, 1 the center one,
            // and any other value the right one.
            @Override
            public int getLayoutId(int itemType) {
                return itemType == 0 ? R.layout.item_user_center_sub_left : itemType == 1 ? R.layout.item_user_center_sub_center : R.layout.item_user_center_sub_right;
            }

            // position % 3 picks the column: position 7 gives 7 % 3 = 1, the center layout, and
            // position 9 gives 0, the left one.
            @Override
            public int getItemViewType(int position, UserSubscribeTypeBean.DataBean.TagListBean tagListBean) {
                int i;
                if (position % 3 == 0) {
                    i = 0;
                } else if (position % 3 == 1) {
                    i = 1;
                } else {
                    i = 2;
                }
                return i;
            }

        };

        // Subscribed-tag tiles: the tag name, a square picture with an overlay of the same size,
        // and a subscribe button whose label follows is_subscribed.
        mAdapterSub = new MultiItemCommonAdapter<UserSubscribeTypeBean.DataBean.TagListBean>(activity, mListDataSub, supportSub) {
            @Override
            public void convert(final BaseViewHolder holder, final int position) {
                ((TextView) holder.getView(R.id.tv_center_sub_name)).setText(mListDataSub.get(position).getTag_info().getTag_name());

                //动态设置图片宽高*
                int subWidth = (StaticMethodUtil.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_60)) / 3;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.iv_center_sub).getLayoutParams();
                layoutParams.width = subWidth;
                layoutParams.height = subWidth;

                RelativeLayout.LayoutParams layoutParamsMeng = (RelativeLayout.LayoutParams) holder.getView(R.id.tv_center_meng_dingyue).getLayoutParams();
                layoutParamsMeng.width = subWidth;
                layoutParamsMeng.height = subWidth;

                // Loads the tag picture; the branch below treats only an is_subscribed of 1 as
                // subscribed, and any other value as not subscribed.
                ImageUtils.displayFilletImage(mListDataSub.get(position).getTag_info().getImage_url(), (ImageView) holder.getView(R.id.iv_center_sub));
                //订阅／取消订阅是否按钮*
                if (mListDataSub.get(position).getTag_info().getIs_subscribed().equals("1")) {
                    ((TextView) holder.getView(R.id.tv_center_sub)).setText("已订阅");
                    holder.getView(R.id.tv_center_sub).setBackgroundResource(R.drawable.bg_center_sub);
                    ((TextView) holder.getView(R.id.tv_center_sub)).setTextColor(getResources().getColor(R.color.bg_707070));

                } else {
                    ((TextView) holder.getView(R.id.tv_center_sub)).setText("＋ 订阅");
                    holder.getView(R.id.tv_center_sub).setBackgroundResource(R.drawable.bg_center_unsub);
                    ((TextView) holder.getView(R.id.tv_center_sub)).setTextColor(getResources().getColor(R.color.white));

                }
                holder.getView(R.id.tv_center_sub).setOnClickListener(new View.OnClickListener() {
                    // When no subscribe request is running, flips the label at once and sends the
                    // request for this tag. The bean's is_subscribed changes only when the server
                    // answers success, so after a failure the next bind shows the old state.
                    @Override
                    public void onClick(View v) {
                        if (ifClickDingYue) {
                            ifClickDingYue = false;
                            dingPosition = position;
                            //订阅／取消订阅*
                            if (mListDataSub.get(position).getTag_info().getIs_subscribed().equals("1")) {
                                //点击取消订阅*
                                ((TextView) holder.getView(R.id.tv_center_sub)).setText("＋ 订阅");
                                ((TextView) holder.getView(R.id.tv_center_sub)).setTextColor(getResources().getColor(R.color.white));
                                holder.getView(R.id.tv_center_sub).setBackgroundResource(R.drawable.bg_center_unsub);
                                //取消订阅*
                                removeDingYue(mListDataSub.get(position).getTag_info().getTag_id());

                            } else {
                                //点击订阅*
                                ((TextView) holder.getView(R.id.tv_center_sub)).setText("已订阅");
                                ((TextView) holder.getView(R.id.tv_center_sub)).setTextColor(getResources().getColor(R.color.bg_707070));
                                holder.getView(R.id.tv_center_sub).setBackgroundResource(R.drawable.bg_center_sub);
                                addDingYue(mListDataSub.get(position).getTag_info().getTag_id());
                            }
                        }
                    }
                });
            }
        };


        /***图片***/
        MultiItemTypeSupport<NewImgCenterBean.DataBean.ItemListBean> supportImage = new MultiItemTypeSupport<NewImgCenterBean.DataBean.ItemListBean>() {
            // A single layout for every picture tile.
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_userinfo_image;
            }

            @Override
            public int getItemViewType(int position, NewImgCenterBean.DataBean.ItemListBean dataBean) {
                return 0;
            }
        };

        // Picture tiles in the staggered grid: sized from the picture's ratio, with rounded
        // corners, the owner's name and avatar, the description and the album name. A tap opens
        // the detail screen, and a long press on the picture, the row or the avatar opens the same
        // menu.
        mAdapterImage = new MultiItemCommonAdapter<NewImgCenterBean.DataBean.ItemListBean>(activity, mListDataImage, supportImage) {
            @Override
            public void convert(final BaseViewHolder holder, final int position) {

                //设置宽高*
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.iv_item_pic).getLayoutParams();
                // Height = column width / ratio, so the ratio reads as width over height:
                // widthImage 516 and ratio 0.75 give 688 px.
                layoutParams.height = (int) (widthImage / mListDataImage.get(position).getItem_info().getImage().getRatio());
                layoutParams.width = widthImage;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.getView(R.id.iv_item_pic).setLayoutParams(layoutParams);

                /****切圆角图片*****/
                RequestOptions myOptions = new RequestOptions()
                        .transform(new GlideRoundTransform(activity, 4));
                // GlideRoundTransform with 4 rounds the corners; the tile loads from img1.
                Glide.with(activity)
                        .load(mListDataImage.get(position).getItem_info().getImage().getImg1())
                        .apply(myOptions)
                        .into(((ImageView) holder.getView(R.id.iv_item_pic)));

                //用户名字*
                String nikeName = mListDataImage.get(position).getUser_info().getNickname();
                ((TextView) holder.getView(R.id.tv_name_pic)).setText(nikeName);


                //标签字符串切割*
                String tag = mListDataImage.get(position).getItem_info().getTag();
                // Builds #word text from the space-separated tag. The tag kitchen  white (two
                // spaces) splits into kitchen, an empty word and white; the empty word is dropped,
                // giving #kitchen  #white with two spaces after each. A null or empty tag leaves
                // the text empty.
                String strTag = "";
                if (!TextUtils.isEmpty(tag)) {
                    String[] str_tag = tag.split(" ");
                    //清除空的tag*
                    listTag.clear();
                    for (int i = 0; i < str_tag.length; i++) {
                        if (!TextUtils.isEmpty(str_tag[i].trim())) {
                            listTag.add(str_tag[i]);
                        }
                    }
                    for (int j = 0; j < listTag.size(); j++) {
                        strTag = strTag + "#" + listTag.get(j) + "  ";
                    }
                }

                //图片底色*
                GradientDrawable bgPic = new GradientDrawable();
                // Rounded rectangle filled with the picture's color and set behind the tile.
                // Color.parseColor throws IllegalArgumentException for a value it cannot parse, so
                // the color must be in a form such as #RRGGBB.
                bgPic.setShape(GradientDrawable.RECTANGLE);// 设置矩形
                bgPic.setCornerRadius(8);// 设置圆角弧度
                bgPic.setColor(Color.parseColor(mListDataImage.get(position).getItem_info().getImage().getColor()));
                holder.getView(R.id.iv_item_pic).setBackgroundDrawable(bgPic);

                //图片描述*
                String str = mListDataImage.get(position).getItem_info().getDescription();

                /****圆角图片*****/

                RequestOptions myOptions2 = new RequestOptions()
                        .transform(new GlideRoundTransform(activity, 4));
                Glide.with(activity)
                        .load(mListDataImage.get(position).getUser_info().getAvatar().getBig())
                        .apply(myOptions2)
                        .into((ImageView) holder.getView(R.id.iv_header_pic));

                // The description is trimmed only for this test, so text of only spaces hides the
                // view; getDescription must not return null, since trim is called on it.
                if (TextUtils.isEmpty(mListDataImage.get(position).getItem_info().getDescription().trim())) {
                    holder.getView(R.id.tv_image_miaosu).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_image_miaosu).setVisibility(View.VISIBLE);
                }
                ((TextView) holder.getView(R.id.tv_image_miaosu)).setText(Html.fromHtml(str));

                //灵感集名字*
                ((TextView) holder.getView(R.id.tv_name_ablum)).setText(mListDataImage.get(position).getAlbum_info().getAlbum_name());

                //图片详情*
                holder.getView(R.id.iv_item_pic).setOnClickListener(new View.OnClickListener() {
                    // Opens the picture detail screen with the item id, the album name and a
                    // PicItemsBean built from the row, logs event shijian96, and then sets
                    // ClassConstant.HomeStatus.IMAGE_STATUS to 1.
                    @Override
                    public void onClick(View v) {
                        List<String> item_id_list = new ArrayList<>();
                        item_id_list.add(mListDataImage.get(position).getItem_info().getItem_id());
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("evenname", "图片－图片");
                        map4.put("even", "我的－图片－图片");
                        MobclickAgent.onEvent(activity, "shijian96", map4);
                        HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－图片－图片").setAction("图片－图片").build());

                        // The picture detail screen reads the picture from its picItemsBean extra.
                        GsonBeanUtils.PicItemsBean picItemsBean = new GsonBeanUtils.PicItemsBean();
                        picItemsBean.item_id = mListDataImage.get(position).getItem_info().getItem_id();
                        picItemsBean.album_name = mListDataImage.get(position).getAlbum_info().getAlbum_name();
                        picItemsBean.title = mListDataImage.get(position).getItem_info().getDescription();
                        picItemsBean.image_url = mListDataImage.get(position).getItem_info().getImage().getImg1();
                        // The detail screen gets the same img1 URL as both its normal and its big
                        // image.
                        picItemsBean.big_image_url = picItemsBean.image_url;
                        Intent intentPic = new Intent(activity, Photo_linggan_detailActivity.class);
                        intentPic.putExtra("item_id", picItemsBean.item_id);
                        intentPic.putExtra("titleName", picItemsBean.album_name);
                        intentPic.putExtra("picItemsBean", picItemsBean);
                        startActivity(intentPic);
                        ClassConstant.HomeStatus.IMAGE_STATUS = 1;
                    }
                });

                //长按*
                holder.getView(R.id.iv_item_pic).setOnLongClickListener(new View.OnLongClickListener() {
                    // A long press starts three things: a Glide load that saves the picture to the
                    // gallery and keeps its path in storeSharePath once ready, a short pulse
                    // animation on the row, and a bubble menu. The save finishes asynchronously,
                    // so storeSharePath may still hold an earlier path when the menu opens.
                    @Override
                    public boolean onLongClick(View v) {
                        //设置保存图片*
                        Glide.with(activity).load(mListDataImage.get(position).getItem_info().getImage().getImg1()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Assumes Glide delivers a BitmapDrawable for this URL; ImgUtils
                                // writes the bitmap to the gallery and its path is kept for the
                                // system share.
                                BitmapDrawable bit = (BitmapDrawable) resource;
                                Bitmap bitmap = bit.getBitmap();
                                storeSharePath = ImgUtils.saveImageToGalleryPath(activity, bitmap);
                            }
                        });
                        // 设置动画
                        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(holder.getView(R.id.rl_item_inspiration), "alpha", 1f, 0.9f, 1f);
                        ObjectAnimator scaleBigYRightBig = ObjectAnimator.ofFloat(holder.getView(R.id.rl_item_inspiration), "scaleY", 1f, 0.93f, 1f);
                        ObjectAnimator scaleBigXRightBig = ObjectAnimator.ofFloat(holder.getView(R.id.rl_item_inspiration), "scaleX", 1f, 0.93f, 1f);

                        // Set up the animation.
                        AnimatorSet animSetRightBig = new AnimatorSet();
                        animSetRightBig.play(animAlpha).with(scaleBigYRightBig).with(scaleBigXRightBig);
                        animSetRightBig.setStartDelay(100);
                        animSetRightBig.setDuration(300);

                        animSetRightBig.start();

                        //界面菜单*
                        longPosition = position;
                        // longPosition is set just above, so the share and save paths later read
                        // this row. The bubble menu offers adding the picture to an album, sharing
                        // it and reporting it.
                        BubbleActions.on(v)
                                .addAction("+灵感辑", R.drawable.bubble_star, new Callback() {
                                    @Override
                                    public void doAction() {
                                        // Signed out: opens the login screen with request code 1.
                                        // Signed in: opens SaveInAlumActivity with the picture's
                                        // id, URL and album name.
                                        loginStatus = SharedPreferencesUtils.readBoolean("login_status");
                                        if (!loginStatus) {
                                            Intent intent = new Intent(activity, LogingActivity.class);
                                            startActivityForResult(intent, 1);
                                        } else {
                                            Intent intent = new Intent(activity, SaveInAlumActivity.class);
                                            intent.putExtra("item_id", mListDataImage.get(position).getItem_info().getItem_id());
                                            intent.putExtra("pic_url", mListDataImage.get(position).getItem_info().getImage().getImg1());
                                            intent.putExtra("title_name", mListDataImage.get(position).getAlbum_info().getAlbum_name());
                                            startActivity(intent);

                                        }
                                    }
                                })
                                .addAction("分享", R.drawable.bubble_share, new Callback() {
                                    @Override
                                    public void doAction() {

                                        if (mListData != null) {
                                            // Switches the share fields to this picture before the
                                            // popup opens. The resulting shareUrl ends with the
                                            // item id, so isProfileShare gives false, and
                                            // sharedItemOpen and saveShareImage use the picture at
                                            // longPosition.
                                            shareUrl = "http://photos.example/photo/" + mListDataImage.get(position).getItem_info().getItem_id();
                                            shareTitle = "「" + mListDataImage.get(position).getUser_info().getNickname() + "」在晒家｜家图APP";
                                            shareContent = shareTitle + shareUrl;
                                            homeSharedPopWinPublic.showAtLocation(activity.
                                                    findViewById(R.id.id_main), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                                        }

                                    }
                                })
                                .addAction("举报", R.drawable.bubble_hide, new Callback() {
                                    @Override
                                    public void doAction() {
                                        // Opens the report screen with the item id, and with the
                                        // item's is_product value as is_shop.
                                        Intent intent = new Intent(activity, JuBaoActivity.class);
                                        intent.putExtra("item_id", mListDataImage.get(position).getItem_info().getItem_id());
                                        intent.putExtra("is_shop", mListDataImage.get(position).getItem_info().getIs_product());
                                        startActivity(intent);
                                    }
                                })
                                .show();
                        return false;
                    }
                });

                holder.getView(R.id.rl_item_inspiration).setOnLongClickListener(new View.OnLongClickListener() {
                    // Same save, animation and bubble menu as the picture's long press, attached
                    // to the whole row.
                    @Override
                    public boolean onLongClick(View v) {
                        //设置保存图片*
                        Glide.with(activity).load(mListDataImage.get(position).getItem_info().getImage().getImg1()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                BitmapDrawable bit = (BitmapDrawable) resource;
                                Bitmap bitmap = bit.getBitmap();
                                storeSharePath = ImgUtils.saveImageToGalleryPath(activity, bitmap);
                            }
                        });

                        // 设置动画
                        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(holder.getView(R.id.rl_item_inspiration), "alpha", 1f, 0.9f, 1f);
                        ObjectAnimator scaleBigYRightBig = ObjectAnimator.ofFloat(holder.getView(R.id.rl_item_inspiration), "scaleY", 1f, 0.93f, 1f);
                        ObjectAnimator scaleBigXRightBig = ObjectAnimator.ofFloat(holder.getView(R.id.rl_item_inspiration), "scaleX", 1f, 0.93f, 1f);

                        // Set up the animation.
                        AnimatorSet animSetRightBig = new AnimatorSet();
                        animSetRightBig.play(animAlpha).with(scaleBigYRightBig).with(scaleBigXRightBig);
                        animSetRightBig.setStartDelay(100);
                        animSetRightBig.setDuration(300);

                        animSetRightBig.start();

                        //界面菜单*
                        longPosition = position;
                        BubbleActions.on(v)
                                .addAction("+灵感辑", R.drawable.bubble_star, new Callback() {
                                    @Override
                                    public void doAction() {
                                        loginStatus = SharedPreferencesUtils.readBoolean("login_status");
                                        if (!loginStatus) {
                                            Intent intent = new Intent(activity, LogingActivity.class);
                                            startActivityForResult(intent, 1);
                                        } else {
                                            Intent intent = new Intent(activity, SaveInAlumActivity.class);
                                            intent.putExtra("item_id", mListDataImage.get(position).getItem_info().getItem_id());
                                            intent.putExtra("pic_url", mListDataImage.get(position).getItem_info().getImage().getImg1());
                                            intent.putExtra("title_name", mListDataImage.get(position).getAlbum_info().getAlbum_name());
                                            startActivity(intent);

                                        }
                                    }
                                })
                                .addAction("分享", R.drawable.bubble_share, new Callback() {
                                    @Override
                                    public void doAction() {
                                        if (mListData != null) {
                                            shareUrl = "http://photos.example/photo/" + mListDataImage.get(position).getItem_info().getItem_id();
                                            shareTitle = "「" + mListDataImage.get(position).getUser_info().getNickname() + "」在晒家｜家图APP";
                                            shareContent = shareTitle + shareUrl;
                                            homeSharedPopWinPublic.showAtLocation(activity.
                                                    findViewById(R.id.id_main), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                                        }

                                    }
                                })
                                .addAction("举报", R.drawable.bubble_hide, new Callback() {
                                    @Override
                                    public void doAction() {
                                        Intent intent = new Intent(activity, JuBaoActivity.class);
                                        intent.putExtra("item_id", mListDataImage.get(position).getItem_info().getItem_id());
                                        intent.putExtra("is_shop", mListDataImage.get(position).getItem_info().getIs_product());
                                        startActivity(intent);
                                    }
                                })
                                .show();
                        return false;
                    }
                });

                holder.getView(R.id.iv_header_pic).setOnLongClickListener(new View.OnLongClickListener() {
                    // Same again on the owner's avatar; the pulse still runs on the row container,
                    // not on the avatar.
                    @Override
                    public boolean onLongClick(View v) {
                        //设置保存图片*
                        Glide.with(activity).load(mListDataImage.get(position).getItem_info().getImage().getImg1()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                BitmapDrawable bit = (BitmapDrawable) resource;
                                Bitmap bitmap = bit.getBitmap();
                                storeSharePath = ImgUtils.saveImageToGalleryPath(activity, bitmap);
                            }
                        });

                        // 设置动画
                        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(holder.getView(R.id.rl_item_inspiration), "alpha", 1f, 0.9f, 1f);
                        ObjectAnimator scaleBigYRightBig = ObjectAnimator.ofFloat(holder.getView(R.id.rl_item_inspiration), "scaleY", 1f, 0.93f, 1f);
                        ObjectAnimator scaleBigXRightBig = ObjectAnimator.ofFloat(holder.getView(R.id.rl_item_inspiration), "scaleX", 1f, 0.93f, 1f);

                        // Set up the animation.
                        AnimatorSet animSetRightBig = new AnimatorSet();
                        animSetRightBig.play(animAlpha).with(scaleBigYRightBig).with(scaleBigXRightBig);
                        animSetRightBig.setStartDelay(100);
                        animSetRightBig.setDuration(300);

                        animSetRightBig.start();

                        //界面菜单*
                        longPosition = position;
                        BubbleActions.on(v)
                                .addAction("+灵感辑", R.drawable.bubble_star, new Callback() {
                                    @Override
                                    public void doAction() {
                                        loginStatus = SharedPreferencesUtils.readBoolean("login_status");
                                        if (!loginStatus) {
                                            Intent intent = new Intent(activity, LogingActivity.class);
                                            startActivityForResult(intent, 1);
                                        } else {
                                            Intent intent = new Intent(activity, SaveInAlumActivity.class);
                                            intent.putExtra("item_id", mListDataImage.get(position).getItem_info().getItem_id());
                                            intent.putExtra("pic_url", mListDataImage.get(position).getItem_info().getImage().getImg1());
                                            intent.putExtra("title_name", mListDataImage.get(position).getAlbum_info().getAlbum_name());
                                            startActivity(intent);

                                        }
                                    }
                                })
                                .addAction("分享", R.drawable.bubble_share, new Callback() {
                                    @Override
                                    public void doAction() {

                                        if (mListData != null) {
                                            shareUrl = "http://photos.example/photo/" + mListDataImage.get(position).getItem_info().getItem_id();
                                            shareTitle = "「" + mListDataImage.get(position).getUser_info().getNickname() + "」在晒家｜家图APP";
                                            shareContent = shareTitle + shareUrl;
                                            homeSharedPopWinPublic.showAtLocation(activity.
                                                    findViewById(R.id.id_main), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                                        }

                                    }
                                })
                                .addAction("举报", R.drawable.bubble_hide, new Callback() {
                                    @Override
                                    public void doAction() {
                                        Intent intent = new Intent(activity, JuBaoActivity.class);
                                        intent.putExtra("item_id", mListDataImage.get(position).getItem_info().getItem_id());
                                        intent.putExtra("is_shop", mListDataImage.get(position).getItem_info().getIs_product());
                                        startActivity(intent);
                                    }
                                })
                                .show();
                        return false;
                    }
                });

                //灵感集详情*
                holder.getView(R.id.iv_header_pic).setOnClickListener(new View.OnClickListener() {
                    // Tapping the avatar opens the picture's album, not the owner's profile, and
                    // logs event shijian88.
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("evenname", "灵感辑－图片");
                        map4.put("even", "我的－灵感辑－图片");
                        MobclickAgent.onEvent(activity, "shijian88", map4);
                        HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－灵感辑－图片").setAction("灵感辑－图片").build());

                        openAlbum(mListDataImage.get(position).getAlbum_info().getAlbum_id());
                    }
                });
            }
        };
        /***我的灵感辑*****/
        MultiItemTypeSupport<NewInspirationalBean.DataBean.AlbumListBean> support = new MultiItemTypeSupport<NewInspirationalBean.DataBean.AlbumListBean>() {
            // A single layout for every album card.
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.my_user_info_center_inspirational;
            }

            @Override
            public int getItemViewType(int position, NewInspirationalBean.DataBean.AlbumListBean albumListBean) {
                return 0;
            }

        };

        // Album cards: either one large cover beside four small tiles, or eight small tiles in
        // four columns when there is no cover; each column's two tile heights follow a split drawn
        // on every bind.
        mAdapter = new MultiItemCommonAdapter<NewInspirationalBean.DataBean.AlbumListBean>(activity, mListData, support) {
            @Override
            public void convert(final BaseViewHolder holder, final int position) {

                //灵感集随机位置*
                int[] leftThree = StringUtils.getSequence(3);
                // one, two and three choose the height split of the first three columns through
                // switch cases 0, 1 and 2 (5/5, 3/7 or 7/3 tenths); the fourth column's rightOne
                // is one or two, chosen at random. The choice is made on every bind, so a card
                // rebound while scrolling can change its arrangement, and a value outside 0 to 2
                // leaves that column's heights as they were.
                int one = leftThree[0];
                int two = leftThree[1];
                int three = leftThree[2];
                List list = new ArrayList();
                list.add(one);
                list.add(two);
                // Math.random() * 2 truncates to 0 or 1, choosing list index 0 (one) or 1 (two).
                int rightOne = (int) list.get((int) (Math.random() * list.size()));

                //图片宽高*
                int bigWidth = (StaticMethodUtil.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_45)) / 2;
                // Example with a 1080 px screen, font_45 = 90 and font_5 = 10: bigWidth = (1080 -
                // 90) / 2 = 495, smallWidth = (495 - 10) / 2 = 242, and with 485 px left after the
                // gap, the 3, 5 and 7 tenths are 145, 242 and 339 px. Each pair used in a column
                // (145 + 339 or 242 + 242) adds up to 484, one pixel short from rounding down.
                int smallWidth = ((StaticMethodUtil.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_45)) / 2 - UIUtils.getDimens(R.dimen.font_5)) / 2;
                int bigHeight = bigWidth;
                int smallHeight3 = (bigWidth - UIUtils.getDimens(R.dimen.font_5)) * 3 / 10;
                int smallHeight5 = (bigWidth - UIUtils.getDimens(R.dimen.font_5)) * 5 / 10;
                int smallHeight7 = (bigWidth - UIUtils.getDimens(R.dimen.font_5)) * 7 / 10;

                //灵感集详情*
                holder.getView(R.id.rl_center_inspirational).setOnClickListener(new View.OnClickListener() {
                    // Tapping anywhere on the card logs event shijian88 and opens the album.
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("evenname", "灵感辑－图片");
                        map4.put("even", "我的－灵感辑－图片");
                        MobclickAgent.onEvent(activity, "shijian88", map4);
                        HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－灵感辑－图片").setAction("灵感辑－图片").build());

                        openAlbum(mListData.get(position).getAlbum_info().getAlbum_id());
                    }
                });

                ImageView view1 = (ImageView) holder.getView(R.id.iv_center_inspirational_pic1);
                ImageView view2 = (ImageView) holder.getView(R.id.iv_center_inspirational_pic2);
                ImageView view3 = (ImageView) holder.getView(R.id.iv_center_inspirational_pic3);
                ImageView view4 = (ImageView) holder.getView(R.id.iv_center_inspirational_pic4);
                ImageView view5 = (ImageView) holder.getView(R.id.iv_center_inspirational_pic5);
                ImageView view6 = (ImageView) holder.getView(R.id.iv_center_inspirational_pic6);
                ImageView view7 = (ImageView) holder.getView(R.id.iv_center_inspirational_pic7);
                ImageView view8 = (ImageView) holder.getView(R.id.iv_center_inspirational_pic8);

                RelativeLayout.LayoutParams layoutParamsPic1 = (RelativeLayout.LayoutParams) view1.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsPic2 = (RelativeLayout.LayoutParams) view2.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsPic3 = (RelativeLayout.LayoutParams) view3.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsPic4 = (RelativeLayout.LayoutParams) view4.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsPic5 = (RelativeLayout.LayoutParams) view5.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsPic6 = (RelativeLayout.LayoutParams) view6.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsPic7 = (RelativeLayout.LayoutParams) view7.getLayoutParams();
                RelativeLayout.LayoutParams layoutParamsPic8 = (RelativeLayout.LayoutParams) view8.getLayoutParams();

                // With a cover: the cover fills tile 1 as a bigWidth square, tiles 2 to 4 are
                // hidden, and tiles 5 to 8 get heights of 3, 7, 7 and 3 tenths and are filled in
                // order from image_list; a tile without an image shows bg_ins_img.
                if (!TextUtils.isEmpty(mListData.get(position).getAlbum_info().getCover_image().getImg0())) {
                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);

                    view5.setVisibility(View.VISIBLE);
                    view6.setVisibility(View.VISIBLE);
                    view7.setVisibility(View.VISIBLE);
                    view8.setVisibility(View.VISIBLE);

                    layoutParamsPic1.width = bigWidth;
                    layoutParamsPic1.height = bigHeight;

                    RequestOptions myOptions = new RequestOptions()
                            .transform(new GlideRoundTransform(activity, 4));
                    Glide.with(activity)
                            .load(mListData.get(position).getAlbum_info().getCover_image().getImg0())
                            .apply(myOptions)
                            .into(view1);

                    layoutParamsPic5.width = smallWidth;
                    layoutParamsPic5.height = smallHeight3;

                    layoutParamsPic6.width = smallWidth;
                    layoutParamsPic6.height = smallHeight7;

                    layoutParamsPic7.width = smallWidth;
                    layoutParamsPic7.height = smallHeight7;

                    layoutParamsPic8.width = smallWidth;
                    layoutParamsPic8.height = smallHeight3;

                    //加载图片*
                    if (mListData.get(position).getImage_list() != null) {
                        // Case n loads the first n images into tiles 5 onward; the default loads
                        // four, so any list longer than four shows only its first four.
                        switch (mListData.get(position).getImage_list().size()) {
                            case 0:
                                view5.setImageResource(R.drawable.bg_ins_img);
                                view6.setImageResource(R.drawable.bg_ins_img);
                                view7.setImageResource(R.drawable.bg_ins_img);
                                view8.setImageResource(R.drawable.bg_ins_img);
                                break;
                            case 1:
                                /****灵感辑中间图片*****/
                                Glide.with(activity)
                                        .load(mListData.get(position).getImage_list().get(0).getImg1())
                                        .apply(myOptions)
                                        .into(view5);
                                view6.setImageResource(R.drawable.bg_ins_img);
                                view7.setImageResource(R.drawable.bg_ins_img);
                                view8.setImageResource(R.drawable.bg_ins_img);
                                break;
                            case 2:
                                /****灵感辑中间图片*****/
                                Glide.with(activity)
                                        .load(mListData.get(position).getImage_list().get(0).getImg1())
                                        .apply(myOptions)
                                        .into(view5);
                                Glide.with(activity)
                                        .load(mListData.get(position).getImage_list().get(1).getImg1())
                                        .apply(myOptions)
                                        .into(view6);
                                view7.setImageResource(R.drawable.bg_ins_img);
                                view8.setImageResource(R.drawable.bg_ins_img);
                                break;
                            case 3:
                                /****灵感辑中间图片*****/
                                Glide.with(activity)
                                        .load(mListData.get(position).getImage_list().get(0).getImg1())
                                        .apply(myOptions)
                                        .into(view5);
                                Glide.with(activity)
                                        .load(mListData.get(position).getImage_list().get(1).getImg1())
                                        .apply(myOptions)
                                        .into(view6);
                                Glide.with(activity)
                                        .load(mListData.get(position).getImage_list().get(2).getImg1())
                                        .apply(myOptions)
                                        .into(view7);
                                view8.setImageResource(R.drawable.bg_ins_img);
                                break;
                            default:
                                /****灵感辑中间图片*****/
                                Glide.with(activity)
                                        .load(mListData.get(position).getImage_list().get(0).getImg1())
                                        .apply(myOptions)
                                        .into(view5);
                                Glide.with(activity)
                                        .load(mListData.get(position).getImage_list().get(1).getImg1())
                                        .apply(myOptions)
                                        .into(view6);
                                Glide.with(activity)
                                        .load(mListData.get(position).getImage_list().get(2).getImg1())
                                        .apply(myOptions)
                                        .into(view7);
                                /****灵感辑中间图片*****/
                                Glide.with(activity)
                                        .load(mListData.get(position).getImage_list().get(3).getImg1())
                                        .apply(myOptions)
                                        .into(view8);
                                break;
                        }
                    }
                } else {
                    // No cover: all eight tiles show, each smallWidth wide and first set to
                    // bg_ins_img. Image i of image_list goes to tile i + 1 when the list has it,
                    // with tiles 1-2, 3-4, 5-6 and 7-8 forming four columns. When image_list is
                    // null, every tile keeps the placeholder and its previous height.
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.VISIBLE);

                    layoutParamsPic1.width = smallWidth;
                    layoutParamsPic2.width = smallWidth;
                    layoutParamsPic3.width = smallWidth;
                    layoutParamsPic4.width = smallWidth;
                    layoutParamsPic5.width = smallWidth;
                    layoutParamsPic6.width = smallWidth;
                    layoutParamsPic7.width = smallWidth;
                    layoutParamsPic8.width = smallWidth;

                    view1.setImageResource(R.drawable.bg_ins_img);
                    view2.setImageResource(R.drawable.bg_ins_img);
                    view3.setImageResource(R.drawable.bg_ins_img);
                    view4.setImageResource(R.drawable.bg_ins_img);
                    view5.setImageResource(R.drawable.bg_ins_img);
                    view6.setImageResource(R.drawable.bg_ins_img);
                    view7.setImageResource(R.drawable.bg_ins_img);
                    view8.setImageResource(R.drawable.bg_ins_img);

                    RequestOptions myOptions = new RequestOptions()
                            .transform(new GlideRoundTransform(activity, 4));

                    //加载图片*
                    if (mListData.get(position).getImage_list() != null) {
                        //动态设置左边图片高度*
                        switch (one) {
                            // Left column: size 1 loads image 0 into tile 1, and any size from 2
                            // up loads images 0 and 1; the heights depend only on one.
                            case 0:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                        layoutParamsPic1.height = smallHeight5;
                                        layoutParamsPic2.height = smallHeight5;
                                        break;
                                    case 1:
                                        /****灵感辑左边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);

                                        layoutParamsPic1.height = smallHeight5;
                                        layoutParamsPic2.height = smallHeight5;
                                        break;
                                    default:
                                        /****灵感辑左边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);
                                        /****灵感辑左边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(1).getImg1())
                                                .apply(myOptions)
                                                .into(view2);

                                        layoutParamsPic1.height = smallHeight5;
                                        layoutParamsPic2.height = smallHeight5;
                                        break;
                                }
                                break;
                            case 1:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                        layoutParamsPic1.height = smallHeight3;
                                        layoutParamsPic2.height = smallHeight7;
                                        break;
                                    case 1:
                                        /****灵感辑左边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);

                                        layoutParamsPic1.height = smallHeight3;
                                        layoutParamsPic2.height = smallHeight7;
                                        break;
                                    default:
                                        /****灵感辑左边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);
                                        /****灵感辑左边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(1).getImg1())
                                                .apply(myOptions)
                                                .into(view2);

                                        layoutParamsPic1.height = smallHeight3;
                                        layoutParamsPic2.height = smallHeight7;
                                        break;
                                }
                                break;
                            case 2:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                        layoutParamsPic1.height = smallHeight7;
                                        layoutParamsPic2.height = smallHeight3;
                                        break;
                                    case 1:
                                        /****灵感辑左边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);

                                        layoutParamsPic1.height = smallHeight7;
                                        layoutParamsPic2.height = smallHeight3;
                                        break;
                                    default:
                                        /****灵感辑左边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);
                                        /****灵感辑左边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(1).getImg1())
                                                .apply(myOptions)
                                                .into(view2);

                                        layoutParamsPic1.height = smallHeight7;
                                        layoutParamsPic2.height = smallHeight3;
                                        break;
                                }
                                break;
                        }

                        //动态设置中间图片高度*
                        switch (two) {
                            // Middle column: images 2 and 3 go to tiles 3 and 4, so sizes 0 to 2
                            // load nothing here and size 3 loads only tile 3.
                            case 0:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        layoutParamsPic3.height = smallHeight5;
                                        layoutParamsPic4.height = smallHeight5;
                                        break;
                                    case 3:
                                        /****灵感辑中间图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);

                                        layoutParamsPic3.height = smallHeight5;
                                        layoutParamsPic4.height = smallHeight5;
                                        break;
                                    default:
                                        /****灵感辑中间图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);
                                        /****灵感辑中间图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(3).getImg1())
                                                .apply(myOptions)
                                                .into(view4);

                                        layoutParamsPic3.height = smallHeight5;
                                        layoutParamsPic4.height = smallHeight5;
                                        break;
                                }
                                break;
                            case 1:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        layoutParamsPic3.height = smallHeight3;
                                        layoutParamsPic4.height = smallHeight7;
                                        break;
                                    case 3:
                                        /****灵感辑中间图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);

                                        layoutParamsPic3.height = smallHeight3;
                                        layoutParamsPic4.height = smallHeight7;
                                        break;
                                    default:
                                        /****灵感辑中间图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);
                                        /****灵感辑中间图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(3).getImg1())
                                                .apply(myOptions)
                                                .into(view4);

                                        layoutParamsPic3.height = smallHeight3;
                                        layoutParamsPic4.height = smallHeight7;
                                        break;
                                }
                                break;
                            case 2:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        layoutParamsPic3.height = smallHeight7;
                                        layoutParamsPic4.height = smallHeight3;
                                        break;
                                    case 3:
                                        /****灵感辑中间图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);

                                        layoutParamsPic3.height = smallHeight7;
                                        layoutParamsPic4.height = smallHeight3;
                                        break;
                                    default:
                                        /****灵感辑中间图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);
                                        /****灵感辑中间图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(3).getImg1())
                                                .apply(myOptions)
                                                .into(view4);

                                        layoutParamsPic3.height = smallHeight7;
                                        layoutParamsPic4.height = smallHeight3;
                                        break;
                                }
                                break;
                        }

                        //动态设置右边图片高度*
                        switch (three) {
                            // Third column: images 4 and 5 go to tiles 5 and 6; a list needs 5
                            // images for tile 5 and 6 for both.
                            case 0:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        layoutParamsPic5.height = smallHeight5;
                                        layoutParamsPic6.height = smallHeight5;
                                        break;
                                    case 5:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);

                                        layoutParamsPic5.height = smallHeight5;
                                        layoutParamsPic6.height = smallHeight5;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(5).getImg1())
                                                .apply(myOptions)
                                                .into(view6);

                                        layoutParamsPic5.height = smallHeight5;
                                        layoutParamsPic6.height = smallHeight5;
                                        break;
                                }
                                break;
                            case 1:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        layoutParamsPic5.height = smallHeight3;
                                        layoutParamsPic6.height = smallHeight7;
                                        break;
                                    case 5:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);

                                        layoutParamsPic5.height = smallHeight3;
                                        layoutParamsPic6.height = smallHeight7;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(5).getImg1())
                                                .apply(myOptions)
                                                .into(view6);

                                        layoutParamsPic5.height = smallHeight3;
                                        layoutParamsPic6.height = smallHeight7;
                                        break;
                                }
                                break;
                            case 2:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        layoutParamsPic5.height = smallHeight7;
                                        layoutParamsPic6.height = smallHeight3;
                                        break;
                                    case 5:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);

                                        layoutParamsPic5.height = smallHeight7;
                                        layoutParamsPic6.height = smallHeight3;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(5).getImg1())
                                                .apply(myOptions)
                                                .into(view6);

                                        layoutParamsPic5.height = smallHeight7;
                                        layoutParamsPic6.height = smallHeight3;
                                        break;
                                }
                                break;
                        }

                        //动态设置右边图片高度*
                        switch (rightOne) {
                            // Fourth column: images 6 and 7 go to tiles 7 and 8, with heights
                            // chosen by rightOne.
                            case 0:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                        layoutParamsPic7.height = smallHeight5;
                                        layoutParamsPic8.height = smallHeight5;
                                        break;
                                    case 7:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);

                                        layoutParamsPic7.height = smallHeight5;
                                        layoutParamsPic8.height = smallHeight5;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(7).getImg1())
                                                .apply(myOptions)
                                                .into(view8);

                                        layoutParamsPic7.height = smallHeight5;
                                        layoutParamsPic8.height = smallHeight5;
                                        break;
                                }
                                break;
                            case 1:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                        layoutParamsPic7.height = smallHeight3;
                                        layoutParamsPic8.height = smallHeight7;
                                        break;
                                    case 7:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);

                                        layoutParamsPic7.height = smallHeight3;
                                        layoutParamsPic8.height = smallHeight7;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(7).getImg1())
                                                .apply(myOptions)
                                                .into(view8);

                                        layoutParamsPic7.height = smallHeight3;
                                        layoutParamsPic8.height = smallHeight7;
                                        break;
                                }
                                break;
                            case 2:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                        layoutParamsPic7.height = smallHeight7;
                                        layoutParamsPic8.height = smallHeight3;
                                        break;
                                    case 7:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);

                                        layoutParamsPic7.height = smallHeight7;
                                        layoutParamsPic8.height = smallHeight3;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);
                                        /****灵感辑右边图片*****/
                                        Glide.with(activity)
                                                .load(mListData.get(position).getImage_list().get(7).getImg1())
                                                .apply(myOptions)
                                                .into(view8);

                                        layoutParamsPic7.height = smallHeight7;
                                        layoutParamsPic8.height = smallHeight3;
                                        break;
                                }
                                break;
                        }


                    }
                }

                //灵感名字*
                ((TextView) holder.getView(R.id.tv_center_inspirational_name)).setText(mListData.get(position).getAlbum_info().getAlbum_name());
                //灵感图片张数*
                ((TextView) holder.getView(R.id.tv_center_inspirational_pic_num)).setText(mListData.get(position).getAlbum_info().getItem_num() + "张图片");

                //是否加锁*
                if (mListData.get(position).getAlbum_info().getIs_locked().equals("1")) {
                    // The lock icon shows only when is_locked is 1.
                    holder.getView(R.id.iv_center_inspirational_suoding).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_center_inspirational_suoding).setVisibility(View.GONE);
                }

                //是否分享*
                if (mListData.get(position).getAlbum_info().getIs_public().equals("1")) {
                    // Public albums show the share icon, colored when activity_state is 1 and grey
                    // otherwise; other albums hide it.
                    holder.getView(R.id.iv_center_inspirational_public).setVisibility(View.VISIBLE);
                    if (mListData.get(position).getAlbum_info().getActivity_state().equals("1")) {
                        holder.getView(R.id.iv_center_inspirational_public).setBackgroundResource(R.drawable.icon_gongxiang);
                    } else {
                        holder.getView(R.id.iv_center_inspirational_public).setBackgroundResource(R.drawable.icon_gongxiang_hui);
                    }
                } else {
                    holder.getView(R.id.iv_center_inspirational_public).setVisibility(View.GONE);
                }

            }
        };

        // Final wiring: footer reference, item animations off, this fragment as the load-more and
        // refresh listener, the header attached before the album adapter, and then the first page
        // through onRefresh.
        mLoadMoreFooterView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        onRefresh();
    }

    /**
     * Dispatches every header and hover click by view id. Each tab appears twice, once per bar,
     * with the same body: style both bars, set sort, empty all four lists, attach the tab's layout
     * manager and adapter, set the count and empty-state views, and refresh from page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_center_share:// 分享
                HashMap<String, String> map8 = new HashMap<>();
                map8.put("evenname", "分享");
                map8.put("even", "我的－分享");
                MobclickAgent.onEvent(activity, "shijian97", map8);
                HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－分享").setAction("分享").build());
                // Needs the loaded profile. The share fields are reset to the profile's text and
                // the saved file is forgotten, whichever picture's share came before.
                if (userCenterInfoBean != null) {
                    // the profile's text and no picture's file, whichever picture was shared before
                    setProfileShareContent();
                    storeSharePath = null;
                    homeSharedPopWinPublic.showAtLocation(activity.findViewById(R.id.id_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.nav_left_imageButton:// 返回
                HashMap<String, String> map7 = new HashMap<>();
                map7.put("evenname", "返回");
                map7.put("even", "我的－返回");
                MobclickAgent.onEvent(activity, "shijian98", map7);
                HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－返回").setAction("返回").build());
                // Pops the stack of the stored fragmentManager, or after re-creation the manager
                // holding this fragment, not the child manager that the fan and follow lists are
                // added to.
                (fragmentManager != null ? fragmentManager : getFragmentManager()).popBackStack();
                break;
            case R.id.rl_center_fensi:// 粉丝
                HashMap<String, String> map6 = new HashMap<>();
                map6.put("evenname", "粉丝");
                map6.put("even", "我的－粉丝");
                MobclickAgent.onEvent(activity, "shijian95", map6);
                HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－粉丝").setAction("粉丝").build());
                if (!TextUtils.isEmpty(user_id)) {
                    // whichCome 0 is another user's fans, 1 the users they follow.
                    Intent intentFans = new Intent(activity, DesignersFansActivity.class);
                    intentFans.putExtra("user_id", user_id);
                    // The title carries the follower count currently shown in the header, such as
                    // 粉丝 (12).
                    intentFans.putExtra("title_name", "粉丝 (" + tv_center_fensi_num.getText() + ")");
                    intentFans.putExtra("whichCome", 0);
                    startActivity(intentFans);
                }
                break;
            case R.id.rl_center_guanzhu_click:
                // Follow button: a signed-out user goes to login with request code 3, after which
                // onActivityResult reloads the profile and the list. Signed in, relation 0 sends a
                // follow and relations 1 and 2 an unfollow; any other value does nothing.
                loginStatus = SharedPreferencesUtils.readBoolean("login_status");
                if (!loginStatus) {
                    first = true;
                    Intent intent2 = new Intent(activity, LogingActivity.class);
                    startActivityForResult(intent2, 3);
                    return;
                }
                if (userCenterInfoBean != null) {
                    if (userCenterInfoBean.getData().getUser_info().getRelation().equals("0")) {
                        getGuanZhu();
                    } else if (userCenterInfoBean.getData().getUser_info().getRelation().equals("1")) {
                        getQuXiao();
                    } else if (userCenterInfoBean.getData().getUser_info().getRelation().equals("2")) {
                        getQuXiao();
                    }

                } else {
                    ToastUtils.showCenter(activity, "个人信息获取失败");
                }


                break;
            case R.id.rl_center_guanzhu: // 关注
                HashMap<String, String> map5 = new HashMap<>();
                map5.put("evenname", "关注");
                map5.put("even", "我的－关注");
                MobclickAgent.onEvent(activity, "shijian94", map5);
                HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－关注").setAction("关注").build());

                if (!TextUtils.isEmpty(user_id)) {
                    Intent intentFollows = new Intent(activity, DesignersFansActivity.class);
                    intentFollows.putExtra("user_id", user_id);
                    intentFollows.putExtra("title_name", "关注 (" + tv_center_guanzhu_num.getText() + ")");
                    intentFollows.putExtra("whichCome", 1);
                    startActivity(intentFollows);
                }
                break;
            case R.id.tv_center_url: // 跳转网站
                // Opens the website in JspWebViewActivity; changeUI hides this text when the
                // website is empty, so a tap normally comes only with a non-empty value.
                if (userCenterInfoBean != null) {
                    if (userCenterInfoBean.getData().getUser_info().getWebsite() != null){
                        Intent intentUrl = new Intent(activity, JspWebViewActivity.class);
                        intentUrl.putExtra("url",userCenterInfoBean.getData().getUser_info().getWebsite());
                        startActivity(intentUrl);
                    }
                }
                break;
            case R.id.tv_center_zhuanye_info:// 查看专业用户资料
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("evenname", "查看专业用户资料");
                map3.put("even", "我的－查看专业用户资料");
                MobclickAgent.onEvent(activity, "shijian87", map3);
                HomeChartApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－查看专业用户资料").setAction("查看专业用户资料").build());
                // The designer page shows the professional's details and contacts.
                Intent intent = new Intent(activity, DesignersDetailActivity.class);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
                break;
            // Header collection tab; the hover case below has the same body.
            case R.id.rl_shoucang:
                clickShoucangHover();
                clickShoucang();
                page_num = 1;
                mListData.clear();
                sort = "shoucang";
                mListData.clear();
                mListDataImage.clear();
                mListDataSub.clear();
                mListDataCol.clear();
                mAdapter.notifyDataSetChanged();
                // A new two-column grid each time; the TabLayout path does the same.
                mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                mRecyclerView.setAdapter(mAdapterCol);
                tv_pic_num.setVisibility(View.GONE);
                rl_center_image_kong.setVisibility(View.GONE);
                rl_center_dingyue_kong.setVisibility(View.GONE);
                if (mListDataCol.size() > 0) {
                    rl_center_col_kong.setVisibility(View.VISIBLE);
                } else {
                    rl_center_col_kong.setVisibility(View.GONE);
                }
                onRefresh();
                break;
            case R.id.rl_shoucang_hover:
                clickShoucangHover();
                clickShoucang();
                page_num = 1;
                mListData.clear();
                sort = "shoucang";
                mListData.clear();
                mListDataImage.clear();
                mListDataSub.clear();
                mListDataCol.clear();
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                mRecyclerView.setAdapter(mAdapterCol);
                tv_pic_num.setVisibility(View.GONE);
                rl_center_image_kong.setVisibility(View.GONE);
                rl_center_dingyue_kong.setVisibility(View.GONE);
                if (mListDataCol.size() > 0) {
                    rl_center_col_kong.setVisibility(View.VISIBLE);
                } else {
                    rl_center_col_kong.setVisibility(View.GONE);
                }
                onRefresh();
                break;
            // Header subscription tab, with the same body as its hover case.
            case R.id.rl_dingyue:
                clickDingyueHover();
                clickDingyue();
                page_num = 1;
                mListData.clear();
                sort = "dingyue";
                mListDataImage.clear();
                mListDataSub.clear();
                mListData.clear();
                mListDataCol.clear();
                mAdapterSub.notifyDataSetChanged();
                mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                mRecyclerView.setAdapter(mAdapterSub);
                tv_pic_num.setVisibility(View.GONE);
                rl_center_image_kong.setVisibility(View.GONE);
                rl_center_col_kong.setVisibility(View.GONE);
                if (mListDataSub.size() > 0) {
                    rl_center_dingyue_kong.setVisibility(View.VISIBLE);
                } else {
                    rl_center_dingyue_kong.setVisibility(View.GONE);
                }
                onRefresh();
                break;
            case R.id.rl_dingyue_hover:
                clickDingyueHover();
                clickDingyue();
                page_num = 1;
                mListData.clear();
                sort = "dingyue";
                mListDataImage.clear();
                mListDataSub.clear();
                mListData.clear();
                mListDataCol.clear();
                mAdapterSub.notifyDataSetChanged();
                mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                mRecyclerView.setAdapter(mAdapterSub);
                tv_pic_num.setVisibility(View.GONE);
                rl_center_image_kong.setVisibility(View.GONE);
                rl_center_col_kong.setVisibility(View.GONE);
                if (mListDataSub.size() > 0) {
                    rl_center_dingyue_kong.setVisibility(View.VISIBLE);
                } else {
                    rl_center_dingyue_kong.setVisibility(View.GONE);
                }
                onRefresh();
                break;
            // Header album tab, with the same body as its hover case.
            case R.id.rl_lingganji:
                clickLingganjiHover();
                clickLingganji();
                page_num = 1;
                mListData.clear();
                sort = "zhuanji";
                mListDataImage.clear();
                mListDataSub.clear();
                mListData.clear();
                mListDataCol.clear();
                mAdapterImage.notifyDataSetChanged();
                mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
                mRecyclerView.setAdapter(mAdapter);
                tv_pic_num.setVisibility(View.GONE);
                rl_center_dingyue_kong.setVisibility(View.GONE);
                rl_center_image_kong.setVisibility(View.GONE);
                rl_center_col_kong.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.rl_lingganji_hover:
                clickLingganjiHover();
                clickLingganji();
                page_num = 1;
                mListData.clear();
                sort = "zhuanji";
                mListDataImage.clear();
                mListDataSub.clear();
                mListData.clear();
                mListDataCol.clear();
                mAdapterImage.notifyDataSetChanged();
                mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
                mRecyclerView.setAdapter(mAdapter);
                tv_pic_num.setVisibility(View.GONE);
                rl_center_dingyue_kong.setVisibility(View.GONE);
                rl_center_image_kong.setVisibility(View.GONE);
                rl_center_col_kong.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.rl_tupian:
                clickTupianHover();
                clickTupian();
                page_num = 1;
                mListData.clear();
                sort = "image";
                mListData.clear();
                mListDataSub.clear();
                mListDataImage.clear();
                mListDataCol.clear();
                mAdapter.notifyDataSetChanged();
                // A new staggered manager on every click, stored in the field so that the
                // TabLayout path reuses this one.
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                mRecyclerView.setAdapter(mAdapterImage);
                tv_pic_num.setVisibility(View.VISIBLE);
                rl_center_dingyue_kong.setVisibility(View.GONE);
                rl_center_col_kong.setVisibility(View.GONE);
                if (mListDataImage.size() > 0) {
                    rl_center_image_kong.setVisibility(View.VISIBLE);
                } else {
                    rl_center_image_kong.setVisibility(View.GONE);
                }
                onRefresh();
                break;
            case R.id.rl_tupian_hover:
                clickTupianHover();
                clickTupian();
                page_num = 1;
                mListData.clear();
                sort = "image";
                mListData.clear();
                mListDataSub.clear();
                mListDataImage.clear();
                mListDataCol.clear();
                mAdapter.notifyDataSetChanged();
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                mRecyclerView.setAdapter(mAdapterImage);
                tv_pic_num.setVisibility(View.VISIBLE);
                rl_center_dingyue_kong.setVisibility(View.GONE);
                rl_center_col_kong.setVisibility(View.GONE);
                if (mListDataImage.size() > 0) {
                    rl_center_image_kong.setVisibility(View.VISIBLE);
                } else {
                    rl_center_image_kong.setVisibility(View.GONE);
                }
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Styles the header bar with 灵感辑 selected: a bold label in bg_262626 with its underline
     * visible, and the other three in bg_8f8f8f with their underlines INVISIBLE, which keeps their
     * space so the labels do not shift. Also resets totalDy, since the list underneath is being
     * replaced.
     */
    private void clickLingganji() {
        totalDy = 0;
        tpl = tv_center_lingganji.getPaint();
        tpl.setFakeBoldText(true);
        tpt = tv_center_tupian.getPaint();
        tpt.setFakeBoldText(false);
        tpd = tv_center_dingyue.getPaint();
        tpd.setFakeBoldText(false);
        tps = tv_center_shoucang.getPaint();
        tps.setFakeBoldText(false);
        tv_center_lingganji.setTextColor(getResources().getColor(R.color.bg_262626));
        tv_center_lingganji_line.setVisibility(View.VISIBLE);
        tv_center_tupian.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_tupian_line.setVisibility(View.INVISIBLE);
        tv_center_dingyue.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_dingyue_line.setVisibility(View.INVISIBLE);
        tv_center_shoucang.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_shoucang_line.setVisibility(View.INVISIBLE);
    }

    /**
     * Same styling as clickLingganji, with 图片 as the selected header tab.
     */
    private void clickTupian() {
        totalDy = 0;
        tpl = tv_center_lingganji.getPaint();
        tpl.setFakeBoldText(false);
        tpt = tv_center_tupian.getPaint();
        tpt.setFakeBoldText(true);
        tpd = tv_center_dingyue.getPaint();
        tpd.setFakeBoldText(false);
        tps = tv_center_shoucang.getPaint();
        tps.setFakeBoldText(false);
        tv_center_lingganji.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_lingganji_line.setVisibility(View.INVISIBLE);
        tv_center_tupian.setTextColor(getResources().getColor(R.color.bg_262626));
        tv_center_tupian_line.setVisibility(View.VISIBLE);
        tv_center_dingyue.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_dingyue_line.setVisibility(View.INVISIBLE);
        tv_center_shoucang.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_shoucang_line.setVisibility(View.INVISIBLE);
    }

    /**
     * Same styling, with 订阅 as the selected header tab.
     */
    private void clickDingyue() {
        totalDy = 0;
        tpl = tv_center_lingganji.getPaint();
        tpl.setFakeBoldText(false);
        tpt = tv_center_tupian.getPaint();
        tpt.setFakeBoldText(false);
        tpd = tv_center_dingyue.getPaint();
        tpd.setFakeBoldText(true);
        tps = tv_center_shoucang.getPaint();
        tps.setFakeBoldText(false);
        tv_center_lingganji.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_lingganji_line.setVisibility(View.INVISIBLE);
        tv_center_tupian.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_tupian_line.setVisibility(View.INVISIBLE);
        tv_center_dingyue.setTextColor(getResources().getColor(R.color.bg_262626));
        tv_center_dingyue_line.setVisibility(View.VISIBLE);
        tv_center_shoucang.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_shoucang_line.setVisibility(View.INVISIBLE);
    }

    /**
     * Same styling, with 收藏 as the selected header tab.
     */
    private void clickShoucang() {
        totalDy = 0;
        tpl = tv_center_lingganji.getPaint();
        tpl.setFakeBoldText(false);
        tpt = tv_center_tupian.getPaint();
        tpt.setFakeBoldText(false);
        tpd = tv_center_dingyue.getPaint();
        tpd.setFakeBoldText(false);
        tps = tv_center_shoucang.getPaint();
        tps.setFakeBoldText(true);

        tv_center_lingganji.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_lingganji_line.setVisibility(View.INVISIBLE);
        tv_center_tupian.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_tupian_line.setVisibility(View.INVISIBLE);
        tv_center_dingyue.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_dingyue_line.setVisibility(View.INVISIBLE);
        tv_center_shoucang.setTextColor(getResources().getColor(R.color.bg_262626));
        tv_center_shoucang_line.setVisibility(View.VISIBLE);
    }
    
    /**
     * Hover-bar counterpart of clickLingganji: styles the pinned bar's labels the same way, and
     * also hides the pinned bar and shows the header bar, so after a tab click the header bar
     * stays visible until the next scroll past rlMyUserInfoHeight.
     */
    private void clickLingganjiHover() {
        rl_tab_layout_hover.setVisibility(View.INVISIBLE);
        rl_tab_layout.setVisibility(View.VISIBLE);
        //切换到灵感集
        totalDy = 0;
        //更改字体样式
        tpl_hover = tv_center_lingganji_hover.getPaint();
        tpl_hover.setFakeBoldText(true);
        //更改字体样式
        tpt_hover = tv_center_tupian_hover.getPaint();
        tpt_hover.setFakeBoldText(false);
        //更改字体样式
        tpd_hover = tv_center_dingyue_hover.getPaint();
        tpd_hover.setFakeBoldText(false);
        //更改字体样式
        tps_hover = tv_center_shoucang_hover.getPaint();
        tps_hover.setFakeBoldText(false);
        
        tv_center_lingganji_hover.setTextColor(getResources().getColor(R.color.bg_262626));
        tv_center_lingganji_line_hover.setVisibility(View.VISIBLE);
        tv_center_tupian_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_tupian_line_hover.setVisibility(View.INVISIBLE);
        tv_center_dingyue_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_dingyue_line_hover.setVisibility(View.INVISIBLE);
        tv_center_shoucang_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_shoucang_line_hover.setVisibility(View.INVISIBLE);
    }

    /**
     * Hover-bar styling with 图片 selected, also hiding the pinned bar.
     */
    private void clickTupianHover() {
        rl_tab_layout_hover.setVisibility(View.INVISIBLE);
        rl_tab_layout.setVisibility(View.VISIBLE);
        //切换到图片
        totalDy = 0;
        //更改字体样式
        tpl_hover = tv_center_lingganji_hover.getPaint();
        tpl_hover.setFakeBoldText(false);
        //更改字体样式
        tpt_hover = tv_center_tupian_hover.getPaint();
        tpt_hover.setFakeBoldText(true);
        //更改字体样式
        tpd_hover = tv_center_dingyue_hover.getPaint();
        tpd_hover.setFakeBoldText(false);
        //更改字体样式
        tps_hover = tv_center_shoucang_hover.getPaint();
        tps_hover.setFakeBoldText(false);

        tv_center_lingganji_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_lingganji_line_hover.setVisibility(View.INVISIBLE);
        tv_center_tupian_hover.setTextColor(getResources().getColor(R.color.bg_262626));
        tv_center_tupian_line_hover.setVisibility(View.VISIBLE);
        tv_center_dingyue_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_dingyue_line_hover.setVisibility(View.INVISIBLE);
        tv_center_shoucang_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_shoucang_line_hover.setVisibility(View.INVISIBLE);
    }

    /**
     * Hover-bar styling with 订阅 selected, also hiding the pinned bar.
     */
    private void clickDingyueHover() {
        //切换到订阅
        rl_tab_layout_hover.setVisibility(View.INVISIBLE);
        rl_tab_layout.setVisibility(View.VISIBLE);
        totalDy = 0;
        //更改字体样式
        tpl_hover = tv_center_lingganji_hover.getPaint();
        tpl_hover.setFakeBoldText(false);
        //更改字体样式
        tpt_hover = tv_center_tupian_hover.getPaint();
        tpt_hover.setFakeBoldText(false);
        //更改字体样式
        tpd_hover = tv_center_dingyue_hover.getPaint();
        tpd_hover.setFakeBoldText(true);
        //更改字体样式
        tps_hover = tv_center_shoucang_hover.getPaint();
        tps_hover.setFakeBoldText(false);

        tv_center_lingganji_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_lingganji_line_hover.setVisibility(View.INVISIBLE);
        tv_center_tupian_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_tupian_line_hover.setVisibility(View.INVISIBLE);
        tv_center_dingyue_hover.setTextColor(getResources().getColor(R.color.bg_262626));
        tv_center_dingyue_line_hover.setVisibility(View.VISIBLE);
        tv_center_shoucang_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_shoucang_line_hover.setVisibility(View.INVISIBLE);
    }

    /**
     * Hover-bar styling with 收藏 selected, also hiding the pinned bar.
     */
    private void clickShoucangHover() {
        //切换到收藏
        rl_tab_layout_hover.setVisibility(View.INVISIBLE);
        rl_tab_layout.setVisibility(View.VISIBLE);
        totalDy = 0;
        //更改字体样式
        tpl_hover = tv_center_lingganji_hover.getPaint();
        tpl_hover.setFakeBoldText(false);
        //更改字体样式
        tpt_hover = tv_center_tupian_hover.getPaint();
        tpt_hover.setFakeBoldText(false);
        //更改字体样式
        tpd_hover = tv_center_dingyue_hover.getPaint();
        tpd_hover.setFakeBoldText(false);
        //更改字体样式
        tps_hover = tv_center_shoucang_hover.getPaint();
        tps_hover.setFakeBoldText(true);

        tv_center_lingganji_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_lingganji_line_hover.setVisibility(View.INVISIBLE);
        tv_center_tupian_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_tupian_line_hover.setVisibility(View.INVISIBLE);
        tv_center_dingyue_hover.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_dingyue_line_hover.setVisibility(View.INVISIBLE);
        tv_center_shoucang_hover.setTextColor(getResources().getColor(R.color.bg_262626));
        tv_center_shoucang_line_hover.setVisibility(View.VISIBLE);
    }

    /**
     * Description: 获取用户未读信息
     */
    private void getUnReaderMsg() {
        // Fetches the unread-message count. The response must carry error_code, error_msg and
        // data, since getInt and getString throw otherwise and the exception is dropped. Code 0
        // passes data to handler as message 1, any other code shows error_msg, and a network error
        // is ignored.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    String error_msg = jsonObject.getString("error_msg");
                    String data_msg = jsonObject.getString("data");
                    if (error_code == 0) {
                        Message msg = new Message();
                        msg.obj = data_msg;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        ToastUtils.showCenter(activity, error_msg);
                    }
                } catch (JSONException e) {
                }
            }
        };
        MyHttpManager.getInstance().getUnReadMsg(callBack);
    }


    /**
     * 访问个人中心用户信息
     */
    private void getUserInfo() {
        // Fetches user_id's profile. Code 0 passes the data text to handler as message 0, which
        // parses it and calls changeUI; other codes and parse errors are silent, and a network
        // error shows the userinfo_get_error string.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showCenter(activity, getString(R.string.userinfo_get_error));
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    // The value is discarded, but the call still throws when error_msg is absent,
                    // so such a response is dropped before its code is acted on.
                    jsonObject.getString("error_msg");
                    String data_msg = jsonObject.getString("data");
                    if (error_code == 0) {
                        Message msg = new Message();
                        msg.obj = data_msg;
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                }
            }
        };
        MyHttpManager.getInstance().getUserInfo(user_id, callBack);
    }

    /**
     * Fills the header from userCenterInfoBean, and asks the server again when parsing left it
     * null. It also rewrites the share fields through setProfileShareContent and re-measures the
     * profile block for the pinned tab bar.
     */
    private void changeUI() {
        if (userCenterInfoBean == null) {
            getUserInfo();
        } else {
            setProfileShareContent();

            ImageUtils.displayRoundImage(userCenterInfoBean.getData().getUser_info().getAvatar().getBig(), riv_center_photo);
            tv_center_name.setText(userCenterInfoBean.getData().getUser_info().getNickname());

            // The counts are joined with an empty string to turn them into text, so 12 shows as
            // 12.
            tv_center_guanzhu_num.setText(userCenterInfoBean.getData().getCounter().getFollow_num() + "");
            tv_center_fensi_num.setText(userCenterInfoBean.getData().getCounter().getFans_num() + "");
            tv_pic_num.setText(userCenterInfoBean.getData().getCounter().getItem_num() + "张图片");

            if (!TextUtils.isEmpty(userCenterInfoBean.getData().getUser_info().getWebsite())) {
                tv_center_url.setVisibility(View.VISIBLE);
                tv_center_url.setText(userCenterInfoBean.getData().getUser_info().getWebsite());
            } else {
                tv_center_url.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(userCenterInfoBean.getData().getUser_info().getSlogan())) {
                tv_center_jieshao.setVisibility(View.VISIBLE);
                tv_center_jieshao.setText(userCenterInfoBean.getData().getUser_info().getSlogan());
            } else {
                tv_center_jieshao.setVisibility(View.GONE);
            }
            // The professional badge and the link to the professional's details show for any
            // profession other than 0 after trimming; getProfession must not return null.
            if (!userCenterInfoBean.getData().getUser_info().getProfession().trim().equals("0")) {
                iv_info_renzheng.setVisibility(View.VISIBLE);
                tv_center_zhuanye_info.setVisibility(View.VISIBLE);
            } else {
                iv_info_renzheng.setVisibility(View.GONE);
                tv_center_zhuanye_info.setVisibility(View.GONE);
            }

            // Relations 0, 1 and 2 get the labels + 关注, 已关注 and 相互关注; any other value leaves the
            // label as it was.
            if (userCenterInfoBean.getData().getUser_info().getRelation().equals("0")) {//该用户未关注
                tv_center_guanzhu_click.setTextColor(UIUtils.getColor(R.color.bg_f57073));
                tv_center_guanzhu_click.setText("+ 关注");
            } else if (userCenterInfoBean.getData().getUser_info().getRelation().equals("1")) {//已关注该用户
                tv_center_guanzhu_click.setTextColor(UIUtils.getColor(R.color.bg_8f8f8f));
                tv_center_guanzhu_click.setText("已关注");
            } else if (userCenterInfoBean.getData().getUser_info().getRelation().equals("2")) {//互相关注
                tv_center_guanzhu_click.setTextColor(UIUtils.getColor(R.color.bg_8f8f8f));
                tv_center_guanzhu_click.setText("相互关注");
            }

            //获取用户信息layout的高度
            fl_center_top.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 使用过后要删除，避免重复回调
                    fl_center_top.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // The listener removes itself before reading, so the height is taken once per
                    // changeUI call, at the first layout after the header has been filled.
                    rlMyUserInfoHeight = fl_center_top.getHeight();
                }
            });
        }

    }


    /** The profile's share text; a picture's 分享 puts its own in its place. */
    private void setProfileShareContent() {
        // Requires userCenterInfoBean to be loaded. The URL ends with /user/ followed by user_id,
        // which is how isProfileShare recognises a profile share later.
        shareTitle = "「" + userCenterInfoBean.getData().getUser_info().getNickname()
                + "」在家图收集的图片对装修很有帮助，快来看看";
        shareUrl = "http://h5.sample-app.example/user/" + user_id;
        shareContent = shareTitle + shareUrl;
    }

    /**
     * After a failed request: a load-more undoes the increment made in onLoadMore, so the next
     * attempt asks for the same page again; a refresh puts paging back on page 1. Stops both the
     * refresh spinner and the footer, whichever of the two started the request.
     */
    private void stopLoading(String state) {
        if (state.equals("loadmore")) {
            // Example: a load-more raised page_num from 2 to 3 and failed, so it goes back to 2
            // and the next onLoadMore asks for page 3 again.
            page_num--;
        } else {
            page_num = 1;
        }
        mRecyclerView.setRefreshing(false);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    /** True when the share text was set from the profile rather than from a picture. */
    private boolean isProfileShare() {
        // Example: with user_id 42, a profile URL ends with /user/42 and gives true; a picture URL
        // ends with an item id and gives false, as does a null shareUrl before any share has been
        // set up.
        return shareUrl != null && shareUrl.endsWith("/user/" + user_id);
    }

    /**
     * Description: 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Page back to 1 and footer hidden before the request; the loader's result then replaces
        // the current list.
        page_num = 1;
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        if (sort.equals("zhuanji")) {
            getInspirationsData("refresh");
        } else if (sort.equals("image")) {
            getImageByUserId("refresh");
        } else if (sort.equals("dingyue")) {
            getSubscribeTypeByUserId("refresh");
        } else if (sort.equals("shoucang")) {
            getCollectionInsByUserId("refresh");
        }
    }

    /**
     * Description: 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // page_num is raised before the request so that the loader's offset uses the new page:
        // from page 1 the request asks for offset 20. A failure or an empty page lowers it again.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        page_num++;
        if (sort.equals("zhuanji")) {
            getInspirationsData("loadmore");
        } else if (sort.equals("image")) {
            getImageByUserId("loadmore");
        } else if (sort.equals("dingyue")) {
            getSubscribeTypeByUserId("loadmore");
        } else if (sort.equals("shoucang")) {
            getCollectionInsByUserId("loadmore");
        }
    }


    /**
     * 获取他人灵感系列
     */
    private void getInspirationsData(final String state) {
        // Loads one page of the profile owner's albums. Code 0 with a non-empty album_list passes
        // it on, and a null or empty list passes null, which updateViewFromData treats as the end.
        // Any other code undoes the page: a load-more goes back one page and shows THE_END, a
        // refresh returns to page 1 and stops the spinner. A network error or an unparseable
        // response goes through stopLoading, the network error also with a toast.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopLoading(state);
                ToastUtils.showCenter(activity, "专辑列表获取失败！");
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    jsonObject.getString("error_msg");
                    String data_msg = jsonObject.getString("data");
                    if (error_code == 0) {
                        // Wrapped in an outer data object, as in handler, so Gson fills
                        // NewInspirationalBean's data field.
                        String newData = "{\"data\": " + data_msg + "}";
                        NewInspirationalBean inspirationListBean = GsonUtil.jsonToBean(newData, NewInspirationalBean.class);
                        if (inspirationListBean.getData().getAlbum_list() != null) {
                            if (inspirationListBean.getData().getAlbum_list().size() == 0) {
                                updateViewFromData(null, state);
                            } else {
                                updateViewFromData(inspirationListBean.getData().getAlbum_list(), state);
                            }
                        } else {
                            updateViewFromData(null, state);
                        }
                    } else {
                        if (state.equals("loadmore")) {
                            page_num--;
                            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            page_num = 1;
                            mRecyclerView.setRefreshing(false);
                        }
                    }
                } catch (JSONException e) {
                    stopLoading(state);
                }
            }
        };
        // Offset and limit are sent as strings: page 2 gives offset 20 and limit 20.
        MyHttpManager.getInstance().getUserInspirationSeries(user_id, "" + (page_num - 1) * 20, "20", callBack);
    }


    /**
     * Description: 获取他人的图片
     */
    private void getImageByUserId(final String state) {
        // Loads one page of the owner's pictures. A missing or empty item_list is passed on as
        // null, and a non-zero code undoes the page through stopLoading and shows error_msg.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopLoading(state);
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    String error_msg = jsonObject.getString("error_msg");
                    String data_msg = jsonObject.getString("data");
                    if (error_code == 0) {
                        String newData = "{\"data\": " + data_msg + "}";
                        NewImgCenterBean userImageBean = GsonUtil.jsonToBean(newData, NewImgCenterBean.class);
                        if (userImageBean.getData().getItem_list() == null) {
                            updateViewFromDataImage(null, state);
                        } else {
                            if (userImageBean.getData().getItem_list().size() == 0) {
                                updateViewFromDataImage(null, state);
                            } else {
                                updateViewFromDataImage(userImageBean.getData().getItem_list(), state);
                            }
                        }
                    } else {
                        stopLoading(state);
                        ToastUtils.showCenter(activity, error_msg);
                    }
                } catch (JSONException e) {
                    stopLoading(state);
                }
            }
        };
        MyHttpManager.getInstance().getImageByUserId(user_id, "" + (page_num - 1) * 20, "20", callBack);
    }


    /**
     * Loads one page of the owner's subscribed tags, with the same response handling as
     * getImageByUserId, ending in updateViewFromDataSub.
     */
    private void getSubscribeTypeByUserId(final String state) {
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopLoading(state);
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    String error_msg = jsonObject.getString("error_msg");
                    String data_msg = jsonObject.getString("data");
                    if (error_code == 0) {
                        String newData = "{\"data\": " + data_msg + "}";
                        UserSubscribeTypeBean subscribeTypeBean = GsonUtil.jsonToBean(newData, UserSubscribeTypeBean.class);
                        if (subscribeTypeBean.getData().getTag_list() == null) {
                            updateViewFromDataSub(null, state);
                        } else {
                            if (subscribeTypeBean.getData().getTag_list().size() == 0) {
                                updateViewFromDataSub(null, state);
                            } else {
                                updateViewFromDataSub(subscribeTypeBean.getData().getTag_list(), state);
                            }
                        }
                    } else {
                        stopLoading(state);
                        ToastUtils.showCenter(activity, error_msg);
                    }
                } catch (JSONException e) {
                    stopLoading(state);
                }
            }
        };
        MyHttpManager.getInstance().getSubscribeTypeByUserId(user_id, "" + (page_num - 1) * 20, "20", callBack);
    }

    //收藏接口获取数据
    private void getCollectionInsByUserId(final String state) {
        // Loads one page of the albums the owner has collected, with the same handling, ending in
        // updateViewFromDataCol.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopLoading(state);
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    String error_msg = jsonObject.getString("error_msg");
                    String data_msg = jsonObject.getString("data");
                    if (error_code == 0) {
                        String newData = "{\"data\": " + data_msg + "}";
                        UserCollectionInsBean collectionInsBean = GsonUtil.jsonToBean(newData, UserCollectionInsBean.class);
                        if (collectionInsBean.getData().getAlbum_list() == null) {
                            updateViewFromDataCol(null, state);
                        } else {
                            if (collectionInsBean.getData().getAlbum_list().size() == 0) {
                                updateViewFromDataCol(null, state);
                            } else {
                                updateViewFromDataCol(collectionInsBean.getData().getAlbum_list(), state);
                            }
                        }
                    } else {
                        stopLoading(state);
                        ToastUtils.showCenter(activity, error_msg);
                    }
                } catch (JSONException e) {
                    stopLoading(state);
                }
            }
        };
        MyHttpManager.getInstance().getCollectionInsByUserId(user_id, "" + (page_num - 1) * 20, "20", callBack);
    }

    // 添加收藏
    private void addShouCang(final String mAlbumId) {
        // Sends the collect request for an album through MyHttpManager.addDingYue. Success writes
        // is_collected 1 into row shouPosition, so later binds keep the label the tap already
        // showed; every outcome reopens ifClickShouCang.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showCenter(activity, "收藏失败！");
                ifClickShouCang = true;
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    jsonObject.getString("error_msg");
                    jsonObject.getString("data");
                    if (error_code == 0) {
                        ToastUtils.showCenter(activity, "收藏成功！");
                        mListDataCol.get(shouPosition).getAlbum_info().setIs_collected("1");
                        ifClickShouCang = true;
                    } else {
                        ToastUtils.showCenter(activity, "收藏失败！");
                        ifClickShouCang = true;
                    }
                } catch (JSONException e) {
                    ToastUtils.showCenter(activity, "收藏失败！");
                    ifClickShouCang = true;
                }
            }

        };
        MyHttpManager.getInstance().addDingYue(mAlbumId, callBack);
    }

    // 取消收藏
    private void removeShouCang(final String mAlbumId) {
        // Success writes is_collected 0 into row shouPosition; every outcome, including a network
        // or parse error, reopens ifClickShouCang.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showCenter(activity, "取消收藏失败！");
                ifClickShouCang = true;
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    jsonObject.getString("error_msg");
                    jsonObject.getString("data");
                    if (error_code == 0) {
                        ToastUtils.showCenter(activity, "取消收藏成功！");
                        mListDataCol.get(shouPosition).getAlbum_info().setIs_collected("0");
                        ifClickShouCang = true;
                    } else {
                        ToastUtils.showCenter(activity, "取消收藏失败！");
                        ifClickShouCang = true;
                    }
                } catch (JSONException e) {
                    ToastUtils.showCenter(activity, "取消收藏失败！");
                    ifClickShouCang = true;
                }
            }

        };
        MyHttpManager.getInstance().removeDingYue(mAlbumId, callBack);
    }

    // 添加订阅
    private void addDingYue(final String tag_id) {
        // Subscribes to a tag. Success writes is_subscribed 1 into row dingPosition, and every
        // outcome reopens ifClickDingYue.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showCenter(activity, "订阅失败！");
                ifClickDingYue = true;
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    jsonObject.getString("error_msg");
                    jsonObject.getString("data");
                    if (error_code == 0) {
                        ToastUtils.showCenter(activity, "订阅成功！");
                        mListDataSub.get(dingPosition).getTag_info().setIs_subscribed("1");
                        ifClickDingYue = true;
                    } else {
                        ToastUtils.showCenter(activity, "订阅失败！");
                        ifClickDingYue = true;
                    }
                } catch (JSONException e) {
                    ToastUtils.showCenter(activity, "订阅失败！");
                    ifClickDingYue = true;
                }
            }

        };
        MyHttpManager.getInstance().addTagDingYue(tag_id, callBack);
    }

    //取消订阅
    private void removeDingYue(final String tag_id) {
        // Unsubscribes from a tag. Success writes is_subscribed 0 into row dingPosition, and every
        // outcome reopens ifClickDingYue.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ifClickDingYue = true;
                ToastUtils.showCenter(activity, "取消订阅失败！");
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    jsonObject.getString("error_msg");
                    jsonObject.getString("data");
                    if (error_code == 0) {
                        ToastUtils.showCenter(activity, "取消订阅成功！");
                        mListDataSub.get(dingPosition).getTag_info().setIs_subscribed("0");
                        ifClickDingYue = true;
                    } else {
                        ToastUtils.showCenter(activity, "取消订阅失败！");
                        ifClickDingYue = true;
                    }
                } catch (JSONException e) {
                    ToastUtils.showCenter(activity, "取消订阅失败！");
                    ifClickDingYue = true;
                }
            }

        };
        MyHttpManager.getInstance().removeTagDingYue(tag_id, callBack);
    }

    // 关注
    private void getGuanZhu() {
        // Follows user_id. Success shows 已关注 and sets the cached relation to 1, so the next tap on
        // the button unfollows; a non-zero code shows the server's error_msg, and a parse error is
        // silent.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (guanzhuTag == 1) ToastUtils.showCenter(activity, "关注失败");
                else if (guanzhuTag == 2) ToastUtils.showCenter(activity, "取消关注失败");
                else if (guanzhuTag == 3) ToastUtils.showCenter(activity, "取消关注失败");
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    String error_msg = jsonObject.getString("error_msg");
                    jsonObject.getString("data");

                    if (error_code == 0) {
                        ToastUtils.showCenter(activity, "关注成功");
                        userCenterInfoBean.getData().getUser_info().setRelation("1");
                        tv_center_guanzhu_click.setTextColor(UIUtils.getColor(R.color.bg_8f8f8f));
                        tv_center_guanzhu_click.setText("已关注");
                    } else ToastUtils.showCenter(activity, error_msg);
                } catch (JSONException e) {
                }
            }

        };
        // Set before sending, so the error callback above shows its follow text.
        guanzhuTag = 1;
        MyHttpManager.getInstance().goGuanZhu(user_id, callBack);
    }

    //取消关注
    private void getQuXiao() {
        // Unfollows user_id. Success shows + 关注 and sets the cached relation to 0, also coming
        // from mutual follow (2), so the next tap follows again.
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showCenter(activity, getString(R.string.userinfo_get_error));
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    String error_msg = jsonObject.getString("error_msg");
                    jsonObject.getString("data");
                    if (error_code == 0) {
                        ToastUtils.showCenter(activity, "取消关注成功");
                        tv_center_guanzhu_click.setTextColor(UIUtils.getColor(R.color.bg_f57073));
                        tv_center_guanzhu_click.setText("+ 关注");
                        userCenterInfoBean.getData().getUser_info().setRelation("0");
                    } else ToastUtils.showCenter(activity, error_msg);
                } catch (JSONException e) {
                }

            }

        };
        MyHttpManager.getInstance().goQuXiaoGuanZhu(user_id, callBack);
    }


    // 灵感菜单刷新
    private void updateViewFromData(List<NewInspirationalBean.DataBean.AlbumListBean> listData, String state) {
        // Applies an album page. A refresh replaces mListData; when it brings nothing, the list
        // was just cleared, so the footer text becomes 暂无内容, page_num goes back to 1 and the
        // footer shows THE_END. A load-more appends and tells the adapter which rows were added;
        // an empty page lowers page_num again and shows THE_END, with 已经到底啦 when earlier pages
        // loaded rows.
        switch (state) {
            case "refresh":
                mListData.clear();
                if (listData != null && listData.size() > 0) {
                    mListData.addAll(listData);
                } else {
                    if (mListData.size() == 0) {
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("暂无内容");
                    } else {
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("已经到底啦");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.VISIBLE);
                    }
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    page_num = 1;
                    mListData.clear();
                }
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setRefreshing(false);
                break;
            case "loadmore":
                if (listData != null && listData.size() > 0) {
                    // Example: 20 rows shown and 20 arrive; position is 20, and notifyItem covers
                    // the new rows from there.
                    position = mListData.size();
                    mListData.addAll(listData);
                    mAdapter.notifyItem(position, mListData, listData);
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    if (mListData.size() == 0) {
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("暂无内容");
                    } else {
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("已经到底啦");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.VISIBLE);
                    }
                    // Example: a load-more for page 3 finds nothing, so page_num returns to 2 and
                    // a later load-more asks for page 3 again.
                    page_num--;
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                break;
        }
    }

    // 上传图片菜单刷新
    private void updateViewFromDataImage(List<NewImgCenterBean.DataBean.ItemListBean> listData, String state) {
        // Picture counterpart of updateViewFromData. It also keeps itemList in step. When nothing
        // is loaded, it shows the picture empty layout and hides the footer's end text; when
        // earlier pages loaded rows, it hides the empty layouts and shows the end text with its
        // two side lines.
        switch (state) {
            case "refresh":
                mListDataImage.clear();
                itemList.clear();
                if (listData != null && listData.size() > 0) {
                    mListDataImage.addAll(listData);
                    for (int i = 0; i < listData.size(); i++) {
                        itemList.add(listData.get(i).getItem_info().getItem_id());
                    }
                } else {
                    if (mListDataImage.size() == 0) {
                        rl_center_col_kong.setVisibility(View.GONE);
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                        rl_center_image_kong.setVisibility(View.VISIBLE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("暂无内容");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.GONE);
                    } else {
                        rl_center_col_kong.setVisibility(View.GONE);
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                        rl_center_image_kong.setVisibility(View.GONE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("已经到底啦");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.VISIBLE);
                    }
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    page_num = 1;
                    mListDataImage.clear();
                }
                mAdapterImage.notifyDataSetChanged();
                mRecyclerView.setRefreshing(false);
                break;
            case "loadmore":
                if (listData != null && listData.size() > 0) {
                    position = mListDataImage.size();
                    mListDataImage.addAll(listData);
                    mAdapterImage.notifyItem(position, mListDataImage, listData);
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    for (int i = 0; i < listData.size(); i++) {
                        itemList.add(listData.get(i).getItem_info().getItem_id());
                    }

                } else {
                    if (mListDataImage.size() == 0) {
                        rl_center_col_kong.setVisibility(View.GONE);
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                        rl_center_image_kong.setVisibility(View.VISIBLE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("暂无内容");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.GONE);
                    } else {
                        rl_center_col_kong.setVisibility(View.GONE);
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                        rl_center_image_kong.setVisibility(View.GONE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("已经到底啦");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.VISIBLE);
                    }
                    page_num--;
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                break;
        }

    }

    /**
     * Subscription counterpart, with rl_center_dingyue_kong as the empty layout; otherwise the
     * same steps as the picture counterpart, without itemList.
     */
    private void updateViewFromDataSub(List<UserSubscribeTypeBean.DataBean.TagListBean> listData, String state) {
        switch (state) {
            case "refresh":
                mListDataSub.clear();
                if (listData != null && listData.size() > 0) {
                    mListDataSub.addAll(listData);
                } else {
                    if (mListDataSub.size() == 0) {
                        //空布局
                        rl_center_col_kong.setVisibility(View.GONE);
                        rl_center_dingyue_kong.setVisibility(View.VISIBLE);
                        rl_center_image_kong.setVisibility(View.GONE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("暂无内容");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.GONE);
                    } else {
                        rl_center_col_kong.setVisibility(View.GONE);
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                        rl_center_image_kong.setVisibility(View.GONE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("已经到底啦");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.VISIBLE);
                    }
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    page_num = 1;
                    mListDataSub.clear();
                }
                mAdapterSub.notifyDataSetChanged();
                mRecyclerView.setRefreshing(false);   //刷新停止
                break;

            case "loadmore":
                if (listData != null && listData.size() > 0) {
                    position = mListDataSub.size();
                    mListDataSub.addAll(listData);
                    mAdapterSub.notifyItem(position, mListDataSub, listData);
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    if (mListDataSub.size() == 0) {
                        //空布局
                        rl_center_col_kong.setVisibility(View.GONE);
                        rl_center_dingyue_kong.setVisibility(View.VISIBLE);
                        rl_center_image_kong.setVisibility(View.GONE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("暂无内容");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.GONE);
                    } else {
                        rl_center_col_kong.setVisibility(View.GONE);
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                        rl_center_image_kong.setVisibility(View.GONE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("已经到底啦");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.VISIBLE);
                    }

                    page_num--;
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                break;
        }
    }

    /**
     * Collection counterpart, with rl_center_col_kong as the empty layout.
     */
    private void updateViewFromDataCol(List<UserCollectionInsBean.DataBean.AlbumListBean> listData, String state) {
        switch (state) {
            case "refresh":
                mListDataCol.clear();
                if (listData != null && listData.size() > 0) {
                    mListDataCol.addAll(listData);
                } else {
                    if (mListDataCol.size() == 0) {
                        //空布局
                        rl_center_col_kong.setVisibility(View.VISIBLE);
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                        rl_center_image_kong.setVisibility(View.GONE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("暂无内容");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.GONE);
                    } else {
                        rl_center_col_kong.setVisibility(View.GONE);
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                        rl_center_image_kong.setVisibility(View.GONE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("已经到底啦");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.VISIBLE);
                    }
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    page_num = 1;
                    mListDataCol.clear();
                }
                mAdapterCol.notifyDataSetChanged();
                mRecyclerView.setRefreshing(false);   //刷新停止
                break;
            case "loadmore":
                if (listData != null && listData.size() > 0) {
                    position = mListDataCol.size();
                    mListDataCol.addAll(listData);
                    mAdapterCol.notifyItem(position, mListDataCol, listData);
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    if (mListDataCol.size() == 0) {
                        //空布局
                        rl_center_col_kong.setVisibility(View.VISIBLE);
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                        rl_center_image_kong.setVisibility(View.GONE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("暂无内容");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.GONE);
                    } else {
                        rl_center_col_kong.setVisibility(View.GONE);
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                        rl_center_image_kong.setVisibility(View.GONE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("已经到底啦");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.VISIBLE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.VISIBLE);
                    }
                    page_num--;
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                break;
        }
    }

    //友盟
    @Override
    public void onResume() {
        // Logs page 个人主页 as started and sends a screen view with that name; onPause ends the same
        // page, so the two names must match.
        super.onResume();
        MobclickAgent.onPageStart("个人主页");
        Tracker t = HomeChartApplication.getInstance().getDefaultTracker();
        t.setScreenName("个人主页");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * BackMessage callback: reloads the unread-message count.
     */
    @Override
    public void clickBackMessage() {
        getUnReaderMsg();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人主页");
    }

    private void changeUnReaderMsg(String num) {
    }

    /**
     * Request codes: 0 with result 1 reloads the profile; 2 reloads the unread count; 3 with
     * result 0, after the login started by the follow button or after the album edit screen,
     * re-reads the login flag and reloads the profile and the list; 5 with result 5 opens the
     * returned item's detail screen; 6 sets sort to dingyue and refreshes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 1) {
            if (!TextUtils.isEmpty(user_id)) {
                getUserInfo();
            }
        } else if (requestCode == 2) {
            if (!TextUtils.isEmpty(user_id)) {
                getUnReaderMsg();
            }
        } else if (resultCode == 0 && requestCode == 3) {
            loginStatus = SharedPreferencesUtils.readBoolean("login_status");
            getUserInfo();
            onRefresh();
        } else if (requestCode == 5 && resultCode == 5) {
            // data must be non-null for this pair of codes, since the returned item_id is read
            // from it.
            String item_id = data.getStringExtra("item_id");
            List<String> item_id_list = new ArrayList<>();
            item_id_list.add(item_id);
            Intent intentPic = new Intent(activity, Photo_linggan_detailActivity.class);
            intentPic.putExtra("item_id", item_id);
            startActivity(intentPic);

            ClassConstant.HomeStatus.IMAGE_STATUS = 1;
        } else if (requestCode == 6) {
            //切换到订阅列表并刷新
            sort = "dingyue";
            onRefresh();
        }

    }

    //加入灵感辑后弹出提示，点击进入灵感辑详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inspirationJoinEventBus(final EventBusJoinInspirationFenBean joinFenBean) {
        // Runs on the main thread. Only a fully filled event (album id, name, cover and show type
        // all non-empty) with page_stat 4 builds the toast showing the cover and the album name;
        // tapping it logs event shijian88, opens the album and then queues message 9, which
        // cancels the toast.
        if (!TextUtils.isEmpty(joinFenBean.getAlbum_id()) && !TextUtils.isEmpty(joinFenBean.getAlbum_name())
                && !TextUtils.isEmpty(joinFenBean.getImg0()) && !TextUtils.isEmpty(joinFenBean.getShow_type())) {
            if (joinFenBean.getPage_stat() == 4) {
                toastUtils = new ToastUtils(activity, joinFenBean.getImg0(), joinFenBean.getAlbum_name(), new ToastInterface() {
                    @Override
                    public void clickToast() {
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("evenname", "灵感辑－图片");
                        eventMap.put("even", "我的－灵感辑－图片");
                        MobclickAgent.onEvent(activity, "shijian88", eventMap);
                        Tracker mTracker = HomeChartApplication.getInstance().getDefaultTracker();
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("我的－灵感辑－图片")
                                .setAction("灵感辑－图片")
                                .build());
                        //跳转灵感详情
                        openAlbum(joinFenBean.getAlbum_id());
                        // Message 9 is sent only after the album screen has been started.
                        Message message = new Message();
                        message.what = 9;
                        mHandler.sendMessage(message);
                    }
                });
                toastUtils.show();
            }

        }
    }

    //删除灵感辑后通知界面更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMyUi(EventBusDeletaCollectionIns deletaCollectionIns) {
        // A deletion event queues message 7 on mHandler, which reloads the unread count and the
        // profile counters; any other event does nothing.
        if (deletaCollectionIns.isDelete()) {
            Message message = new Message();
            message.what = 7;
            mHandler.sendMessage(message);
        }
    }

    /** An album's detail: this version's FindIdeaDetailActivity (extra album_id). */
    private void openAlbum(String albumId) {
        // Every album tap in this fragment ends here, passing only album_id.
        Intent intentAlbum = new Intent(activity, FindIdeaDetailActivity.class);
        intentAlbum.putExtra("album_id", albumId);
        startActivity(intentAlbum);
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscriber registered in onAttach, before the superclass teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers for inspirationJoinEventBus and changeMyUi. EventBus throws if this object is
        // already registered, so onAttach and onDestroy must stay paired.
        EventBus.getDefault().register(this);
    }

    //分享
    private void sharedItemOpen(SHARE_MEDIA share_media) {
        // A profile share uses the avatar as thumbnail, a picture share the picture, under the
        // title set when the share popup was opened.
        boolean profile = isProfileShare();
        // A picture share reads mListDataImage at longPosition, so that index must still be in the
        // list when a platform is tapped; a profile share needs userCenterInfoBean.
        UMImage image = new UMImage(activity, profile
                ? userCenterInfoBean.getData().getUser_info().getAvatar().getBig()
                : mListDataImage.get(longPosition).getItem_info().getImage().getImg1());
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // Profile shares link the user's page built from user_id; picture shares use the shareUrl
        // set by the bubble action.
        UMWeb web = new UMWeb(profile ? "http://h5.share-site.example/user/" + user_id : shareUrl);
        web.setTitle(shareTitle);
        web.setThumb(image);  //缩略图
        String desi = "装修看图用家图APP";
        // A description over 160 characters would be cut to 160 plus an ellipsis; the fixed text
        // here is far shorter.
        if (desi.length() > 160) {
            desi = desi.substring(0, 160) + "...";
        }
        web.setDescription(desi);
        // The platform, the web card and umShareListener go to the share SDK in one chain, and the
        // result comes back through umShareListener.
        new ShareAction(activity)
                .setPlatform(share_media)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Popup callbacks: each of the four sends the current share through sharedItemOpen with its
     * own platform.
     */
    @Override
    public void onClickWeiXin() {
        sharedItemOpen(SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void onClickPYQ() {
        sharedItemOpen(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @Override
    public void onClickWeiBo() {
        sharedItemOpen(SHARE_MEDIA.SINA);
    }

    @Override
    public void onClickQQ() {
        sharedItemOpen(SHARE_MEDIA.QQ);
    }

    //更多处理
    //获取储存权限
    private void requestPermission() {
        //6.0以上手机动态获取sd卡权限
        if(Build.VERSION.SDK_INT>=23){
            // On API 23 and up, storage access is asked for at run time: with both permissions
            // held, the picture is saved at once; otherwise EasyPermissions asks with the
            // rationale text and request code 10. Below 23 no run-time request is made and the
            // save runs directly.
            String[] mPermissionList = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if(EasyPermissions.hasPermissions(activity, mPermissionList)){
                saveShareImage();
            }else {
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限",10, mPermissionList);
            }
        }else {
            saveShareImage();
        }

    }

    //保存图片并记录保存路径
    private void saveShareImage() {
        // Without a picture to share (the profile) the share goes out without a file. The load is
        // asynchronous, so the share starts once onResourceReady has set storeSharePath.
        if (longPosition >= mListDataImage.size() || isProfileShare()) {
            startSystemShare();
            return;
        }
        // The picture is loaded again, independent of any long-press save, and the share starts
        // only from onResourceReady; if the load never completes, no share starts.
        Glide.with(activity).load(mListDataImage.get(longPosition).getItem_info().getImage().getImg1())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        //resource获得了bitmap
                        BitmapDrawable bit = (BitmapDrawable) resource;
                        Bitmap bitmap = bit.getBitmap();
                        storeSharePath = ImgUtils.saveImageToGalleryPath(activity, bitmap);
                        startSystemShare();
                    }

                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions hands the answer to onPermissionsGranted / onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(List<String> perms) {
        // Both storage permissions granted: saves the picture and then shares it.
        saveShareImage();
    }

    @Override
    public void onPermissionsDenied(List<String> perms) {
        // Shares without a new save; startSystemShare attaches whatever storeSharePath already
        // holds, such as a file saved by an earlier long press, or no file at all.
        ToastUtils.showCenter(activity, "您没有授权该权限，请在设置中打开授权");
        startSystemShare();
    }

    @Override
    public void OnGengduo() {
        // The share starts from saveShareImage once the picture is saved, or at once when there
        // is none or the permission is denied.
        requestPermission();
    }

    private void startSystemShare() {
        Uri imageUri = null;
        if (!TextUtils.isEmpty(storeSharePath)) {
            imageUri = Uri.fromFile(new File(storeSharePath));
        }
        new Share2.Builder(activity)
                .setContentType("image/*")
                .setShareFileUri(imageUri)
                .setTextContent(shareContent)
                .setTitle(shareContent)
                .build()
                .shareBySystem();
    }

}
