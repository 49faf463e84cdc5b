/*
 * Shows a paged list of messages in a pull-to-refresh, load-more recycler view, built only when
 * the lazy-loading base calls lazyLoad. lazyLoad finds the views, buildRecyclerView wires the
 * adapter and listeners and then calls onRefresh to request the first page. getListData parses
 * each JSON response and hands the page to updateViewFromData, which replaces or extends the
 * shared mListData that the adapter reads directly. changeNone then toggles the empty-state
 * layout. page_num moves forward before each load-more request and back again if that request
 * fails.
 */
package com.pelmemex.app.home.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelmemex.app.R;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.home.base.LazyLoadFragment;
import com.pelmemex.app.home.bean.message.ItemMessageBean;
import com.pelmemex.app.home.bean.message.MessageBean;
import com.pelmemex.app.home.recyclerholder.LoadMoreFooterView;
import com.pelmemex.app.recyclerlibrary.adapter.CommonAdapter;
import com.pelmemex.app.recyclerlibrary.adapter.MultiItemCommonAdapter;
import com.pelmemex.app.recyclerlibrary.anims.animators.LandingAnimator;
import com.pelmemex.app.recyclerlibrary.holder.BaseViewHolder;
import com.pelmemex.app.recyclerlibrary.recyclerview.HRecyclerView;
import com.pelmemex.app.footer.OnLoadMoreListener;
import com.pelmemex.app.recyclerlibrary.recyclerview.OnRefreshListener;
import com.pelmemex.app.recyclerlibrary.support.MultiItemTypeSupport;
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
 *小助手
 */
@SuppressLint("ValidFragment")
public class XXMessageFragment extends LazyLoadFragment implements View.OnClickListener, CommonAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {


	private HRecyclerView mRecyclerView;
	private MultiItemCommonAdapter<ItemMessageBean> mAdapter;
	/**
	 * Backing list shared with mAdapter; it is only cleared and refilled in place, so the adapter
	 * always reads this same object.
	 */
	private List<ItemMessageBean> mListData = new ArrayList<>();
	private LoadMoreFooterView mLoadMoreFooterView;
	private final String REFRESH_STATUS = "refresh";
	private final String LOADMORE_STATUS = "loadmore";
	/**
	 * Page sent by the next getListData call: reset to 1 by onRefresh, raised by onLoadMore and
	 * lowered again if that load fails.
	 */
	private int page_num = 1;//当前页数
	private String pageSize = "20";


	/**
	 * Available image width in pixels: screen width minus the font_30 dimension.
	 */
	private int width_Pic_List;
	private String user_id;
	private RelativeLayout rl_no_data;
	private FragmentManager fragmentManager;


	@Override
	protected int setContentView() {
		return R.layout.fragment_xx_message;
	}


	public XXMessageFragment() {
	}


	public XXMessageFragment(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}


	@Override
	protected void lazyLoad() {
		// Views must be found before initData, because buildRecyclerView uses mRecyclerView and
		// ends by starting the first request.
		initView();
		initData();
	}


	protected void initView() {
		rl_no_data = rootView.findViewById(R.id.rl_no_data);
		mRecyclerView = rootView.findViewById(R.id.rcy_recyclerview_pic);

	}

	protected void initData() {
		width_Pic_List = StaticMethodUtil.getScreenWidth(activity) - UIUtils.getDimens(R.dimen.font_30);


		buildRecyclerView();
	}


	@Override
	public void onClick(View v) {

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Back to the first page; the footer is hidden so a refresh never shows the load-more
		// indicator.
		page_num = 1;
		mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
		getListData(REFRESH_STATUS);
	}


	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {

		// Loads only when the footer allows it and the list already holds items, so an empty list
		// never asks for page 2.
		if (mLoadMoreFooterView.canLoadMore() && mListData.size() > 0) {
			// Raised before the request; onErrorResponse undoes this for a failed load-more.
			page_num++;

			mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
			//获取下一页的数据
			getListData(LOADMORE_STATUS);

		}
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

	}


	/**
	 * Codes returned by getItemViewType and mapped back to layouts by getLayoutId.
	 */
	private int TYPE_ACTIVITY = 1; //活动
	private int TYPE_TIPS = 2;   //小Tips

	/**
	 * 创建recyclerView，初始化数据
	 */
	private void buildRecyclerView() {


		MultiItemTypeSupport<ItemMessageBean> multiItemTypeSupport = new MultiItemTypeSupport<ItemMessageBean>() {
			@Override
			public int getLayoutId(int itemType) {
				if (itemType == TYPE_ACTIVITY)

					//活动
					return R.layout.item_message_activity;

				else

					//小tips
					return R.layout.item_message_tips;
			}

			@Override
			public int getItemViewType(int position, ItemMessageBean msg) {
				// Only the exact string "activity" selects the activity layout; every other type
				// value uses the tips layout.
				if (msg.getType().equals("activity"))
					return TYPE_ACTIVITY;
				else
					return TYPE_TIPS;
			}
		};


		// convert receives the row index as layoutId and reads that index from mListData.
		mAdapter = new MultiItemCommonAdapter<ItemMessageBean>(activity, mListData, multiItemTypeSupport) {
			@Override
			public void convert(BaseViewHolder holder, int layoutId) {

				//获取子类型的id
				if (getItemViewType(layoutId) == TYPE_ACTIVITY) {

					((TextView) holder.getView(R.id.tv_activity_tital)).setText(mListData.get(layoutId).getContent());
					((TextView) holder.getView(R.id.tv_activity_time)).setText(mListData.get(layoutId).getAdd_time());
					//图片
					ViewGroup.LayoutParams lp_intro = holder.getView(R.id.iv_activity_image).getLayoutParams();
					// Keeps the image at about 2.03:1, e.g. a width_Pic_List of 609 px gives 609 /
					// 2.03 = 300 px height.
					lp_intro.height = (int) (width_Pic_List / 2.03);
					holder.getView(R.id.iv_activity_image).setLayoutParams(lp_intro);
					ImageUtils.displayFilletImage(mListData.get(layoutId).getImage().getImg0(), (ImageView) holder.getView(R.id.iv_activity_image));
				} else if (getItemViewType(layoutId) == TYPE_TIPS) {
					((TextView) holder.getView(R.id.tv_tips_tital)).setText(mListData.get(layoutId).getContent());
					((TextView) holder.getView(R.id.tv_tips_time)).setText(mListData.get(layoutId).getAdd_time());
					//图片
					ImageUtils.displayFilletImage(mListData.get(layoutId).getImage().getImg0(), (ImageView) holder.getView(R.id.iv_activity_image));
				}


			}

		};


		// The footer belongs to the recycler view and must be fetched before onRefresh, which sets
		// its status.
		mLoadMoreFooterView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		mRecyclerView.setItemAnimator(new LandingAnimator());


		mRecyclerView.setOnRefreshListener(this);
		mRecyclerView.setOnLoadMoreListener(this);

		mRecyclerView.setAdapter(mAdapter);
		onRefresh();
	}


	/**
	 * Requests page page_num with 20 items; status decides whether the result replaces or extends
	 * mListData.
	 */
	private void getListData(final String status) {

		OkStringRequest.OKResponseCallback callback = new OkStringRequest.OKResponseCallback() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Only load-more moved page_num forward, so only it steps back; a refresh stays on
				// page 1.
				if (LOADMORE_STATUS.equals(status)) {
					page_num--;
				}
				// Clears both the refresh spinner and the footer, whichever request failed.
				mRecyclerView.setRefreshing(false);
				mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
			}

			@Override
			public void onResponse(String s) {
				try {

					JSONObject jsonObject = new JSONObject(s);

					// getInt and getString throw JSONException when a key is missing, which lands
					// in the catch below.
					int error_code = jsonObject.getInt("error_code");
					String error_msg = jsonObject.getString("error_msg");
					String data_msg = jsonObject.getString("data");

					// Zero means success; any other code is handled as a failure and error_msg is
					// shown as a toast.
					if (error_code == 0) {

						MessageBean dataBean = GsonUtil.jsonToBean(data_msg, MessageBean.class);


						List<ItemMessageBean> listData = dataBean.getNotice_list();

						// An empty page clears the list on refresh, or marks the footer as the end
						// on load-more.
						if (listData == null || listData.size() == 0) {

							// Runs after updateViewFromData, so it reads the list as it is
							// after this page.
							updateViewFromData(null, status);
							changeNone(1);
						} else {
							// Hidden before the items are added because this page holds data.
							changeNone(0);
							updateViewFromData(listData, status);
						}


					} else {
						// Reuses the failure path to roll back page_num and stop both indicators.
						onErrorResponse(new VolleyError(error_msg));
						ToastUtils.showCenter(activity, error_msg);
					}

				} catch (
						JSONException e)

				{
					// Malformed JSON is handled the same way as a network error.
					onErrorResponse(new VolleyError(e));
					ToastUtils.showCenter(activity, UIUtils.getString(R.string.error_message));

				}


			}
		};


		//请求数据
		MyHttpManager.getInstance().xitongMSGList(page_num, 20, callback);


	}


	private void updateViewFromData(List<ItemMessageBean> listData, String status) {

		switch (status) {

			case REFRESH_STATUS:


				//注意这里不能直接新建对象，否则新数据加载到了list上，没有把list的引用传送到adapter
				mListData.clear();
				// A null list stands for an empty page, so the list stays cleared.
				if (listData != null) {
					mListData.addAll(listData);
				} else {
					mListData.clear();
				}
				mAdapter.notifyDataSetChanged();
				mRecyclerView.setRefreshing(false);
				break;

			case LOADMORE_STATUS:
				if (listData != null) {
					mListData.addAll(listData);
					// The load-more path passes the same list to the adapter's notifyData rather
					// than calling notifyDataSetChanged.
					mAdapter.notifyData(mListData);
					mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
				} else {
					// THE_END marks that a later page came back empty.
					mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
				}
				break;
		}

	}


	/**
	 * 页面无任何Item，显示默认页面
	 *
	 * @param status 0 隐藏默认页面
	 *               1 列表无数据时显示默认页面
	 */
	private void changeNone(int status) {

		// Status 1 still checks mListData, so an empty load-more page over existing items keeps
		// the placeholder hidden.
		if (status == 0) {
			rl_no_data.setVisibility(View.GONE);
		} else if (status == 1) {

			//如果没有数据，则显示暖心提示
			if (mListData.size() > 0) {
				rl_no_data.setVisibility(View.GONE);
			} else {
				rl_no_data.setVisibility(View.VISIBLE);
			}
		}
	}


}
