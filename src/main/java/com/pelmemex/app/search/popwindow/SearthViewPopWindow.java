/*
 * Full-screen quick search that sends the typed text to one of several sections of MainActivity.
 * The constructor fills mSearchBeanList with six fixed targets and gives that same list to the
 * adapter, so the watcher's writes to the entries appear in every row. Confirm picks a target from
 * mWhichCome, and a row tap picks one from that row's goWhich. Both go through openOtherFragment,
 * except code "7", which starts UserSearchActivity. openOtherFragment hands the query over in a
 * static field of the target fragment, switches the visible fragment and dismisses the popup.
 */
package com.pelmemex.app.search.popwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmemex.app.BaseFragment;
import com.pelmemex.app.FragmentTabAdapter;
import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.designers.DesignersFragment;
import com.pelmemex.app.lookpicture.LookpicFragment;
import com.pelmemex.app.more.ShoppingFragment;
import com.pelmemex.app.more.findidea.FindIdeaFragment;
import com.pelmemex.app.more.leanothers.LearnOthersFragment;
import com.pelmemex.app.user.UserSearchActivity;
import com.pelmemex.app.util.GsonBeanUtils;
import com.pelmemex.app.view.Adapter_serthViewPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 *搜索的快速搜索界面
 */
public class SearthViewPopWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View  mPupView;
	private EditText popup_window_et_search;
	private View popup_window_v_alpha;
	private ListView popup_window_lv;
	private TextView popup_window_tv_sure;
	private Adapter_serthViewPopWindow mAdapter_serthViewPopWindow;
	private ImageView iv_back;
	/**
	 * Shared with the adapter by reference; after construction it holds six entries, and all of
	 * them carry the current query in itemName.
	 */
	private ArrayList<GsonBeanUtils.SearchBean> mSearchBeanList = new ArrayList<GsonBeanUtils.SearchBean>();
	private Context mContext;
	/**
	 * Read only by confirm: values 0 to 6 pick a target, and any other value makes confirm do
	 * nothing and leave the popup open.
	 */
	private int mWhichCome = 0;   ///是从哪个界面过来的
	public SearthViewPopWindow(Context mContext,int whichCome) 
	{
		this.mContext = mContext;
		mWhichCome = whichCome;
		mPupView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_search, null);
		popup_window_et_search = (EditText)mPupView.findViewById(R.id.popup_window_et_search);
		popup_window_tv_sure = (TextView)mPupView.findViewById(R.id.popup_window_tv_sure);
		popup_window_v_alpha = (View)mPupView.findViewById(R.id.popup_window_v_alpha);
		popup_window_lv = (ListView)mPupView.findViewById(R.id.popup_window_lv);
		iv_back = (ImageView)mPupView.findViewById(R.id.iv_back);
		
		popup_window_tv_sure.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		popup_window_lv.setOnItemClickListener(this);
		
		// addToList calls notifyDataSetChanged on this adapter, so the adapter must be created
		// first or that call throws a NullPointerException.
		mAdapter_serthViewPopWindow = new Adapter_serthViewPopWindow(mContext, mSearchBeanList);
		popup_window_lv.setAdapter(mAdapter_serthViewPopWindow);
		
		
		addToList();
		
		this.setContentView(mPupView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体背景
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		
		setListioning();

	}
	
	
	private void setListioning() {
		
		popup_window_et_search.addTextChangedListener(new TextWatcher() 
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
                  // Non-empty text shows the list and writes the whole text into every entry, so
                  // each row carries the same query to a different target. Empty text swaps the
                  // overlay back in and empties the entries, so confirm searches for nothing.
                  if(!s.toString().equals(""))
                  {
                	  popup_window_v_alpha.setVisibility(View.GONE);
                	  popup_window_lv.setVisibility(View.VISIBLE);
                	  
                	  for(int i = 0;i< mSearchBeanList.size();i++)
                	  {
                		  GsonBeanUtils.SearchBean mSearchBean = mSearchBeanList.get(i);
                		  mSearchBean.itemName = s.toString();
                	  }
                	  mAdapter_serthViewPopWindow.setNewData(mSearchBeanList);
                	  
                  }else 
                  {
                	  popup_window_v_alpha.setVisibility(View.VISIBLE);
                	  popup_window_lv.setVisibility(View.GONE);
                	  for(int i = 0;i< mSearchBeanList.size();i++)
                	  {
                		  mSearchBeanList.get(i).itemName = "";
                	  }
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// The overlay is visible only while the field is empty, and a tap on it dismisses the
		// popup through onClick.
		popup_window_v_alpha.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.iv_back:
			{
				dismiss();
				break;
			}
			case R.id.popup_window_tv_sure:
			{
				// All entries hold the same text, so the first entry's itemName is the whole
				// query; it is empty if nothing was typed.
				String searthContent = "";
				if(mSearchBeanList!= null && mSearchBeanList.size()>0)
				{
					searthContent = mSearchBeanList.get(0).itemName;
				}
				
				// Values 0, 1 and 3 all open fragment index 1, while 2, 4, 5 and 6 open the index
				// equal to their value; for example, mWhichCome 3 with query "abc" runs
				// openOtherFragment(1, "abc").
				switch(mWhichCome)
				{
					case 0:
					{
						openOtherFragment(1,searthContent);
						break;
					}
					case 1:
					{
						openOtherFragment(1,searthContent);
						break;
					}
					case 2:
					{
						openOtherFragment(2,searthContent);
						break;
					}
					case 3:
					{
						openOtherFragment(1,searthContent);
						break;
					}
					
					case 4:
					{
						openOtherFragment(4,searthContent);
						break;
					}
					
					case 5:
					{
						openOtherFragment(5,searthContent);
						break;
					}
					
					case 6:
					{
						openOtherFragment(6,searthContent);
						break;
					}
					
				}
				break;
			}
			case R.id.popup_window_v_alpha:
			{
				dismiss();
				break;
			}
		}
	}

	/**
	 * Builds the six targets in row order with goWhich codes "1", "2", "4", "5", "6" and "7" and
	 * empty names; there is no code "3".
	 */
	private void addToList() 
	{
		GsonBeanUtils.SearchBean mSearchBean = new GsonBeanUtils.SearchBean();
		mSearchBean.goWhich = "1";
		mSearchBean.itemName = "";
		mSearchBeanList.add(mSearchBean);
		GsonBeanUtils.SearchBean mSearchBean2 = new GsonBeanUtils.SearchBean();
		mSearchBean2.goWhich = "2";
		mSearchBean2.itemName = "";
		mSearchBeanList.add(mSearchBean2);
		GsonBeanUtils.SearchBean mSearchBean3 = new GsonBeanUtils.SearchBean();
		mSearchBean3.goWhich = "4";
		mSearchBean3.itemName = "";
		mSearchBeanList.add(mSearchBean3);
		GsonBeanUtils.SearchBean mSearchBean4 = new GsonBeanUtils.SearchBean();
		mSearchBean4.goWhich = "5";
		mSearchBean4.itemName = "";
		mSearchBeanList.add(mSearchBean4);
		GsonBeanUtils.SearchBean mSearchBean5 = new GsonBeanUtils.SearchBean();
		mSearchBean5.goWhich = "6";
		mSearchBean5.itemName = "";
		mSearchBeanList.add(mSearchBean5);
		GsonBeanUtils.SearchBean mSearchBean6 = new GsonBeanUtils.SearchBean();
		mSearchBean6.goWhich = "7";
		mSearchBean6.itemName = "";
		mSearchBeanList.add(mSearchBean6);
		
		mAdapter_serthViewPopWindow.notifyDataSetChanged();
    }


	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{       
		    String searthContent = mSearchBeanList.get(position).itemName;
		    // goWhich codes are not fragment indices: "2" opens index 5 and "5" opens index 2,
		    // while "1", "4" and "6" open their own index, so tapping the second row with "abc"
		    // runs openOtherFragment(5, "abc").
		    if(mSearchBeanList.get(position).goWhich.equals("1"))
			{
				openOtherFragment(1,searthContent);
				
			}else if(mSearchBeanList.get(position).goWhich.equals("2"))
			{
				openOtherFragment(5,searthContent);
				
				
			}else if(mSearchBeanList.get(position).goWhich.equals("4"))
			{
				openOtherFragment(4,searthContent);
				
			}else if(mSearchBeanList.get(position).goWhich.equals("5"))
			{
				openOtherFragment(2,searthContent);
				
			}else if(mSearchBeanList.get(position).goWhich.equals("6"))
			{
				openOtherFragment(6,searthContent);
			}else if(mSearchBeanList.get(position).goWhich.equals("7"))
			{
				// Code "7" does not go through openOtherFragment, so this branch has to dismiss
				// the popup itself after starting the activity.
				Intent mIntent = new Intent(mContext,UserSearchActivity.class);
				mIntent.putExtra("searchContent", searthContent);
				mContext.startActivity(mIntent);
				dismiss();
		}
		
	}

	/**
	 * which is an index into MainActivity.fragments and must be a valid position there; the query
	 * goes through static fields on the fragment classes rather than through fragment arguments.
	 */
	private void openOtherFragment(int which,String searthContent)
	{
		// Because the group is cleared first, only targets 1 and 2 end with a tab checked; targets
		// 4, 5 and 6 leave no tab selected.
		MainActivity.mTabs_rg.clearCheck();
		if(which == 1)
		{
			// noCheck is true only around the setChecked call and is reset right after, so code
			// reading it sees true only during this tab change.
			FragmentTabAdapter.noCheck = true;
			LookpicFragment.searchContent = searthContent;
			MainActivity.tab_rb_b.setChecked(true);
			FragmentTabAdapter.noCheck = false;
		}else if(which == 2)
		{
			FragmentTabAdapter.noCheck = true;
			DesignersFragment.searchContent = searthContent;
			MainActivity.tab_rb_c.setChecked(true);
			FragmentTabAdapter.noCheck = false;
		}else if(which == 4)
		{
			FindIdeaFragment.searchContent = searthContent;
		}else if(which == 5)
		{
			LearnOthersFragment.searchContent = searthContent;
		}else if(which ==6)
		{
			ShoppingFragment.searchContent = searthContent;
		}
		
	
		
		List<BaseFragment> fragments = MainActivity.fragments;
		BaseFragment fragment = fragments.get(which);
		// mContext must be a FragmentActivity; any other Context fails this cast with a
		// ClassCastException.
		FragmentTransaction ft = ((FragmentActivity)mContext).getSupportFragmentManager().beginTransaction();
		for (Fragment f : fragments) {
			f.onPause();
		}
		// An added fragment is refreshed by calling fragmentOnresume and onResume directly; a new
		// one is added to tab_content in this same transaction.
		if (fragment.isAdded()) {
			fragment.fragmentOnresume();
			fragment.onResume();
			
		} else {
			ft.add(R.id.tab_content, fragment);
		}
		
		// Hiding every fragment, the target included, and then showing the target leaves just that
		// one visible; showing first would leave it hidden.
		for (Fragment f : fragments) {
			ft.hide(f);
		}
		
		ft.show(fragment);
		ft.commit();
		this.dismiss();
	}
	
	public interface OpenWhichFragmentListner
	{
		void openFragment(int which,String searthContent);
	}
	
	public interface FragmentOnresumeListener 
	{
		public  void fragmentOnresume();
	}
	
	
}
