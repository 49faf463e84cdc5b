/*
 * Sort-order popup for the learn-others filter that builds its rows by hand instead of through an
 * adapter. It inflates a container, adds a separate title view to it, and then adds one row for
 * each of orderBy.dayHot and orderBy.comment that is non-empty. Each row shows its check image
 * only when its text equals orderbyCheck. A tap on a row sends that text to the parent through
 * chooseWhichOrder and closes the popup.
 */
package com.pelmemex.app.search.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;

/**
 * 点击排序后出现的popwindow
 */
public class ShowSaiXuanContentPopWindow_learnOthersOrder extends PopupWindow {

	private Context mContext;
	private TextView showsaixuancontentpopwindow_closed_tv;
	private TextView showsaixuancontentpopwindow_titleName_tv;
	
	private ShowSaiXuanLearnOthersPopWindow mShowSaiXuanLearnOthersPopWindow;
	/**
	 * orderBy must not be null: its fields are read unguarded below and are captured by the row
	 * click listeners.
	 */
	public ShowSaiXuanContentPopWindow_learnOthersOrder(Context context,String titleName,GsonBeanUtils.LearnOthersOrderFitlerData orderBy,int height,int width,String orderbyCheck,ShowSaiXuanLearnOthersPopWindow mShowSaiXuanLearnOthersPopWindow) {
		super();
		this.mContext = context;
		this.mShowSaiXuanLearnOthersPopWindow = mShowSaiXuanLearnOthersPopWindow;
		
		View view =  LayoutInflater.from(mContext).inflate(R.layout.showsaixuancontentpopwindow_lookpicorder, null);
		
		LinearLayout showsaixuan_lookpic_order = (LinearLayout)view.findViewById(R.id.showsaixuan_lookpic_order);
		
		// The title comes from its own layout and is added to the container before any option row,
		// so it always sits on top.
		View viewTitle = LayoutInflater.from(mContext).inflate(R.layout.saixuan_title, null);
		
		showsaixuancontentpopwindow_closed_tv = (TextView)viewTitle.findViewById(R.id.showsaixuancontentpopwindow_closed_tv);
		showsaixuancontentpopwindow_titleName_tv = (TextView)viewTitle.findViewById(R.id.showsaixuancontentpopwindow_titleName_tv);
		showsaixuancontentpopwindow_titleName_tv.setText(titleName);
		showsaixuancontentpopwindow_closed_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		
	    showsaixuan_lookpic_order.addView(viewTitle);
		
       // An empty or null option gets no row; when both options are empty the popup shows only the
       // title.
       if(!TextUtils.isEmpty(orderBy.dayHot))
       {
    	   View viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_saixuan, null);
    	   TextView tv_saixuanName =(TextView)viewItem.findViewById(R.id.tv_saixuanName);
    	   tv_saixuanName.setText(orderBy.dayHot);
    	   
    	   ImageView iv_saixuanChooosePic = (ImageView)viewItem.findViewById(R.id.iv_saixuanChooosePic);
    	   
    	   showsaixuan_lookpic_order.addView(viewItem);
    	   // If orderbyCheck is null, equals returns false and the check stays hidden; if both
    	   // options had the same text, both rows would show the check.
    	   if(orderBy.dayHot.equals(orderbyCheck))
    	   {
    		   iv_saixuanChooosePic.setVisibility(View.VISIBLE);
    	   }else 
    	   {
    		   iv_saixuanChooosePic.setVisibility(View.GONE);
    	   }
    	   
    	   viewItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The parent receives the display text itself, the same value that was compared
				// against orderbyCheck to set the check image.
				mShowSaiXuanLearnOthersPopWindow.chooseWhichOrder(orderBy.dayHot);
				dismiss();
				
			}
		});
       }
		
		if(!TextUtils.isEmpty(orderBy.comment))
	       {
	    	   View viewItem = LayoutInflater.from(mContext).inflate(R.layout.item_saixuan, null);
	    	   TextView tv_saixuanName =(TextView)viewItem.findViewById(R.id.tv_saixuanName);
	    	   tv_saixuanName.setText(orderBy.comment);
	    	   
	    	   ImageView iv_saixuanChooosePic = (ImageView)viewItem.findViewById(R.id.iv_saixuanChooosePic);
	    	   
	    	   showsaixuan_lookpic_order.addView(viewItem);
	    	   if(orderBy.comment.equals(orderbyCheck))
	    	   {
	    		   iv_saixuanChooosePic.setVisibility(View.VISIBLE);
	    	   }else 
	    	   {
	    		   iv_saixuanChooosePic.setVisibility(View.GONE);
	    	   }
	    	   
	    	   viewItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mShowSaiXuanLearnOthersPopWindow.chooseWhichOrder(orderBy.comment);
					dismiss();
				}
			});
	       }
		
		
		this.setContentView(view);
		this.setAnimationStyle(R.style.popwin_anim_style);
		this.setWidth(width);
		this.setHeight(height);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		
	}

	public interface LearnOthersOrderChooseListner
	{
		void chooseWhichOrder(String order);
	}
}
