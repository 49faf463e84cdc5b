/*
 * Shows one product's details. It reads an item id from the launching intent or from saved state,
 * posts it to the "product/detail" endpoint, and fills the image, name, price, space, style and
 * description views from the parsed reply. That reply also sets the buy link and the share fields,
 * so the buy button only opens a page after a request has succeeded. A scroll listener fades in a
 * title and switches the header icons and bar once the content moves past 100dp. Touch events
 * toast the drag direction, and activity results go to the social SDK's SSO handler.
 */
package com.pelmemex.app.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.util.CustomToast;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.util.HomeAsyncHttpResponseHandler;
import com.pelmemex.app.util.HomeChartHttpClient;
import com.pelmemex.app.util.StaticMethodUtil;
import com.pelmemex.app.view.CustomShareBoard;
import com.pelmemex.app.view.ObservableScrollView;
import com.pelmemex.app.webview.JspWebViewActivity;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import org.apache.http.Header;

public class ShoppingDetailActivity extends BaseActivity {
	/***
	 * 示例 商品 名称 ,字号,颜色需求
	 */
	private TextView shoppingDeail_commodityName_tv;
	/***
	 * 示例 商品 价格 ,字号,颜色需求
	 */
	private TextView shoppingDeail_commodityMoney_tv;
	/***
	 * 适用空间 ,字号,颜色需求
	 */
	private TextView shoppingDeail_applicableSpace_tv;
	/***
	 * 商品 风格 ,字号,颜色需求
	 */
	private TextView shoppingDeail_style_tv;
	/***
	 * 商品 简介 ,字号,颜色需求
	 */
	private TextView shoppingDeail_commoditySummary_tv;
	/***
	 * 商品详情图片需求
	 */
	private SimpleDraweeView shoppingDeail_iv_pic;
	/**
	 * 去购买按钮
	 */
	private Button shoppingDeail_gotoBuy_bt;
	/***
	 * 返回
	 */
	private TextView tilte_back_tv;
	/***
	 * 分享
	 */
	private TextView tilte_right_tv;
    private View title_view ;
    private TextView tv_back_title ;
    private TextView tv_title ;
  private   ObservableScrollView activity_shoppingdetail_overScrollView;
    private TextView jianjie ;
    /**
     * Share fields are set only in setView from the detail reply. They stay null until then and
     * are handed to the share board as they are.
     */
    private String shareTitle ;
	private String shareContent ;
	private String shareImageUrl ;
	private String shareContentUrl ;
	/**
	 * Product id from the "item_id" extra, or restored by getIntentSaveData after recreation; it
	 * is sent as product_id.
	 */
	private String item_id ;
	/**
	 * The reply's jump_url; it is null until a reply with data arrives, and onClick skips the buy
	 * action while it is empty.
	 */
	private String url ;
	@Override
	protected void parseIntentData() {
		item_id = getIntent().getStringExtra("item_id");
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_shoppingdetail);
	}

	@Override
	protected void findViewById() {
		
		shoppingDeail_iv_pic = (SimpleDraweeView) findViewById(R.id.shoppingDeail_iv_pic);
		shoppingDeail_commodityName_tv = (TextView) findViewById(R.id.shoppingDeail_commodityName_tv);
		shoppingDeail_commodityMoney_tv = (TextView) findViewById(R.id.shoppingDeail_commodityMoney_tv);
		shoppingDeail_applicableSpace_tv = (TextView) findViewById(R.id.shoppingDeail_applicableSpace_tv);
		shoppingDeail_style_tv = (TextView) findViewById(R.id.shoppingDeail_style_tv);
		shoppingDeail_commoditySummary_tv = (TextView) findViewById(R.id.shoppingDeail_commoditySummary_tv);
        tv_title = (TextView) findViewById(R.id.tv_title);
        shoppingDeail_gotoBuy_bt = (Button) findViewById(R.id.shoppingDeail_gotoBuy_bt);
        title_view = (View)findViewById(R.id.title_view);
        // The solid title bar starts hidden to match scroll position 0; the scroll listener shows
        // it past the threshold.
        title_view.setVisibility(View.GONE);
		tilte_back_tv = (TextView) findViewById(R.id.tilte_back_tv);
		tilte_right_tv = (TextView) findViewById(R.id.tilte_right_tv);
		// White icons are the unscrolled state; the listener swaps them for the grey ones and back
		// as the view scrolls.
		tilte_back_tv.setBackgroundResource(R.drawable.back_w_01);
		tilte_right_tv.setBackgroundResource(R.drawable.share_w_01);
		jianjie = (TextView)findViewById(R.id.jianjie);
		activity_shoppingdetail_overScrollView = (ObservableScrollView)findViewById(R.id.activity_shoppingdetail_overScrollView);
		tv_back_title = (TextView)findViewById(R.id.tv_back_title);
		tilte_back_tv.setOnClickListener(this);
		tilte_right_tv.setOnClickListener(this);
		shoppingDeail_gotoBuy_bt.setOnClickListener(this);
		activity_shoppingdetail_overScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				 Log.i("98098", "y =" + y + "oldy =" + oldy);
				// The 100dp threshold is converted to pixels on every scroll callback.
				int height = StaticMethodUtil.dip2px(mContext, 100);
				float scroH = Float.valueOf(height);
				// 滚动 100dp 内标题渐显，超过后切换为深色图标并显示标题栏
				float old = (float)y / scroH;
				// If 100dp is 300px, then y=150 gives alpha 0.5 and keeps the bar hidden, while
				// y=450 gives 1.5 and takes the else branch.
				if(old <= 1.0f){
					tv_back_title .setAlpha(old);
					tilte_back_tv.setBackgroundResource(R.drawable.back_w_01);
					tilte_right_tv.setBackgroundResource(R.drawable.share_w_01);
					title_view.setVisibility(View.GONE);
				}else{
					tv_back_title .setAlpha(1.0f);
					tilte_back_tv.setBackgroundResource(R.drawable.back_g_01);
					tilte_right_tv.setBackgroundResource(R.drawable.share_g_01);
					title_view.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same key that getIntentSaveData reads back.
		outState.putString("item_id", item_id);
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void processLogic() {
		getShopDetailTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 去购买
		case R.id.shoppingDeail_gotoBuy_bt:
			// An empty or null link means no reply has arrived yet, so no page is opened.
			if(!TextUtils.isEmpty(url)){
				Intent i = new Intent(mContext , JspWebViewActivity.class);
				i.putExtra("url", url);
				startActivity(i);
			}
			break;
		// 返回
		case R.id.tilte_back_tv:
			finish();
			break;
		// 分享弹框
		case R.id.tilte_right_tv:
			// The board gets the share fields as they stand now, so they are null if tapped before
			// the reply.
			CustomShareBoard shareview = new CustomShareBoard((Activity)mContext , shareTitle , shareContent, shareContentUrl, shareImageUrl);
			shareview.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		}

	}

	private  void getShopDetailTask() {
		RequestParams entity = new RequestParams();
		entity.put("product_id", item_id);
		// The ticket is added only when login info exists; otherwise product_id is sent alone.
		if(null != GsonBeanUtils.getLoging()){
			entity.put("ticket", GsonBeanUtils.getLoging().ticket);
		}
		mRequestHandle = HomeChartHttpClient.post2(mContext, "product/detail",
				entity, new HomeAsyncHttpResponseHandler(mContext) {

					@Override
					public void doSuccess(int statusCode, Header[] headers,
							String content) {
						Gson gson = new Gson();
						// Gson returns null for null content, which setView ignores; malformed
						// JSON makes Gson throw.
						GsonBeanUtils.CommodityDetailMsg commodityDetailMsg = gson.fromJson(
								content, GsonBeanUtils.CommodityDetailMsg.class);
						
						setView(commodityDetailMsg);
					
					}

					// Failures are ignored here, so the views keep their layout contents and url
					// stays null.
					@Override
					public void dofail(int statusCode, Header[] headers,
							byte[] errorResponse, Throwable e) {
						
					}

					@Override
					public void failPageJian(int statusCode) {

					}
					@Override
					public void onFinish() {
						super.onFinish();
						// The network dialog is closed here rather than in the success or failure
						// callbacks.
						dismissNetQueryDialog();
					}
				});
	}

	private void setView(GsonBeanUtils.CommodityDetailMsg msg) {
		// A null message or null data changes nothing, including the buy link and share fields.
		if (null != msg) {
			if (null != msg.data) {
				GsonBeanUtils.CommodityDetailBean bean = msg.data ;
				url = bean.jump_url;
				// Sizes the image as a square whose side is the screen width.
				int pic_w_h = StaticMethodUtil.getScreenWidth(mContext);
				StaticMethodUtil.setPicHeighAndWidth_yuan(shoppingDeail_iv_pic , pic_w_h, pic_w_h);
				StaticMethodUtil
						.setFresceImage(
								bean.image_url,
								shoppingDeail_iv_pic);
				shoppingDeail_commodityName_tv.setText(bean.nickname);
				// bean.price is passed as strTwo, and a null price is passed as an empty string.
				shoppingDeail_commodityMoney_tv.setText(fromTextSmallCourseList(
						StaticMethodUtil
								.setResourcesString(
										mContext,
										R.string.money_chinese),
						R.color.text_coloryellow_ff6600,
						bean.price == null ? "" : bean.price,
						R.color.text_coloryellow_ff6600,
						mContext));
				
				String space_name = bean.space_name;
				// A blank or whitespace-only space name leaves the view's layout text; unlike the
				// description, it is not hidden.
				if(!TextUtils.isEmpty(space_name) && !TextUtils.isEmpty(space_name.trim())){
					shoppingDeail_applicableSpace_tv.setText(fromTextSmallCourseList(
									"适用空间: ", R.color.text_color_b2b2b2, bean.space_name,R.color.text_colorblue_5ea9aa, mContext));
				}
				String style_name = bean.style_name;
				if(!TextUtils.isEmpty(style_name) && !TextUtils.isEmpty(style_name.trim())){
					shoppingDeail_style_tv.setText(fromTextSmallCourseList("风格: ",
							R.color.text_color_b2b2b2, bean.style_name, R.color.text_colorblue_5ea9aa,
							mContext));
				}
				String description = bean.description;
				// A blank description hides both the summary text and its "jianjie" label.
				if(!TextUtils.isEmpty(description) && !TextUtils.isEmpty(description.trim())){
					shoppingDeail_commoditySummary_tv.setText(bean.description);
				}else{
					shoppingDeail_commoditySummary_tv.setVisibility(View.GONE);
					jianjie.setVisibility(View.GONE);
				}
				//赋值分享图片，内容等
				shareTitle = bean.nickname;
				// The raw description is shared even when it is blank or null.
				shareContent = bean.description ;
				shareContentUrl = bean.jump_url;
				shareImageUrl = bean.image_url ;
			}
			
		}
	}
  
	/**
	 * Appends strOne at 12dp and strTwo at 18dp, each in its own colour resource. For "风格: " and
	 * "abc", the first spans cover 0–4 and the second 4–7. A null string would throw at length(),
	 * which is why the price is passed as an empty string when null.
	 */
	public static SpannableStringBuilder fromTextSmallCourseList(
			String strOne, int colorOne, String strTwo, int colorTwo,
			Context context) {
		SpannableStringBuilder style = new SpannableStringBuilder();
		// 设置第一个字号和颜色
		int oneStar = 0;
		int oneLen = strOne.length();
		int oneEnd = oneStar+oneLen;
		style.append(strOne);
		style.setSpan(new AbsoluteSizeSpan(StaticMethodUtil.dip2px(context, 12)), oneStar, oneEnd, 0);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorOne)), oneStar, oneEnd, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		
		// 设置第二个字号和颜色
		int towStar = oneEnd;
		int courseMaxLen = strTwo.length();
		int towEnd = towStar+courseMaxLen;
		style.append(strTwo);
		style.setSpan(new AbsoluteSizeSpan(StaticMethodUtil.dip2px(context, 18)), towStar, towEnd, 0);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorTwo)), towStar, towEnd, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
		return style;
	}
		
	
	/**
	 * Y of the last ACTION_DOWN, compared at ACTION_UP.
	 */
	private float down = 0 ;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == event.ACTION_DOWN){
			down = event.getY();
		}
		if(event.getAction() == event.ACTION_UP){
			float up = event.getY();
				// With down=500 and up=300, the difference 200 is positive and shows "上移". If both
				// are equal, no toast is shown.
				if((down - up)>0){
					CustomToast.showToast(mContext, "上移", 2000);
				}else if((up - down)>0){
					 CustomToast.showToast(mContext, "下移", 2000);
					
				}
		}
		// The event always goes on to the base class, so its return value decides whether the
		// event was consumed.
		return super.onTouchEvent(event);
	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
		// Reads the key written in onSaveInstanceState.
		item_id  = savedInstanceState.getString("item_id");

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	/**
	 * Instance field initializers run when the activity is constructed, so this exists before
	 * onActivityResult can be called, even though it is declared last.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
}
