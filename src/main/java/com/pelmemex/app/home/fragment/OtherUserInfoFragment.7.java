package com.pelmemex.app.home.fragment;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.permission.EasyPermissions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelmemex.app.MyApplication;
import com.pelmemex.app.R;
import com.pelmemex.app.commont.ClassConstant;
import com.pelmemex.app.home.activity.HomeActivity;
import com.pelmemex.app.home.base.BaseFragment;
import com.pelmemex.app.home.bean.Interface.ToastInterface;
import com.pelmemex.app.home.bean.event.EventBusDeletaCollectionIns;
import com.pelmemex.app.home.bean.event.EventBusJoinInspirationFenBean;
import com.pelmemex.app.home.bean.newcenterpersonal.UserPersonCenterInfoBean;
import com.pelmemex.app.home.bean.userimage.NewImgCenterBean;
import com.pelmemex.app.home.bean.userimage.UserCollectionInsBean;
import com.pelmemex.app.home.bean.userimage.UserSubscribeTypeBean;
import com.pelmemex.app.home.recyclerholder.LoadMoreFooterView;
import com.pelmemex.app.myview.SharePopPublic;
import com.pelmemex.app.recyclerlibrary.adapter.MultiItemCommonAdapter;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnLoadMoreListener;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnRefreshListener;
import com.pelmemex.app.upapk.ImgUtils;
import com.pelmemex.app.utils.SharedPreferencesUtils;
import com.pelmemex.app.utils.ToastUtils;
import com.pelmemex.app.utils.share.Share2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class OtherUserInfoFragment extends BaseFragment implements View.OnClickListener
        , OnLoadMoreListener, SharePopPublic.ClickInter, NewMessagesFragment.BackMessage, OnRefreshListener, EasyPermissions.PermissionCallbacks {

    private String user_id;
    //判断登陆状态
    private boolean loginStatus;
    //设置传入头像
    private UserPersonCenterInfoBean userCenterInfoBean;
    /**
     * Index into mListDataImage of the image that saveShareImage downloads.
     */
    private int longPosition = 0;
    //上下拉刷新
    private HRecyclerView mRecyclerView;
    private List<NewImgCenterBean.DataBean.ItemListBean> mListDataImage = new ArrayList<>();
    private MultiItemCommonAdapter<UserSubscribeTypeBean.DataBean.TagListBean> mAdapterSub;
    private List<UserSubscribeTypeBean.DataBean.TagListBean> mListDataSub = new ArrayList<>();
    private MultiItemCommonAdapter<UserCollectionInsBean.DataBean.AlbumListBean> mAdapterCol;
    private List<UserCollectionInsBean.DataBean.AlbumListBean> mListDataCol = new ArrayList<>();
    //脚布局
    private LoadMoreFooterView mLoadMoreFooterView;
    /**
     * Paging starts at 1, and refresh resets it to 1 when the result is empty.
     */
    private int page_num = 1;
    //提示框
    private ToastUtils toastUtils;
    //分享
    private String storeSharePath;
    private String sort;
    //分享
    private String shareContent;
    private int position;
    private List<String> itemList = new ArrayList<>();
    private RelativeLayout rl_center_image_kong;
    private RelativeLayout rl_center_dingyue_kong;
    private RelativeLayout rl_center_col_kong;

    private UMShareListener umShareListener;

    /**
     * Applies one page of subscription tags. state must be "refresh", which replaces the list and
     * stops the refresh spinner, or "loadmore", which appends. Any other value changes nothing.
     * Only the subscription empty layout can become visible here.
     */
    private void updateViewFromDataSub(List<UserSubscribeTypeBean.DataBean.TagListBean> listData, String state) {
        switch (state) {
            case "refresh":
                // The list is cleared before the check, so on refresh an empty or null result
                // always lands in the empty-layout branch below.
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
                    // An empty refresh resets paging to page 1 and leaves the list empty.
                    page_num = 1;
                    mListDataSub.clear();
                }
                mAdapterSub.notifyDataSetChanged();
                mRecyclerView.setRefreshing(false);   //刷新停止
                break;

            case "loadmore":
                if (listData != null && listData.size() > 0) {
                    // Record the old size before addAll so notifyItem gets the index where the new
                    // block starts. For example, 20 items plus 10 new gives position 20. This
                    // field is also sent as "position" when the image details page opens, so a
                    // later load-more changes that value.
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

                    // An empty load-more page steps page_num back by one, so the counter is left
                    // on the last page that returned items.
                    page_num--;
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                break;
        }
    }

    /**
     * Same flow as updateViewFromDataSub, but for collection albums, and it uses the collection
     * empty layout.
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
                    // Start index of the appended block, taken before addAll. For example, 12
                    // albums plus 6 new gives position 12.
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
                    // Same rule as the subscription list: an empty load-more page steps page_num
                    // back by one and the footer is set to THE_END.
                    page_num--;
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                break;
        }
    }

    //友盟
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause, so the analytics start and end calls pair
        // up.
        MobclickAgent.onPageStart("个人主页");
        Tracker t = MyApplication.getInstance().getDefaultTracker();
        t.setScreenName("个人主页");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // user_id is read again from preferences on every result, because login or logout may have
        // changed it while the other screen was open.
        user_id = SharedPreferencesUtils.readString("user_id");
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
            if (!loginStatus) {
                ((HomeActivity) activity).backPic();
                ((HomeActivity) activity).visiableUnRedIcon(false, "");
            }
            onRefresh();
        } else if (requestCode == 5 && resultCode == 5) {
            // With request code 5 and result code 5, data is read without a null check, so the
            // caller must return an Intent with "item_id".
            String item_id = data.getStringExtra("item_id");
            List<String> item_id_list = new ArrayList<>();
            item_id_list.add(item_id);
            NewImageDetailsFragment newImageDetailsFragment = new NewImageDetailsFragment(getChildFragmentManager());
            Bundle bundle = new Bundle();
            bundle.putSerializable("item_id", item_id);
            bundle.putInt("position", position);
            bundle.putString("type", "single");
            bundle.putSerializable("item_id_list", (Serializable) itemList);
            newImageDetailsFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.id_main, newImageDetailsFragment);
            fragmentTransaction.addToBackStack(null);
            // commitAllowingStateLoss does not throw if this runs after the fragment's state has
            // been saved. The cost is that the transaction can be lost if that state is later
            // restored.
            fragmentTransaction.commitAllowingStateLoss();

            // Process-wide static flag, set only after the details page has been pushed.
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
        // The toast is shown only when all four fields are non-empty and the event comes from
        // page_stat 4. Any other event is ignored.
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
                        Tracker mTracker = MyApplication.getInstance().getDefaultTracker();
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("我的－灵感辑－图片")
                                .setAction("灵感辑－图片")
                                .build());
                        //跳转灵感详情
                        NewInspirationDetailsment newInspirationDetailsment = new NewInspirationDetailsment(getChildFragmentManager());
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", "");
                        bundle.putBoolean("ifHideEdit", true);
                        bundle.putString("album_id", joinFenBean.getAlbum_id());
                        bundle.putString("show_type", joinFenBean.getShow_type());
                        newInspirationDetailsment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.id_main, newInspirationDetailsment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commitAllowingStateLoss();
                        // Message 9 is sent only after the transaction is committed, so the
                        // details page is already in place when mHandler handles it.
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
        // Only a delete event causes a refresh, through mHandler with code 7.
        if (deletaCollectionIns.isDelete()) {
            Message message = new Message();
            message.what = 7;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        // Unregister before super.onDestroy, so no MAIN-thread event reaches a fragment that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration here is paired with unregister in onDestroy. EventBus throws if the same
        // subscriber registers twice, so the fragment must not be attached again before it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    //分享
    private void sharedItemOpen(SHARE_MEDIA share_media) {
        // userCenterInfoBean and its nested user info must already be loaded, because every share
        // option reads the avatar and nickname from it.
        UMImage image = new UMImage(activity, userCenterInfoBean.getData().getUser_info().getAvatar().getBig());
        image.compressStyle = UMImage.CompressStyle.SCALE;
        UMWeb web = new UMWeb("http://h5.share-site.example/user/" + user_id);
        web.setTitle("「" + userCenterInfoBean.getData().getUser_info().getNickname() + "」在家图收集的图片对装修很有帮助，快来看看");
        web.setThumb(image);  //缩略图
        String desi = "装修看图用家图APP";
        // Caps the description at 160 characters plus "...".
        if (desi.length() > 160) {
            desi = desi.substring(0, 160) + "...";
        }
        web.setDescription(desi);
        new ShareAction(activity)
                .setPlatform(share_media)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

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
            String[] mPermissionList = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if(EasyPermissions.hasPermissions(activity, mPermissionList)){
                saveShareImage();
            }else {
                // Request code 10. The result comes back through onPermissionsGranted or
                // onPermissionsDenied.
                EasyPermissions.requestPermissions(this, "保存图片需要读取sd卡的权限",10, mPermissionList);
            }
        }else {
            saveShareImage();
        }

    }

    //保存图片并记录保存路径
    private void saveShareImage() {
        // longPosition must be a valid index into mListDataImage, or get() throws. The load is
        // asynchronous, so storeSharePath is set only when onResourceReady runs.
        Glide.with(activity).load(mListDataImage.get(longPosition).getItem_info().getImage().getImg1())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        //resource获得了bitmap
                        BitmapDrawable bit = (BitmapDrawable) resource;
                        Bitmap bitmap = bit.getBitmap();
                        storeSharePath = ImgUtils.saveImageToGalleryPath(activity, bitmap);
                    }

                });

    }

    @Override
    public void onPermissionsGranted(List<String> perms) {
        saveShareImage();
    }

    @Override
    public void onPermissionsDenied(List<String> perms) {
        ToastUtils.showCenter(activity, "您没有授权该权限，请在设置中打开授权");
    }

    @Override
    public void OnGengduo() {
        requestPermission();
        // requestPermission only starts a save and does not wait for it. storeSharePath therefore
        // holds the path from an earlier finished save, or nothing yet, in which case the share
        // goes out with a null Uri.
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
