package com.pelmemex.app.home.fragment;
import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelmemex.app.myview.RoundImageView;
import com.pelmemex.app.myview.SharePopPublic;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnLoadMoreListener;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnRefreshListener;
import com.pelmemex.app.utils.GsonUtil;
import com.pelmemex.app.utils.ToastUtils;
import com.pelmemex.app.utils.UIUtils;
import com.pelmemex.app.utils.imageloader.ImageUtils;
import com.pelmemex.app.utils.volley.MyHttpManager;
import com.pelmemex.app.utils.volley.OkStringRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows another user's profile header and four paged lists (collections, images, subscriptions and
 * favorites), chosen by sort and loaded 20 items at a time.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoFragment extends BaseFragment implements View.OnClickListener, OnLoadMoreListener,
        SharePopPublic.ClickInter, NewMessagesFragment.BackMessage, OnRefreshListener,
        EasyPermissions.PermissionCallbacks {

    //用户信息区域
    private FrameLayout fl_center_top;

    private HRecyclerView mRecyclerView;

    /**
     * The floating copy of the tab bar; each tab switch hides it and shows rl_tab_layout instead.
     */
    private LinearLayout rl_tab_layout_hover;
    private LinearLayout rl_tab_layout;

    //上拉加载更多
    private LoadMoreFooterView mLoadMoreFooterView;
    
    /**
     * Identifies the profile being viewed; it is used for the profile request, all four list
     * requests and the share link.
     */
    private String user_id;

    private UserPersonCenterInfoBean userCenterInfoBean;

    //当前选中的列表类型
    private String sort;

    private TextPaint tpl_hover;
    private TextPaint tpt_hover;
    private TextPaint tpd_hover;
    private TextPaint tps_hover;

    /**
     * 圆形头像
     */
    private RoundImageView riv_center_photo;
    /**
     * 用户姓名
     */
    private TextView tv_center_name;
    /**
     * 个人介绍
     */
    private TextView tv_center_jieshao;
    /**
     * 关注数
     */
    private TextView tv_center_guanzhu_num;
    /**
     * 粉丝数
     */
    private TextView tv_center_fensi_num;
    /**
     * 图片数
     */
    private TextView tv_pic_num;
    /**
     * 链接地址
     */
    private TextView tv_center_url;
    /**
     * 认证标志
     */
    private ImageView iv_info_renzheng;
    /**
     * 显示认证信息
     */
    private TextView tv_center_zhuanye_info;
    /**
     * 关注按钮
     */
    private TextView tv_center_guanzhu_click;
    /**
     * 悬浮灵感集
     */
    private TextView tv_center_lingganji_hover;
    /**
     * 悬浮图片
     */
    private TextView tv_center_tupian_hover;
    /**
     * 悬浮订阅
     */
    private TextView tv_center_dingyue_hover;
    /**
     * 悬浮收藏
     */
    private TextView tv_center_shoucang_hover;
    /**
     * 悬浮灵感集下划线
     */
    private TextView tv_center_lingganji_line_hover;
    /**
     * 悬浮图片下划线
     */
    private TextView tv_center_tupian_line_hover;
    /**
     * 悬浮订阅下划线
     */
    private TextView tv_center_dingyue_line_hover;
    /**
     * 悬浮收藏下划线
     */
    private TextView tv_center_shoucang_line_hover;
    
    /**
     * Hides the floating tab bar and shows the one inside the list, clears the scroll distance,
     * and marks the collections tab as selected with bold text, the bg_262626 color and a visible
     * underline, while the other three tabs are shown plain.
     */
    private void clickLingganjiHover() {
        rl_tab_layout_hover.setVisibility(View.INVISIBLE);
        rl_tab_layout.setVisibility(View.VISIBLE);
        //切换到灵感集
        totalDy = 0;
        //更改字体样式
        tpl_hover = tv_center_lingganji_hover.getPaint();
        // getPaint returns the paint the view draws with, so bold is set on the tab itself; the
        // tpX_hover fields only keep the last paint they were given.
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
     * Same switch as clickLingganjiHover, with the image tab marked as selected.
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
     * Same switch as clickLingganjiHover, with the subscription tab marked as selected.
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
     * Same switch as clickLingganjiHover, with the favorites tab marked as selected.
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
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getInt and getString throw JSONException when a key is missing, so a
                    // response lacking any of error_code, error_msg or data goes to the catch
                    // before error_code is checked.
                    int error_code = jsonObject.getInt("error_code");
                    String error_msg = jsonObject.getString("error_msg");
                    String data_msg = jsonObject.getString("data");
                    if (error_code == 0) {
                        Message msg = new Message();
                        msg.obj = data_msg;
                        msg.what = 1;
                        // what 1 marks the unread-message reply; msg.obj holds the raw data
                        // string, not yet parsed.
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
                    // The value is discarded, but the call still requires the error_msg key to be
                    // present, in the same way as the other keys.
                    jsonObject.getString("error_msg");
                    String data_msg = jsonObject.getString("data");
                    if (error_code == 0) {
                        Message msg = new Message();
                        msg.obj = data_msg;
                        msg.what = 0;
                        // what 0 carries the user-info data string, while the unread-message
                        // request uses what 1, so the handler tells the two replies apart by what.
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                }
            }
        };
        MyHttpManager.getInstance().getUserInfo(user_id, callBack);
    }

    /**
     * Stays 0 until the layout listener in changeUI has run.
     */
    private int rlMyUserInfoHeight;
    //分享的标题
    private String shareTitle;
    //分享的url
    private String shareUrl;
    //分享的内容
    private String shareContent;

    /**
     * Without loaded profile data this only requests it; otherwise it fills the header, the
     * counters and the share text from userCenterInfoBean.
     */
    private void changeUI() {
        if (userCenterInfoBean == null) {
            getUserInfo();
        } else {
            // The share title wraps the nickname in corner brackets, and shareContent is this
            // title followed directly by the URL.
            shareTitle = "「" + userCenterInfoBean.getData().getUser_info().getNickname()
                    + "」在家图收集的图片对装修很有帮助，快来看看";
            // The share link ends with the profile owner's user_id.
            shareUrl = "http://h5.sample-app.example/user/" + user_id;
            shareContent = shareTitle + shareUrl;

            ImageUtils.displayRoundImage(userCenterInfoBean.getData().getUser_info().getAvatar().getBig(), riv_center_photo);
            tv_center_name.setText(userCenterInfoBean.getData().getUser_info().getNickname());

            tv_center_guanzhu_num.setText(userCenterInfoBean.getData().getCounter().getFollow_num() + "");
            tv_center_fensi_num.setText(userCenterInfoBean.getData().getCounter().getFans_num() + "");
            // The counters are joined to a string so that setText gets text; setText with a bare
            // int would look the number up as a string resource id.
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
            // The profession is trimmed before it is compared, and only "0" hides the
            // certification badge and its text; any other value shows both.
            if (!userCenterInfoBean.getData().getUser_info().getProfession().trim().equals("0")) {
                iv_info_renzheng.setVisibility(View.VISIBLE);
                tv_center_zhuanye_info.setVisibility(View.VISIBLE);
            } else {
                iv_info_renzheng.setVisibility(View.GONE);
                tv_center_zhuanye_info.setVisibility(View.GONE);
            }

            // Only relation values "0", "1" and "2" are handled; any other value leaves the follow
            // button as it was.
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
                    rlMyUserInfoHeight = fl_center_top.getHeight();
                }
            });
        }

    }

    //总共滑动的距离
    private int totalDy = 0;


    /**
     * Description: 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, which is offset 0.
        page_num = 1;
        // The load-more footer is hidden while a refresh starts again from the first page.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        // sort has to be set before a refresh, since equals is called on it; a value other than
        // these four starts no request.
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
        // The footer shows loading until the request's callback changes it.
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        // The page is advanced before the request is built, because the request reads page_num to
        // work out its offset.
        page_num++;
        // Uses the same four sort values as onRefresh; any other value has already advanced
        // page_num without starting a request.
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

    // 分页的下标，从1开始
    private int page_num = 1;


    /**
     * 获取他人灵感系列
     */
    private void getInspirationsData(final String state) {
        OkStringRequest.OKResponseCallback callBack = new OkStringRequest.OKResponseCallback() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed load-more undoes the increment made in onLoadMore, so the next attempt
                // asks for the same page again; a failed refresh puts paging back on page 1.
                if (state.equals("loadmore")) {
                    page_num--;
                } else {
                    page_num = 1;
                }
                // Stops both the refresh spinner and the footer, whichever of the two started this
                // request.
                mRecyclerView.setRefreshing(false);
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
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
                        // The server's data value is wrapped in an object under the key "data" so
                        // that it can be parsed into the bean, whose getData() then returns that
                        // value.
                        String newData = "{\"data\": " + data_msg + "}";
                        NewInspirationalBean inspirationListBean = GsonUtil.jsonToBean(newData, NewInspirationalBean.class);
                        // A null list and an empty list are both passed on as null, so
                        // updateViewFromData sees a single case for "no items".
                        if (inspirationListBean.getData().getAlbum_list() != null) {
                            if (inspirationListBean.getData().getAlbum_list().size() == 0) {
                                // The same state is passed on, so the view update can tell a
                                // refresh from an appended page.
                                updateViewFromData(null, state);
                            } else {
                                updateViewFromData(inspirationListBean.getData().getAlbum_list(), state);
                            }
                        } else {
                            updateViewFromData(null, state);
                        }
                    } else {
                        // On a non-zero error_code, a load-more steps the page back and marks the
                        // footer as the end of the list, while a refresh resets to page 1 and
                        // stops the refresh spinner.
                        if (state.equals("loadmore")) {
                            page_num--;
                            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            page_num = 1;
                            mRecyclerView.setRefreshing(false);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };
        // Builds the request from page_num as it stands when the call is made, 20 items per page:
        // page 1 asks for offset "0" and page 3 for offset "40", each with limit "20".
        MyHttpManager.getInstance().getUserInspirationSeries(user_id, "" + (page_num - 1) * 20, "20", callBack);
    }


    /**
     * Description: 获取他人的图片
     */
    private void getImageByUserId(final String state) {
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
                        String newData = "{\"data\": " + data_msg + "}";
                        // Like the collections list, a null or an empty item list is passed on as
                        // null.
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
                        ToastUtils.showCenter(activity, error_msg);
                    }
                } catch (JSONException e) {
                }
            }
        };
        // Uses the same 20-item offset paging as getInspirationsData.
        MyHttpManager.getInstance().getImageByUserId(user_id, "" + (page_num - 1) * 20, "20", callBack);
    }


    private void getSubscribeTypeByUserId(final String state) {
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
                        ToastUtils.showCenter(activity, error_msg);
                    }
                } catch (JSONException e) {
                }
            }
        };
        // Uses the same 20-item offset paging as getInspirationsData.
        MyHttpManager.getInstance().getSubscribeTypeByUserId(user_id, "" + (page_num - 1) * 20, "20", callBack);
    }

    //收藏接口获取数据
    private void getCollectionInsByUserId(final String state) {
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
                        ToastUtils.showCenter(activity, error_msg);
                    }
                } catch (JSONException e) {
                }
            }
        };
        // Uses the same 20-item offset paging as getInspirationsData.
        MyHttpManager.getInstance().getCollectionInsByUserId(user_id, "" + (page_num - 1) * 20, "20", callBack);
    }
}
