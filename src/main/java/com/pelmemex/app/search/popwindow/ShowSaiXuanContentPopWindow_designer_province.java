/*
 * Popup list of designer provinces. A tap passes the chosen province bean to the parent
 * ShowSaiXuanDesignerPopWindow through chooseDesignerProvince and then closes the popup. It keeps
 * the caller's list by reference and gives that same list to the adapter, so the single choose
 * flag it sets survives for later showings of that list. Size, title and parent all come from the
 * caller.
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
 * 设计师省份筛选界面
 */
public class ShowSaiXuanContentPopWindow_designer_province extends PopupWindow implements AdapterView.OnItemClickListener{
	
	private Context mContext;
	private ListView showsaixuancontentpopwindow_listView;
	private TextView showsaixuancontentpopwindow_closed_tv;
	private TextView showsaixuancontentpopwindow_titleName_tv;
	private RelativeLayout mRl_title;
	private Adapter_ShowSaiXuanContentPopWindow_designer_province mAdapter;
	private ArrayList<GsonBeanUtils.DesignersFitlerProvinceBean> mDesignersFitlerProvinceList;
	private ShowSaiXuanDesignerPopWindow mShowSaiXuanDesignerPopWindow;
	public ShowSaiXuanContentPopWindow_designer_province(Context context,String titleName,ArrayList<GsonBeanUtils.DesignersFitlerProvinceBean> DesignersFitlerProvinceList,int height,int width,ShowSaiXuanDesignerPopWindow mShowSaiXuanDesignerPopWindow) {
		super();
		this.mContext = context;
		this.mDesignersFitlerProvinceList = DesignersFitlerProvinceList;
		this.mShowSaiXuanDesignerPopWindow = mShowSaiXuanDesignerPopWindow;
		
		View view =  LayoutInflater.from(mContext).inflate(R.layout.showsaixuancontentpopwindow, null);
		showsaixuancontentpopwindow_closed_tv = (TextView)view.findViewById(R.id.showsaixuancontentpopwindow_closed_tv);
		showsaixuancontentpopwindow_titleName_tv = (TextView)view.findViewById(R.id.showsaixuancontentpopwindow_titleName_tv);
		showsaixuancontentpopwindow_listView = (ListView)view.findViewById(R.id.showsaixuancontentpopwindow_listView);
		
		showsaixuancontentpopwindow_titleName_tv.setText(titleName);
		// Closing here only dismisses, with no call to the parent, so the earlier province choice
		// is kept.
		showsaixuancontentpopwindow_closed_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		
		mAdapter = new Adapter_ShowSaiXuanContentPopWindow_designer_province(mContext, mDesignersFitlerProvinceList);
		showsaixuancontentpopwindow_listView.setAdapter(mAdapter);
		
		
		this.setContentView(view);
		this.setAnimationStyle(R.style.popwin_anim_style);
		// Width and height are the caller's values used as given, not measured from the list.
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
		GsonBeanUtils.DesignersFitlerProvinceBean mDesignersFitlerProvinceBean = mDesignersFitlerProvinceList.get(position);
		
		// The callback runs first, so the parent sees the province bean while its choose flag
		// still holds the earlier state; the flags are rewritten only after it returns.
		mShowSaiXuanDesignerPopWindow.chooseDesignerProvince(mDesignersFitlerProvinceBean);
		
		// Exactly one province ends up chosen: with five provinces and position 0, index 0 gets
		// true and indexes 1 to 4 get false.
		for(int i = 0;i< mDesignersFitlerProvinceList.size();i++)
		{
			GsonBeanUtils.DesignersFitlerProvinceBean provinceBean = mDesignersFitlerProvinceList.get(i);
			if(i == position)
			{
				provinceBean.choose = true;
			}else 
			{
				provinceBean.choose = false;
			}
		}
		dismiss();
	}

	public interface  DesignerProvinceListener 
	{
		void chooseDesignerProvince(GsonBeanUtils.DesignersFitlerProvinceBean mDesignersFitlerProvinceBean);
	}
}
