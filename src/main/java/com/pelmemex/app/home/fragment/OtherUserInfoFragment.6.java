package com.pelmemex.app.home.fragment;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.permission.EasyPermissions;

import com.android.volley.VolleyError;
import com.pelmemex.app.R;
import com.pelmemex.app.home.base.BaseFragment;
import com.pelmemex.app.home.bean.newcenterpersonal.UserPersonCenterInfoBean;
import com.pelmemex.app.home.bean.userimage.NewImgCenterBean;
import com.pelmemex.app.home.bean.userimage.UserCollectionInsBean;
import com.pelmemex.app.home.bean.userimage.UserSubscribeTypeBean;
import com.pelmemex.app.home.recyclerholder.LoadMoreFooterView;
import com.pelmemex.app.lingganji.common.entity.inspirationlist.NewInspirationalBean;
import com.pelmemex.app.myview.SharePopPublic;
import com.pelmemex.app.recyclerlibrary.adapter.MultiItemCommonAdapter;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnLoadMoreListener;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnRefreshListener;
import com.pelmemex.app.utils.ToastUtils;
import com.pelmemex.app.utils.UIUtils;
import com.pelmemex.app.utils.volley.MyHttpManager;
import com.pelmemex.app.utils.volley.OkStringRequest;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen for another user. It follows or unfollows that user, collects albums, subscribes
 * to tags, and pages lists of inspirations and uploaded images into one HRecyclerView.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, SharePopPublic.ClickInter, NewMessagesFragment.BackMessage, OnRefreshListener, EasyPermissions.PermissionCallbacks {
    private String user_id;
    private TextView tv_center_guanzhu_click;
    /**
     * position is the start of the last appended batch; shouPosition and dingPosition index the
     * row whose collect or subscribe request is in flight.
     */
    private int position,shouPosition,dingPosition;
    private UserPersonCenterInfoBean userCenterInfoBean;
    //收藏\订阅状态判断
    private boolean ifClickShouCang = true,ifClickDingYue = true;
    /**
     * 0 means no follow action is pending a failure message.
     */
    private int guanzhuTag = 0;
    //加入列表
    private List<String> itemList = new ArrayList<>();

    private RelativeLayout rl_center_col_kong, rl_center_dingyue_kong, rl_center_image_kong;

    private HRecyclerView mRecyclerView;
    // 加载更多
    private LoadMoreFooterView mLoadMoreFooterView;
    // 灵感菜单
    private MultiItemCommonAdapter<NewInspirationalBean.DataBean.AlbumListBean> mAdapter;
    private List<NewInspirationalBean.DataBean.AlbumListBean> mListData = new ArrayList<>();
    // 上传图片菜单
    private MultiItemCommonAdapter<NewImgCenterBean.DataBean.ItemListBean> mAdapterImage;
    private List<NewImgCenterBean.DataBean.ItemListBean> mListDataImage = new ArrayList<>();
    // 订阅菜单
    private List<UserSubscribeTypeBean.DataBean.TagListBean> mListDataSub = new ArrayList<>();
    // 收藏菜单
    private List<UserCollectionInsBean.DataBean.AlbumListBean> mListDataCol = new ArrayList<>();


    // page num
    private int page_num = 1;

    // 添加收藏
    private void addShouCang(final String mAlbumId) {
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showCenter(activity, "收藏失败！");
                // Every outcome (network error, non-zero code, bad JSON) sets the flag back to
                // true; a path that skipped this would leave collect taps blocked for good.
                ifClickShouCang = true;
            }

            @Override
            public void onResponse(String s) {
                // The two getString calls below discard their results, but they throw if
                // "error_msg" or "data" is missing, so such a reply counts as a failure even when
                // error_code is 0.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    jsonObject.getString("error_msg");
                    jsonObject.getString("data");
                    if (error_code == 0) {
                        ToastUtils.showCenter(activity, "收藏成功！");
                        // shouPosition is read when the reply arrives, not when the request was
                        // sent, so it must still point at the same row of mListDataCol by then.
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
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showCenter(activity, "订阅失败！");
                // Every outcome sets ifClickDingYue back to true, so the subscribe button takes
                // taps again whatever the reply.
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
                        // dingPosition is read when the reply arrives, so it must still index the
                        // tapped tag in mListDataSub at that point.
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
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // guanzhuTag picks the failure message: 1 is a follow, 2 and 3 are unfollows; 0 or
                // any other value shows no toast.
                if (guanzhuTag == 1) ToastUtils.showCenter(activity, "关注失败");
                else if (guanzhuTag == 2) ToastUtils.showCenter(activity, "取消关注失败");
                else if (guanzhuTag == 3) ToastUtils.showCenter(activity, "取消关注失败");
            }

            @Override
            public void onResponse(String s) {
                // A malformed reply is dropped with no toast and no change to the button or
                // relation.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error_code = jsonObject.getInt("error_code");
                    String error_msg = jsonObject.getString("error_msg");
                    jsonObject.getString("data");

                    // Success always marks the relation as "1" and restyles the button as
                    // followed, whatever guanzhuTag holds.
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
        MyHttpManager.getInstance().goGuanZhu(user_id, callBack);
    }

    //取消关注
    private void getQuXiao() {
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
                        // Relation "0" is written together with the button reset, so the model and
                        // the button both show not-followed.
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
        switch (state) {
            case "refresh":
                // Refresh replaces the list: old rows are cleared before the new page is added.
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
                    // Any empty refresh ends paging and puts page_num back to the first page.
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    page_num = 1;
                    mListData.clear();
                }
                mAdapter.notifyDataSetChanged();
                break;
            case "loadmore":
                if (listData != null && listData.size() > 0) {
                    // position is the first index of the new batch: with 20 rows and 10 arriving,
                    // rows 20 to 29 are announced as inserted.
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
                    // An empty page steps page_num back by one, so that page is not counted as
                    // loaded and the next load asks for it again.
                    page_num--;
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                break;
        }
    }

    // 上传图片菜单刷新
    private void updateViewFromDataImage(List<NewImgCenterBean.DataBean.ItemListBean> listData, String state) {
        switch (state) {
            case "refresh":
                mListDataImage.clear();
                // itemList holds the item ids of mListDataImage in the same order; both are
                // cleared together here and extended together on load-more.
                itemList.clear();
                if (listData != null && listData.size() > 0) {
                    mListDataImage.addAll(listData);
                    for (int i = 0; i < listData.size(); i++) {
                        // Each entry must have item info; a null getItem_info() throws here.
                        itemList.add(listData.get(i).getItem_info().getItem_id());
                    }
                } else {
                    if (mListDataImage.size() == 0) {
                        // Only one of the three empty-state layouts is shown at a time; with no
                        // images, the image one replaces the footer text, so the footer parts are
                        // hidden.
                        rl_center_col_kong.setVisibility(View.GONE);
                        rl_center_dingyue_kong.setVisibility(View.GONE);
                        rl_center_image_kong.setVisibility(View.VISIBLE);
                        ((TextView) mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd)).setText("暂无内容");
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.tvTheEnd).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndLeft).setVisibility(View.GONE);
                        mRecyclerView.getLoadMoreFooterView().findViewById(R.id.viewTheEndRight).setVisibility(View.GONE);
                    } else {
                        // Images already exist, so all empty-state layouts stay hidden and the
                        // footer shows the end-of-list line instead.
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
                // Only the refresh path ends the pull-to-refresh spinner; load-more leaves it as
                // it is.
                mRecyclerView.setRefreshing(false);
                break;
            case "loadmore":
                if (listData != null && listData.size() > 0) {
                    // Start index of the appended images, used for the insert notification.
                    position = mListDataImage.size();
                    mListDataImage.addAll(listData);
                    mAdapterImage.notifyItem(position, mListDataImage, listData);
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    // Ids are added after the rows so itemList stays aligned with mListDataImage.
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
                    // Same as the inspiration list: an empty page returns page_num to the last
                    // page that had data.
                    page_num--;
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                break;
        }

    }

}
