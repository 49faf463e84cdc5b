/*
 * Popup list of designer profession filters that reports the tapped entry back to the
 * ShowSaiXuanDesignerPopWindow that opened it. The caller supplies the title, the list, the size
 * and the parent popup. The list is kept by reference and shared with the adapter. The choose
 * flags set on a tap therefore stay on the caller's beans and are seen the next time that same
 * list is shown.
 */
package com.pelmemex.app.search.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;

import java.util.ArrayList;

/**
 * 设计师设计类型筛选界面
 */
public class ShowSaiXuanContentPopWindow_designer_leixing extends PopupWindow implements AdapterView.OnItemClickListener{
	
	private Context mContext;
	private ListView showsaixuancontentpopwindow_listView;
	private TextView showsaixuancontentpopwindow_closed_tv;
	private TextView showsaixuancontentpopwindow_titleName_tv;
	private RelativeLayout mRl_title;
	private Adapter_ShowSaiXuanContentPopWindow_designer_leixing mAdapter;
	private ArrayList<GsonBeanUtils.DesignersFitlerProfessionBean> mDesignersFitlerProfessionList;
	private ShowSaiXuanDesignerPopWindow mShowSaiXuanDesignerPopWindow;
	/**
	 * The popup takes height and width as given rather than sizing to its content, and it inflates
	 * the same showsaixuancontentpopwindow layout as the province popup.
	 */
	public ShowSaiXuanContentPopWindow_designer_leixing(Context context,String titleName,ArrayList<GsonBeanUtils.DesignersFitlerProfessionBean> DesignersFitlerProfessionList,int height,int width,ShowSaiXuanDesignerPopWindow mShowSaiXuanDesignerPopWindow) {
		super();
		this.mContext = context;
		this.mDesignersFitlerProfessionList = DesignersFitlerProfessionList;
		this.mShowSaiXuanDesignerPopWindow = mShowSaiXuanDesignerPopWindow;
		
		View view =  LayoutInflater.from(mContext).inflate(R.layout.showsaixuancontentpopwindow, null);
		showsaixuancontentpopwindow_closed_tv = (TextView)view.findViewById(R.id.showsaixuancontentpopwindow_closed_tv);
		showsaixuancontentpopwindow_titleName_tv = (TextView)view.findViewById(R.id.showsaixuancontentpopwindow_titleName_tv);
		showsaixuancontentpopwindow_listView = (ListView)view.findViewById(R.id.showsaixuancontentpopwindow_listView);
		
		showsaixuancontentpopwindow_titleName_tv.setText(titleName);
		// The close label only dismisses; no callback reaches the parent, so the previous
		// selection and every choose flag stay as they were.
		showsaixuancontentpopwindow_closed_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		
	    mAdapter = new Adapter_ShowSaiXuanContentPopWindow_designer_leixing(mContext, mDesignersFitlerProfessionList);
		showsaixuancontentpopwindow_listView.setAdapter(mAdapter);
		
		
		this.setContentView(view);
		this.setAnimationStyle(R.style.popwin_anim_style);
		this.setWidth(width);
		this.setHeight(height);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		
		
		
		
		
		
		showsaixuancontentpopwindow_listView.setOnItemClickListener(this);
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		GsonBeanUtils.DesignersFitlerProfessionBean mDesignersFitlerProfessionBean = mDesignersFitlerProfessionList.get(position);
		// The parent is told before the flags change, so during designerLeixing the clicked bean
		// still carries its old choose value.
		mShowSaiXuanDesignerPopWindow.designerLeixing(mDesignersFitlerProfessionBean);
		
		// Leaves exactly one bean marked: tapping position 2 in a list of 4 sets choose true on
		// index 2 and false on indexes 0, 1 and 3.
		for(int i = 0;i< mDesignersFitlerProfessionList.size();i++)
		{
			GsonBeanUtils.DesignersFitlerProfessionBean mDesignersFitlerProfessionBean11 = mDesignersFitlerProfessionList.get(i);
			if(i == position)
			{
				mDesignersFitlerProfessionBean11.choose = true;
			}else 
			{
				mDesignersFitlerProfessionBean11.choose = false;
			}
		}
		dismiss();
	}

	public interface  DesignerLeixingListener 
	{
		void designerLeixing(GsonBeanUtils.DesignersFitlerProfessionBean mDesignersFitlerProfessionBean);
	}
}
