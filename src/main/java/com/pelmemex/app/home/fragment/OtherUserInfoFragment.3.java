package com.pelmemex.app.home.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.permission.EasyPermissions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.analytics.HitBuilders;
import com.pelmemex.app.MyApplication;
import com.pelmemex.app.R;
import com.pelmemex.app.commont.ClassConstant;
import com.pelmemex.app.commont.PublicUtils;
import com.pelmemex.app.home.activity.JuBaoActivity;
import com.pelmemex.app.home.activity.LoginActivity;
import com.pelmemex.app.home.base.BaseFragment;
import com.pelmemex.app.home.bean.userimage.NewImgCenterBean;
import com.pelmemex.app.home.bean.userimage.UserCollectionInsBean;
import com.pelmemex.app.home.bean.userimage.UserSubscribeTypeBean;
import com.pelmemex.app.home.recyclerholder.LoadMoreFooterView;
import com.pelmemex.app.lingganji.common.entity.inspirationlist.NewInspirationalBean;
import com.pelmemex.app.lingganji.ui.activity.InspirationEditActivity;
import com.pelmemex.app.lingganji.ui.activity.InspirationSeriesActivity;
import com.pelmemex.app.myview.RoundImageView;
import com.pelmemex.app.myview.SharePopPublic;
import com.pelmemex.app.recyclerlibrary.adapter.MultiItemCommonAdapter;
import com.pelmemex.app.recyclerlibrary.holder.BaseViewHolder;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnLoadMoreListener;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnRefreshListener;
import com.pelmemex.app.recyclerlibrary.support.MultiItemTypeSupport;
import com.pelmemex.app.upapk.ImgUtils;
import com.pelmemex.app.utils.SharedPreferencesUtils;
import com.pelmemex.app.utils.StringUtils;
import com.pelmemex.app.utils.UIUtils;
import com.pelmemex.app.utils.glide.GlideImgManager;
import com.pelmemex.app.utils.glide.GlideRoundTransform;
import com.pelmemex.app.utils.imageloader.ImageUtils;
import com.umeng.analytics.MobclickAgent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.samthompson.bubbleactions.BubbleActions;
import me.samthompson.bubbleactions.Callback;

/**
 * Profile screen for one user, with four tabs: albums, pictures, subscriptions and collected
 * albums, each backed by its own list and adapter. Instances are created with a FragmentManager
 * argument, which is why the ValidFragment lint check is suppressed. The framework re-creates
 * fragments only through a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, SharePopPublic.ClickInter, NewMessagesFragment.BackMessage, OnRefreshListener, EasyPermissions.PermissionCallbacks {

    private LoadMoreFooterView mLoadMoreFooterView;

    /**
     * There is one adapter per tab, each bound to the matching list field below; they are swapped
     * on the same recycler view.
     */
    private MultiItemCommonAdapter<NewInspirationalBean.DataBean.AlbumListBean> mAdapter;
    private MultiItemCommonAdapter<NewImgCenterBean.DataBean.ItemListBean> mAdapterImage;
    private MultiItemCommonAdapter<UserSubscribeTypeBean.DataBean.TagListBean> mAdapterSub;
    private MultiItemCommonAdapter<UserCollectionInsBean.DataBean.AlbumListBean> mAdapterCol;

    //    灵感集标签分割字符串*
    private List<String> listTag = new ArrayList<String>();
    // 宽高*
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private int widthPic;
    private int widthImage;
    private TabLayout tl_tab;

    //是否点击*
    private boolean ifClickShouCang = true;
    private boolean ifClickDingYue = true;
    // header头标*
    private View headerView;
    private boolean loginStatus;
    // 用户id*
    private String user_id;
    //订阅收藏位置*
    private int shouPosition;
    private int dingPosition;
    //主页图片详情id集合*
    private List<String> itemList = new ArrayList<>();
    //长按图片位置*
    private int longPosition = 0;

    //灵感集*
    private List<NewInspirationalBean.DataBean.AlbumListBean> mListData = new ArrayList<>();
    // 图片*
    private List<NewImgCenterBean.DataBean.ItemListBean> mListDataImage = new ArrayList<>();
    //订阅*
    private List<UserSubscribeTypeBean.DataBean.TagListBean> mListDataSub = new ArrayList<>();
    //收藏*
    private List<UserCollectionInsBean.DataBean.AlbumListBean> mListDataCol = new ArrayList<>();

    private HRecyclerView mRecyclerView;

    /**
     * mUserId is compared with each album owner's user_id to choose between Edit and Collect.
     */
    private String mUserId;
    private SharePopPublic homeSharedPopWinPublic;
    //保存图片*
    private String storeSharePath;
    // 分享url链接*
    private String shareUrl;
    //分享标题*
    private String shareTitle;
    //分享内容*
    private String shareContent;

    private int position;

    /**
     * Sets up tabs, sizes and the four adapters, then attaches the album adapter and starts the
     * first load. tl_tab, mRecyclerView and headerView must already be assigned when this runs.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // A two-column vertical staggered layout, built here but not attached in this method.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // A one-column grid, which is the layout the list starts with.
        gridLayoutManager = new GridLayoutManager(activity, 1);

        // If the screen were 1080 px, font_3 9 px and font_1 3 px, this would be (1071 / 2) - 3 =
        // 535 - 3 = 532 px, since integer division drops the half pixel.
        widthPic = (PublicUtils.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_3)) / 2 - UIUtils.getDimens(R.dimen.font_1);
        // Half of the screen width left after the font_24 margin. With 1080 px and 24 px this
        // gives 528 px, which sets the width of every picture in the image tab.
        widthImage = (PublicUtils.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_24)) / 2;

        //Tab底部横线*
        tl_tab.setTabMode(TabLayout.MODE_FIXED);
        tl_tab.setSelectedTabIndicatorHeight(UIUtils.getDimens(R.dimen.font_3));//选项卡底部指示器的高度.0dp会导致指示器不显示
        tl_tab.setSelectedTabIndicatorColor(UIUtils.getColor(R.color.bg_e79056));

        // Tabs are added in index order: 0 album collections, 1 pictures, 2 subscriptions, 3
        // collected albums. Inserting or moving a tab shifts these indices.
        tl_tab.addTab(tl_tab.newTab().setText("灵感辑"));
        tl_tab.addTab(tl_tab.newTab().setText("图片"));
        tl_tab.addTab(tl_tab.newTab().setText("订阅"));
        tl_tab.addTab(tl_tab.newTab().setText("收藏"));

        // Must run after the four tabs are added.
        PublicUtils.setIndicator(tl_tab, UIUtils.getDimens(R.dimen.font_6), UIUtils.getDimens(R.dimen.font_6));//设置tab下划线的左右间距

        //获取用户信息，未读消息*
        getUserInfo();
        getUnReaderMsg();

        /***收藏（分左右布局）*****/
        MultiItemTypeSupport<UserCollectionInsBean.DataBean.AlbumListBean> supportCol = new MultiItemTypeSupport<UserCollectionInsBean.DataBean.AlbumListBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return itemType == 0 ? R.layout.item_user_center_col_left : R.layout.item_user_center_col_right;
            }

            @Override
            public int getItemViewType(int position, UserCollectionInsBean.DataBean.AlbumListBean albumListBean) {
                // Even positions use the left layout and odd positions the right one, giving two
                // alternating columns.
                return position % 2 == 0 ? 0 : 1;
            }

        };


        mAdapterCol = new MultiItemCommonAdapter<UserCollectionInsBean.DataBean.AlbumListBean>(activity, mListDataCol, supportCol) {
            @Override
            public void convert(final BaseViewHolder holder, final int position) {

                // The avatar of the album owner, not of the profile being shown.
                ImageUtils.displayRoundImage(mListDataCol.get(position).getUser_info().getAvatar().getThumb(), (RoundImageView) holder.getView(R.id.riv_header));
                //显示收藏按钮*
                holder.getView(R.id.tv_shoucang).setVisibility(View.VISIBLE);

                //动态设置图片宽高*
                int colWidth = (PublicUtils.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_45)) / 2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.iv_shoucang_image).getLayoutParams();
                layoutParams.width = colWidth;
                layoutParams.height = colWidth;
                holder.getView(R.id.iv_shoucang_image).setLayoutParams(layoutParams);

                //加载图片*
                if (TextUtils.isEmpty(mListDataCol.get(position).getAlbum_info().getCover_image().getImg0())) {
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
                    @Override
                    public void onClick(View v) {
                        // The same "shijian88" event is sent from three places: the
                        // collected-album image, the picture header and the album card.
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("evenname", "灵感辑－图片");
                        map4.put("even", "我的－灵感辑－图片");
                        MobclickAgent.onEvent(activity, "shijian88", map4);
                        MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－灵感辑－图片").setAction("灵感辑－图片").build());

                        // Detail screens are placed in R.id.id_main through the child fragment
                        // manager and put on the back stack, so Back returns to this fragment.
                        NewInspirationDetailsment newInspirationDetailsment = new NewInspirationDetailsment(getChildFragmentManager());

                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", user_id);
                        bundle.putBoolean("ifHideEdit", true);
                        bundle.putString("show_type", mListDataCol.get(position).getAlbum_info().getShow_type());
                        bundle.putString("album_id", mListDataCol.get(position).getAlbum_info().getAlbum_id());
                        newInspirationDetailsment.setArguments(bundle);

                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.id_main, newInspirationDetailsment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });

                //编辑／收藏灵感集*
                holder.getView(R.id.tv_shoucang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //编辑灵感集*
                        if (mUserId.equals(mListDataCol.get(position).getUser_info().getUser_id())) {
                            Intent intent = new Intent(activity, InspirationEditActivity.class);
                            intent.putExtra("userid", user_id);
                            intent.putExtra("album_id", mListDataCol.get(position).getAlbum_info().getAlbum_id());
                            intent.putExtra("is_public", false);
                            intent.putExtra("show_type", mListDataCol.get(position).getAlbum_info().getShow_type());
                            intent.putExtra("suoding_type", mListDataCol.get(position).getAlbum_info().getIs_collected());
                            intent.putExtra("name", mListDataCol.get(position).getAlbum_info().getAlbum_name());
                            intent.putExtra("description", mListDataCol.get(position).getAlbum_info().getDescription());

                            // Request code 3 marks the return from the album editor.
                            startActivityForResult(intent, 3);
                        }

                        // ifClickShouCang lets only one collect or uncollect request start until
                        // something sets it back to true. shouPosition keeps the row of that
                        // request.
                        if (ifClickShouCang) {
                            ifClickShouCang = false;
                            shouPosition = position;
                            if (!mUserId.equals(mListDataCol.get(position).getUser_info().getUser_id())) {

                                //收藏／取消收藏*
                                if (mListDataCol.get(position).getAlbum_info().getIs_collected().equals("1")) {
                                    //取消收藏*
                                    ((TextView) holder.getView(R.id.tv_shoucang)).setText("＋ 收藏");
                                    ((TextView) holder.getView(R.id.tv_shoucang)).setTextColor(getResources().getColor(R.color.white));
                                    holder.getView(R.id.tv_shoucang).setBackgroundResource(R.drawable.bt_shoucang);
                                    // The button is flipped to its new state before the request is
                                    // sent, so the row shows the result at once.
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
                    @Override
                    public void onClick(View v) {
                        // The avatar opens another instance of this fragment for the album owner,
                        // nested in this fragment's child manager.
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
            @Override
            public int getLayoutId(int itemType) {
                return itemType == 0 ? R.layout.item_user_center_sub_left : itemType == 1 ? R.layout.item_user_center_sub_center : R.layout.item_user_center_sub_right;
            }

            @Override
            public int getItemViewType(int position, UserSubscribeTypeBean.DataBean.TagListBean tagListBean) {
                // Positions cycle through three layouts, left, centre and right, for a
                // three-column grid. For example, position 7 gives 7 % 3 = 1, the centre layout.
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

        mAdapterSub = new MultiItemCommonAdapter<UserSubscribeTypeBean.DataBean.TagListBean>(activity, mListDataSub, supportSub) {
            @Override
            public void convert(final BaseViewHolder holder, final int position) {
                ((TextView) holder.getView(R.id.tv_center_sub_name)).setText(mListDataSub.get(position).getTag_info().getTag_name());

                //动态设置图片宽高*
                int subWidth = (PublicUtils.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_60)) / 3;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.iv_center_sub).getLayoutParams();
                layoutParams.width = subWidth;
                layoutParams.height = subWidth;

                // The overlay is given the same square size as the image it covers.
                RelativeLayout.LayoutParams layoutParamsMeng = (RelativeLayout.LayoutParams) holder.getView(R.id.tv_center_meng_dingyue).getLayoutParams();
                layoutParamsMeng.width = subWidth;
                layoutParamsMeng.height = subWidth;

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
                    @Override
                    public void onClick(View v) {
                        // ifClickDingYue lets only one subscribe or unsubscribe request start
                        // until something sets it back to true. dingPosition keeps the row of that
                        // request.
                        if (ifClickDingYue) {
                            ifClickDingYue = false;
                            dingPosition = position;
                            //订阅／取消订阅*
                            if (mListDataSub.get(position).getTag_info().getIs_subscribed().equals("1")) {
                                //点击取消订阅*
                                ((TextView) holder.getView(R.id.tv_center_sub)).setText("＋ 订阅");
                                ((TextView) holder.getView(R.id.tv_center_sub)).setTextColor(getResources().getColor(R.color.white));
                                // The label flips before removeDingYue runs, so the row changes at
                                // once.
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
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.item_userinfo_image;
            }

            @Override
            public int getItemViewType(int position, NewImgCenterBean.DataBean.ItemListBean dataBean) {
                return 0;
            }
        };

        mAdapterImage = new MultiItemCommonAdapter<NewImgCenterBean.DataBean.ItemListBean>(activity, mListDataImage, supportImage) {
            @Override
            public void convert(final BaseViewHolder holder, final int position) {

                //设置宽高*
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.iv_item_pic).getLayoutParams();
                // Height = width / ratio, so ratio is width over height. For example, a widthImage
                // of 528 px with ratio 1.32 gives 400 px.
                layoutParams.height = (int) (widthImage / mListDataImage.get(position).getItem_info().getImage().getRatio());
                layoutParams.width = widthImage;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                holder.getView(R.id.iv_item_pic).setLayoutParams(layoutParams);

                /****切圆角图片*****/
                RequestOptions myOptions = new RequestOptions()
                        .transform(new GlideRoundTransform(activity, 4));
                // Glide.with receives activity cast to Activity, so activity must be an Activity
                // instance.
                Glide.with((Activity) activity)
                        .load(mListDataImage.get(position).getItem_info().getImage().getImg1())
                        .apply(myOptions)
                        .into(((ImageView) holder.getView(R.id.iv_item_pic)));

                //用户名字*
                String nikeName = mListDataImage.get(position).getUser_info().getNickname();
                ((TextView) holder.getView(R.id.tv_name_pic)).setText(nikeName);


                //标签字符串切割*
                String tag = mListDataImage.get(position).getItem_info().getTag();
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
                bgPic.setShape(GradientDrawable.RECTANGLE);// 设置矩形
                bgPic.setCornerRadius(8);// 设置圆角弧度
                // The colour must be a string Color.parseColor accepts, such as "#RRGGBB";
                // otherwise it throws IllegalArgumentException while binding the row.
                bgPic.setColor(Color.parseColor(mListDataImage.get(position).getItem_info().getImage().getColor()));
                holder.getView(R.id.iv_item_pic).setBackgroundDrawable(bgPic);

                //图片描述*
                String str = mListDataImage.get(position).getItem_info().getDescription();

                /****圆角图片*****/

                RequestOptions myOptions2 = new RequestOptions()
                        .transform(new GlideRoundTransform(activity, 4));
                Glide.with((Activity) activity)
                        .load(mListDataImage.get(position).getUser_info().getAvatar().getBig())
                        .apply(myOptions2)
                        .into((ImageView) holder.getView(R.id.iv_header_pic));

                // The description must be non-null because trim() is called on it. The text is
                // shown as HTML even when the view is hidden.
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
                    @Override
                    public void onClick(View v) {
                        List<String> item_id_list = new ArrayList<>();
                        item_id_list.add(mListDataImage.get(position).getItem_info().getItem_id());
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("evenname", "图片－图片");
                        map4.put("even", "我的－图片－图片");
                        MobclickAgent.onEvent(activity, "shijian96", map4);
                        MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－图片－图片").setAction("图片－图片").build());

                        NewImageDetailsFragment newImageDetailsFragment = new NewImageDetailsFragment(getChildFragmentManager());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("item_id", mListDataImage.get(position).getItem_info().getItem_id());
                        bundle.putInt("position", position);
                        bundle.putString("type", "single");
                        // The cast works because itemList is initialised as an ArrayList, which is
                        // Serializable.
                        bundle.putSerializable("item_id_list", (Serializable) itemList);
                        newImageDetailsFragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.addToBackStack(null).replace(R.id.id_main, newImageDetailsFragment);
                        fragmentTransaction.commit();
                        // commit() only schedules the transaction, so this flag is set before the
                        // new fragment is attached.
                        ClassConstant.HomeStatus.IMAGE_STATUS = 1;
                    }
                });

                //长按*
                holder.getView(R.id.iv_item_pic).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //设置保存图片*
                        Glide.with((Activity) activity).load(mListDataImage.get(position).getItem_info().getImage().getImg1()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // The cast assumes the loaded image decodes to a BitmapDrawable.
                                BitmapDrawable bit = (BitmapDrawable) resource;
                                Bitmap bitmap = bit.getBitmap();
                                // storeSharePath is set only when this load finishes, which can be
                                // after the bubble menu has opened. Each long press overwrites it
                                // with the last load to finish.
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
                                        // The login flag is read again at tap time, so a login
                                        // made after the row was bound is seen here.
                                        loginStatus = SharedPreferencesUtils.readBoolean("login_status");
                                        if (!loginStatus) {
                                            Intent intent = new Intent(activity, LoginActivity.class);
                                            // Request code 1 marks the return from the login
                                            // screen.
                                            startActivityForResult(intent, 1);
                                        } else {
                                            Intent intent = new Intent(activity, InspirationSeriesActivity.class);
                                            intent.putExtra("userid", user_id);
                                            intent.putExtra("tagStr", mListDataImage.get(position).getItem_info().getTag().toString());
                                            intent.putExtra("image_url", mListDataImage.get(position).getItem_info().getImage().getImg1());
                                            intent.putExtra("item_id", mListDataImage.get(position).getItem_info().getItem_id());
                                            intent.putExtra("album_id", mListDataImage.get(position).getAlbum_info().getAlbum_id());
                                            startActivity(intent);

                                        }
                                    }
                                })
                                .addAction("分享", R.drawable.bubble_share, new Callback() {
                                    @Override
                                    public void doAction() {

                                        if (mListData != null) {
                                            // The share link ends with the item id. The content is
                                            // the title followed directly by the link, with no
                                            // separator.
                                            shareUrl = "http://photos.example/photo/" + mListDataImage.get(position).getItem_info().getItem_id();
                                            shareTitle = "「" + mListDataImage.get(position).getUser_info().getNickname() + "」在晒家｜家图APP";
                                            shareContent = shareTitle + shareUrl;
                                            // The popup is anchored at the bottom centre of the
                                            // R.id.id_main view of the hosting activity.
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
                        // Returning false reports the long click as not consumed.
                        return false;
                    }
                });

                holder.getView(R.id.rl_item_inspiration).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //设置保存图片*
                        Glide.with((Activity) activity).load(mListDataImage.get(position).getItem_info().getImage().getImg1()).into(new SimpleTarget<Drawable>() {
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
                                            Intent intent = new Intent(activity, LoginActivity.class);
                                            startActivityForResult(intent, 1);
                                        } else {
                                            Intent intent = new Intent(activity, InspirationSeriesActivity.class);
                                            intent.putExtra("userid", user_id);
                                            intent.putExtra("tagStr", mListDataImage.get(position).getItem_info().getTag().toString());
                                            intent.putExtra("image_url", mListDataImage.get(position).getItem_info().getImage().getImg1());
                                            intent.putExtra("item_id", mListDataImage.get(position).getItem_info().getItem_id());
                                            intent.putExtra("album_id", mListDataImage.get(position).getAlbum_info().getAlbum_id());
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
                    @Override
                    public boolean onLongClick(View v) {
                        //设置保存图片*
                        Glide.with((Activity) activity).load(mListDataImage.get(position).getItem_info().getImage().getImg1()).into(new SimpleTarget<Drawable>() {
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
                                            Intent intent = new Intent(activity, LoginActivity.class);
                                            startActivityForResult(intent, 1);
                                        } else {
                                            Intent intent = new Intent(activity, InspirationSeriesActivity.class);
                                            intent.putExtra("userid", user_id);
                                            intent.putExtra("tagStr", mListDataImage.get(position).getItem_info().getTag().toString());
                                            intent.putExtra("image_url", mListDataImage.get(position).getItem_info().getImage().getImg1());
                                            intent.putExtra("item_id", mListDataImage.get(position).getItem_info().getItem_id());
                                            intent.putExtra("album_id", mListDataImage.get(position).getAlbum_info().getAlbum_id());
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
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("evenname", "灵感辑－图片");
                        map4.put("even", "我的－灵感辑－图片");
                        MobclickAgent.onEvent(activity, "shijian88", map4);
                        MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－灵感辑－图片").setAction("灵感辑－图片").build());

                        NewInspirationDetailsment newInspirationDetailsment = new NewInspirationDetailsment(getChildFragmentManager());
                        Bundle bundle = new Bundle();
                        // Unlike the other album-detail taps, this bundle carries no user_id.
                        bundle.putBoolean("ifHideEdit", true);
                        bundle.putString("show_type", mListDataImage.get(position).getAlbum_info().getShow_type());
                        bundle.putString("album_id", mListDataImage.get(position).getAlbum_info().getAlbum_id());
                        newInspirationDetailsment.setArguments(bundle);

                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.id_main, newInspirationDetailsment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                });
            }
        };
        /***我的灵感辑*****/
        MultiItemTypeSupport<NewInspirationalBean.DataBean.AlbumListBean> support = new MultiItemTypeSupport<NewInspirationalBean.DataBean.AlbumListBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.my_user_info_center_inspirational;
            }

            @Override
            public int getItemViewType(int position, NewInspirationalBean.DataBean.AlbumListBean albumListBean) {
                return 0;
            }

        };

        mAdapter = new MultiItemCommonAdapter<NewInspirationalBean.DataBean.AlbumListBean>(activity, mListData, support) {
            @Override
            public void convert(final BaseViewHolder holder, final int position) {

                //灵感集随机位置*
                int[] leftThree = StringUtils.getSequence(3);
                int one = leftThree[0];
                int two = leftThree[1];
                int three = leftThree[2];
                // The raw list holds boxed Integers, which are cast back to int when read.
                List list = new ArrayList();
                list.add(one);
                list.add(two);
                // Math.random() * 2 truncated to int is 0 or 1, so the index always fits the
                // two-entry list. As a result, the fourth column always repeats the height pattern
                // of the first or the second column, never the third.
                int rightOne = (int) list.get((int) (Math.random() * list.size()));

                //图片宽高*
                int bigWidth = (PublicUtils.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_45)) / 2;
                // This equals (bigWidth - font_5) / 2: two small columns with a font_5 gap fill
                // the width of one big cover. With bigWidth 500 px and font_5 10 px, each small
                // picture is 245 px wide.
                int smallWidth = ((PublicUtils.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_45)) / 2 - UIUtils.getDimens(R.dimen.font_5)) / 2;
                int bigHeight = bigWidth;
                // The two pictures stacked in one column get 3/10 + 7/10 or 5/10 + 5/10 of
                // (bigWidth - font_5). Either pair adds up to that span, so with the font_5 gap
                // between them each column is as tall as the big cover. Multiplying before
                // dividing keeps the integer loss below one pixel per picture. For example, if
                // bigWidth were 500 px and font_5 10 px, the span is 490: smallHeight3 = 147,
                // smallHeight5 = 245, smallHeight7 = 343, and both 147 + 343 and 245 + 245 give
                // 490.
                int smallHeight3 = (bigWidth - UIUtils.getDimens(R.dimen.font_5)) * 3 / 10;
                int smallHeight5 = (bigWidth - UIUtils.getDimens(R.dimen.font_5)) * 5 / 10;
                int smallHeight7 = (bigWidth - UIUtils.getDimens(R.dimen.font_5)) * 7 / 10;

                //灵感集详情*
                holder.getView(R.id.rl_center_inspirational).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map4 = new HashMap<>();
                        map4.put("evenname", "灵感辑－图片");
                        map4.put("even", "我的－灵感辑－图片");
                        MobclickAgent.onEvent(activity, "shijian88", map4);
                        MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－灵感辑－图片").setAction("灵感辑－图片").build());

                        NewInspirationDetailsment newInspirationDetailsment = new NewInspirationDetailsment(getChildFragmentManager());
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", user_id);
                        bundle.putBoolean("ifHideEdit", true);
                        bundle.putString("show_type", mListData.get(position).getAlbum_info().getShow_type());
                        bundle.putString("album_id", mListData.get(position).getAlbum_info().getAlbum_id());
                        newInspirationDetailsment.setArguments(bundle);

                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.id_main, newInspirationDetailsment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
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

                // With a cover image, view1 shows it at full big size, view2 to view4 are hidden,
                // and view5 to view8 form a 2 x 2 block beside it. Without a cover, all eight
                // views are shown as four columns of two small pictures.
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
                    Glide.with((Activity) activity)
                            .load(mListData.get(position).getAlbum_info().getCover_image().getImg0())
                            .apply(myOptions)
                            .into(view1);

                    // In the cover layout the small heights are fixed: 3/10 and 7/10 in the first
                    // column, 7/10 and 3/10 in the second. Each column therefore matches the
                    // cover's height.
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
                        // The list size decides how many of view5 to view8 get real pictures.
                        // Pictures 0 to 3 fill them in order and the rest show bg_ins_img. The
                        // default branch covers four or more pictures; any past the fourth are not
                        // shown here.
                        switch (mListData.get(position).getImage_list().size()) {
                            case 0:
                                view5.setImageResource(R.drawable.bg_ins_img);
                                view6.setImageResource(R.drawable.bg_ins_img);
                                view7.setImageResource(R.drawable.bg_ins_img);
                                view8.setImageResource(R.drawable.bg_ins_img);
                                break;
                            case 1:
                                /****灵感辑中间图片*****/
                                Glide.with((Activity) activity)
                                        .load(mListData.get(position).getImage_list().get(0).getImg1())
                                        .apply(myOptions)
                                        .into(view5);
                                view6.setImageResource(R.drawable.bg_ins_img);
                                view7.setImageResource(R.drawable.bg_ins_img);
                                view8.setImageResource(R.drawable.bg_ins_img);
                                break;
                            case 2:
                                /****灵感辑中间图片*****/
                                Glide.with((Activity) activity)
                                        .load(mListData.get(position).getImage_list().get(0).getImg1())
                                        .apply(myOptions)
                                        .into(view5);
                                Glide.with((Activity) activity)
                                        .load(mListData.get(position).getImage_list().get(1).getImg1())
                                        .apply(myOptions)
                                        .into(view6);
                                view7.setImageResource(R.drawable.bg_ins_img);
                                view8.setImageResource(R.drawable.bg_ins_img);
                                break;
                            case 3:
                                /****灵感辑中间图片*****/
                                Glide.with((Activity) activity)
                                        .load(mListData.get(position).getImage_list().get(0).getImg1())
                                        .apply(myOptions)
                                        .into(view5);
                                Glide.with((Activity) activity)
                                        .load(mListData.get(position).getImage_list().get(1).getImg1())
                                        .apply(myOptions)
                                        .into(view6);
                                Glide.with((Activity) activity)
                                        .load(mListData.get(position).getImage_list().get(2).getImg1())
                                        .apply(myOptions)
                                        .into(view7);
                                view8.setImageResource(R.drawable.bg_ins_img);
                                break;
                            default:
                                /****灵感辑中间图片*****/
                                Glide.with((Activity) activity)
                                        .load(mListData.get(position).getImage_list().get(0).getImg1())
                                        .apply(myOptions)
                                        .into(view5);
                                Glide.with((Activity) activity)
                                        .load(mListData.get(position).getImage_list().get(1).getImg1())
                                        .apply(myOptions)
                                        .into(view6);
                                Glide.with((Activity) activity)
                                        .load(mListData.get(position).getImage_list().get(2).getImg1())
                                        .apply(myOptions)
                                        .into(view7);
                                /****灵感辑中间图片*****/
                                Glide.with((Activity) activity)
                                        .load(mListData.get(position).getImage_list().get(3).getImg1())
                                        .apply(myOptions)
                                        .into(view8);
                                break;
                        }
                    }
                } else {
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

                    // Every view gets the placeholder before any load starts. A slot whose picture
                    // does not exist, including in a recycled row, then shows bg_ins_img instead
                    // of an earlier album's image.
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
                            case 0:
                                switch (mListData.get(position).getImage_list().size()) {
                                    case 0:
                                        layoutParamsPic1.height = smallHeight5;
                                        layoutParamsPic2.height = smallHeight5;
                                        break;
                                    case 1:
                                        /****灵感辑左边图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);

                                        layoutParamsPic1.height = smallHeight5;
                                        layoutParamsPic2.height = smallHeight5;
                                        break;
                                    default:
                                        /****灵感辑左边图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);
                                        /****灵感辑左边图片*****/
                                        Glide.with((Activity) activity)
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
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);

                                        layoutParamsPic1.height = smallHeight3;
                                        layoutParamsPic2.height = smallHeight7;
                                        break;
                                    default:
                                        /****灵感辑左边图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);
                                        /****灵感辑左边图片*****/
                                        Glide.with((Activity) activity)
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
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);

                                        layoutParamsPic1.height = smallHeight7;
                                        layoutParamsPic2.height = smallHeight3;
                                        break;
                                    default:
                                        /****灵感辑左边图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(0).getImg1())
                                                .apply(myOptions)
                                                .into(view1);
                                        /****灵感辑左边图片*****/
                                        Glide.with((Activity) activity)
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
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);

                                        layoutParamsPic3.height = smallHeight5;
                                        layoutParamsPic4.height = smallHeight5;
                                        break;
                                    default:
                                        /****灵感辑中间图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);
                                        /****灵感辑中间图片*****/
                                        Glide.with((Activity) activity)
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
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);

                                        layoutParamsPic3.height = smallHeight3;
                                        layoutParamsPic4.height = smallHeight7;
                                        break;
                                    default:
                                        /****灵感辑中间图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);
                                        /****灵感辑中间图片*****/
                                        Glide.with((Activity) activity)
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
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);

                                        layoutParamsPic3.height = smallHeight7;
                                        layoutParamsPic4.height = smallHeight3;
                                        break;
                                    default:
                                        /****灵感辑中间图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(2).getImg1())
                                                .apply(myOptions)
                                                .into(view3);
                                        /****灵感辑中间图片*****/
                                        Glide.with((Activity) activity)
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
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);

                                        layoutParamsPic5.height = smallHeight5;
                                        layoutParamsPic6.height = smallHeight5;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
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
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);

                                        layoutParamsPic5.height = smallHeight3;
                                        layoutParamsPic6.height = smallHeight7;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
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
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);

                                        layoutParamsPic5.height = smallHeight7;
                                        layoutParamsPic6.height = smallHeight3;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(4).getImg1())
                                                .apply(myOptions)
                                                .into(view5);
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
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
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);

                                        layoutParamsPic7.height = smallHeight5;
                                        layoutParamsPic8.height = smallHeight5;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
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
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);

                                        layoutParamsPic7.height = smallHeight3;
                                        layoutParamsPic8.height = smallHeight7;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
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
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);

                                        layoutParamsPic7.height = smallHeight7;
                                        layoutParamsPic8.height = smallHeight3;
                                        break;
                                    default:
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
                                                .load(mListData.get(position).getImage_list().get(6).getImg1())
                                                .apply(myOptions)
                                                .into(view7);
                                        /****灵感辑右边图片*****/
                                        Glide.with((Activity) activity)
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
                    holder.getView(R.id.iv_center_inspirational_suoding).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_center_inspirational_suoding).setVisibility(View.GONE);
                }

                //是否分享*
                if (mListData.get(position).getAlbum_info().getIs_public().equals("1")) {
                    holder.getView(R.id.iv_center_inspirational_public).setVisibility(View.VISIBLE);
                    // A public album gets icon_gongxiang when Activity_state is "1" and
                    // icon_gongxiang_hui otherwise.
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

        // The footer view must be cast to LoadMoreFooterView.
        mLoadMoreFooterView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // With no item animator, notify calls redraw rows in place without the default change
        // animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // The header is added before the adapter is set.
        mRecyclerView.addHeaderView(headerView);
        // Only the album adapter is attached at start, which matches tab 0. The image,
        // subscription and collection adapters are built above but not attached in this method.
        mRecyclerView.setAdapter(mAdapter);
        // The first load runs last, after all adapters, listeners and the header are in place.
        onRefresh();
    }
}
