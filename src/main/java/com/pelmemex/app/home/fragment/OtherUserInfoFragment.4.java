package com.pelmemex.app.home.fragment;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.permission.EasyPermissions;
import com.google.android.gms.analytics.HitBuilders;
import com.pelmemex.app.MyApplication;
import com.pelmemex.app.R;
import com.pelmemex.app.home.activity.DesinerInfoHeaderActivity;
import com.pelmemex.app.home.activity.DingYueGuanLiActivity;
import com.pelmemex.app.home.activity.LoginActivity;
import com.pelmemex.app.home.activity.MyWebViewActivity;
import com.pelmemex.app.home.base.BaseFragment;
import com.pelmemex.app.home.bean.newcenterpersonal.UserPersonCenterInfoBean;
import com.pelmemex.app.home.bean.userimage.NewImgCenterBean;
import com.pelmemex.app.home.bean.userimage.UserCollectionInsBean;
import com.pelmemex.app.home.bean.userimage.UserSubscribeTypeBean;
import com.pelmemex.app.lingganji.common.entity.inspirationlist.NewInspirationalBean;
import com.pelmemex.app.lingganji.ui.activity.InspirationCreateActivity;
import com.pelmemex.app.myview.SharePopPublic;
import com.pelmemex.app.recyclerlibrary.adapter.MultiItemCommonAdapter;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnLoadMoreListener;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnRefreshListener;
import com.pelmemex.app.utils.SharedPreferencesUtils;
import com.pelmemex.app.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Silences the lint check on fragment constructors. A fragment that the system re-creates from
 * saved state is rebuilt through its no-argument constructor, so any state passed in another way
 * is lost then.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, SharePopPublic.ClickInter, NewMessagesFragment.BackMessage, OnRefreshListener, EasyPermissions.PermissionCallbacks {

    /**
     * Shared by all four tabs, and reconfigured on every tab switch.
     */
    private HRecyclerView mRecyclerView;
    /**
     * One adapter per tab, matching by item type the four lists declared below.
     */
    private MultiItemCommonAdapter<NewInspirationalBean.DataBean.AlbumListBean> mAdapter;
    private MultiItemCommonAdapter<NewImgCenterBean.DataBean.ItemListBean> mAdapterImage;
    private MultiItemCommonAdapter<UserSubscribeTypeBean.DataBean.TagListBean> mAdapterSub;
    private MultiItemCommonAdapter<UserCollectionInsBean.DataBean.AlbumListBean> mAdapterCol;
    /**
     * Only the layout for the current tab can stay visible after a switch; each tab case hides the
     * other two.
     */
    private RelativeLayout rl_center_image_kong;
    private RelativeLayout rl_center_dingyue_kong;
    private RelativeLayout rl_center_col_kong;
    /**
     * Tab labels and underlines. After a switch, exactly one label is bold, drawn in bg_262626 and
     * has its line visible.
     */
    private TextView tv_center_lingganji;
    private TextView tv_center_tupian;
    private TextView tv_center_dingyue;
    private TextView tv_center_shoucang;
    private TextView tv_center_lingganji_line;
    private TextView tv_center_tupian_line;
    private TextView tv_center_dingyue_line;
    private TextView tv_center_shoucang_line;
    private TextView tv_pic_num;
    private SharePopPublic homeSharedPopWinPublic;
    /**
     * Reset to 0 whenever a tab is selected.
     */
    private int totalDy = 0;
    private List<NewInspirationalBean.DataBean.AlbumListBean> mListData = new ArrayList<>();
    private List<NewImgCenterBean.DataBean.ItemListBean> mListDataImage = new ArrayList<>();
    private List<UserSubscribeTypeBean.DataBean.TagListBean> mListDataSub = new ArrayList<>();
    private List<UserCollectionInsBean.DataBean.AlbumListBean> mListDataCol = new ArrayList<>();
    /**
     * Starts at 1 and is set back to 1 on every tab switch.
     */
    private int page_num = 1;
    private boolean first;

    private UserPersonCenterInfoBean userCenterInfoBean;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private FragmentManager fragmentManager;
    /**
     * The fan and follow lists open only when this is non-empty. It is passed to
     * InspirationCreateActivity as "userid" without that check.
     */
    private String user_id;
    /**
     * Holds one of "zhuanji", "image", "dingyue" or "shoucang", matching the selected tab.
     */
    private String sort;
    private boolean loginStatus;
    /**
     * These hold the labels' own paints, so setFakeBoldText changes how the label draws until the
     * next switch.
     */
    private TextPaint tpl;
    private TextPaint tpt;
    private TextPaint tpd;
    private TextPaint tps;

    /**
     * Each tracked action sends one Umeng event and one Google Analytics event that use the same
     * labels.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_center_share:// 分享
                HashMap<String, String> map8 = new HashMap<>();
                map8.put("evenname", "分享");
                map8.put("even", "我的－分享");
                MobclickAgent.onEvent(activity, "shijian97", map8);
                MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－分享").setAction("分享").build());
                // The share popup opens only after the profile has loaded. Before that, a tap is
                // only counted.
                if (userCenterInfoBean != null) {
                    homeSharedPopWinPublic.showAtLocation(activity.findViewById(R.id.id_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.nav_left_imageButton:// 返回
                HashMap<String, String> map7 = new HashMap<>();
                map7.put("evenname", "返回");
                map7.put("even", "我的－返回");
                MobclickAgent.onEvent(activity, "shijian98", map7);
                MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－返回").setAction("返回").build());
                // Pops the stack of the stored fragmentManager, not the child manager that the fan
                // and follow lists are added to.
                fragmentManager.popBackStack();
                break;
            case R.id.rl_center_fensi:// 粉丝
                HashMap<String, String> map6 = new HashMap<>();
                map6.put("evenname", "粉丝");
                map6.put("even", "我的－粉丝");
                MobclickAgent.onEvent(activity, "shijian95", map6);
                MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－粉丝").setAction("粉丝").build());
                if (!TextUtils.isEmpty(user_id)) {
                    // The list is added through the child fragment manager onto R.id.id_main.
                    // addToBackStack(null) lets back return to this profile.
                    NewFenSiListFragment newFenSiListFragment = new NewFenSiListFragment(getChildFragmentManager());
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", user_id);
                    newFenSiListFragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction1 = getChildFragmentManager().beginTransaction();
                    fragmentTransaction1.addToBackStack(null).replace(R.id.id_main, newFenSiListFragment);
                    fragmentTransaction1.commit();
                }
                break;
            case R.id.rl_center_guanzhu_click:
                // The login flag is re-read from SharedPreferences on each tap, so it reflects the
                // stored value at that moment.
                loginStatus = SharedPreferencesUtils.readBoolean("login_status");
                if (!loginStatus) {
                    // first is set just before the login screen opens. Result code 3 separates
                    // this login result from the results for codes 1 and 6.
                    first = true;
                    Intent intent2 = new Intent(activity, LoginActivity.class);
                    startActivityForResult(intent2, 3);
                    return;
                }
                if (userCenterInfoBean != null) {
                    // Relation "0" follows the user; "1" and "2" both unfollow; any other value
                    // does nothing. getData(), getUser_info() and getRelation() must all be
                    // non-null once userCenterInfoBean is set, since equals() is called on the
                    // result.
                    if (userCenterInfoBean.getData().getUser_info().getRelation().equals("0")) {
                        getGuanZhu();
                    } else if (userCenterInfoBean.getData().getUser_info().getRelation().equals("1")) {
                        getQuXiao();
                    } else if (userCenterInfoBean.getData().getUser_info().getRelation().equals("2")) {
                        getQuXiao();
                    }

                } else {
                    // Shown when a follow tap arrives before the profile has loaded.
                    ToastUtils.showCenter(activity, "个人信息获取失败");
                }


                break;
            case R.id.rl_center_guanzhu: // 关注
                HashMap<String, String> map5 = new HashMap<>();
                map5.put("evenname", "关注");
                map5.put("even", "我的－关注");
                MobclickAgent.onEvent(activity, "shijian94", map5);
                MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－关注").setAction("关注").build());

                if (!TextUtils.isEmpty(user_id)) {
                    NewGuanZuListFragment newGuanZuListFragment = new NewGuanZuListFragment(getChildFragmentManager());
                    Bundle bundle_guanzu = new Bundle();
                    bundle_guanzu.putString("user_id", user_id);
                    newGuanZuListFragment.setArguments(bundle_guanzu);
                    FragmentTransaction fragmentTransaction_guanzu = getChildFragmentManager().beginTransaction();
                    fragmentTransaction_guanzu.addToBackStack(null).replace(R.id.id_main, newGuanZuListFragment);
                    fragmentTransaction_guanzu.commit();
                }
                break;
            case R.id.tv_myinfo_new_ding:
                Intent intent_dingyue = new Intent(activity, DingYueGuanLiActivity.class);
                // Result code 6 marks the return from DingYueGuanLiActivity.
                startActivityForResult(intent_dingyue, 6);
                break;
            case R.id.tv_myinfo_new_ling:
                Intent intent1 = new Intent(activity, InspirationCreateActivity.class);
                intent1.putExtra("userid", user_id);
                // Result code 1 marks the return from InspirationCreateActivity.
                startActivityForResult(intent1, 1);
                break;
            case R.id.tv_center_url: // 跳转网站
                if (userCenterInfoBean != null) {
                    // Only null is filtered, so an empty website string still opens the web view.
                    if (userCenterInfoBean.getData().getUser_info().getWebsite() != null){
                        Intent intentUrl = new Intent(activity, MyWebViewActivity.class);
                        intentUrl.putExtra("weburl",userCenterInfoBean.getData().getUser_info().getWebsite());
                        startActivity(intentUrl);
                    }
                }
                break;
            case R.id.tv_center_zhuanye_info:// 查看专业用户资料
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("evenname", "查看专业用户资料");
                map3.put("even", "我的－查看专业用户资料");
                MobclickAgent.onEvent(activity, "shijian87", map3);
                MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("我的－查看专业用户资料").setAction("查看专业用户资料").build());
                Intent intent = new Intent(activity, DesinerInfoHeaderActivity.class);
                // The whole bean travels as an extra, so it must stay Serializable or Parcelable
                // for putExtra to accept it.
                intent.putExtra("info", userCenterInfoBean);
                startActivity(intent);
                break;
            // The plain and hover buttons of each tab run the same steps, so a change to one case
            // must be copied to its twin.
            case R.id.rl_shoucang:
                clickShoucangHover();
                clickShoucang();
                // A tab switch resets paging to the first page and empties all four lists before
                // onRefresh(), so no rows from the previous tab stay on screen. sort is set before
                // onRefresh() is called.
                page_num = 1;
                mListData.clear();
                sort = "shoucang";
                mListData.clear();
                mListDataImage.clear();
                mListDataSub.clear();
                mListDataCol.clear();
                mAdapter.notifyDataSetChanged();
                // Two fixed columns for this tab. The dingyue tab uses three, the zhuanji tab one,
                // and the image tab a two-column vertical staggered grid.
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
                // Reloads the first page for the tab chosen above.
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
                // A new manager is created on each switch to this tab and kept in the field.
                staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                mRecyclerView.setAdapter(mAdapterImage);
                // The picture count is shown only on the image tab; every other tab hides it.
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
     * Marks the lingganji tab as selected: bold, dark text and a visible underline. The other
     * three are reset to plain grey.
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
        // INVISIBLE keeps the underline's space, so the label row does not shift when the
        // selection moves.
        tv_center_tupian_line.setVisibility(View.INVISIBLE);
        tv_center_dingyue.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_dingyue_line.setVisibility(View.INVISIBLE);
        tv_center_shoucang.setTextColor(getResources().getColor(R.color.bg_8f8f8f));
        tv_center_shoucang_line.setVisibility(View.INVISIBLE);
    }

    /**
     * Same styling as clickLingganji(), with the tupian label selected.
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
     * Same styling as clickLingganji(), with the dingyue label selected.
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
     * Same styling as clickLingganji(), with the shoucang label selected.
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
}
