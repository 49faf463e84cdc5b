/*
 * Binds sub-category beans of the idea filter to rows of the shared filter-content layout, showing
 * each name with a tick icon. Selection is not stored on the beans. A row is ticked only when its
 * cate_id equals the static ShowSaiXuanFindIdeaPopWindow.chooseCat_id, so every instance of this
 * adapter reads one shared choice. Changing that static value and then calling
 * notifyDataSetChanged or setNewData moves the tick to the matching rows.
 */
package com.pelmemex.app.search.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmemex.app.BaseArrayListAdapter;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;

import java.util.ArrayList;

public class Adapter_ShowSaiXuanContentPopWindow_findIdea extends BaseArrayListAdapter<GsonBeanUtils.FindIdeaFitler_subNameBean> {

	private Context mContext;
	private ShowSaiXuanFindIdeaPopWindow mShowSaiXuanFindIdeaPopWindow;

	/**
	 * Replaces the list reference without copying it and redraws; the tick state is unaffected
	 * because it comes from the static chosen id.
	 */
	public void setNewData(ArrayList<GsonBeanUtils.FindIdeaFitler_subNameBean> mFindIdeaFitler_subNameList) {
		this.data = mFindIdeaFitler_subNameList;
		notifyDataSetChanged();
	}

	public Adapter_ShowSaiXuanContentPopWindow_findIdea(Context context, ArrayList<GsonBeanUtils.FindIdeaFitler_subNameBean> mFindIdeaFitler_subNameList, ShowSaiXuanFindIdeaPopWindow showSaiXuanFindIdeaPopWindow) {
		this.data = mFindIdeaFitler_subNameList;
		mContext = context;
		mShowSaiXuanFindIdeaPopWindow = showSaiXuanFindIdeaPopWindow;
	}

	@Override
	public ViewHolder getViewHolder(View convertView, ViewGroup parent, int position) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.adapter_showsaixuancontent);
		TextView adapter_showsaixuancontent_name_tv = (TextView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_name_tv);
		ImageView adapter_showsaixuancontent_seletor_iv = (ImageView) viewHolder.findViewById(R.id.adapter_showsaixuancontent_seletor_iv);

		final GsonBeanUtils.FindIdeaFitler_subNameBean mFindIdeaFitler_subNameBean = data.get(position);
		adapter_showsaixuancontent_name_tv.setText(mFindIdeaFitler_subNameBean.name);
		// Worked case: with chooseCat_id set to "12", rows whose cate_id is "12" show the tick and
		// every other row hides it. If chooseCat_id is null, equals returns false and no row is
		// ticked. Duplicate ids would all be ticked.
		if (mFindIdeaFitler_subNameBean.cate_id.equals(ShowSaiXuanFindIdeaPopWindow.chooseCat_id)) {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.VISIBLE);
		}else {
			adapter_showsaixuancontent_seletor_iv.setVisibility(View.GONE);
		}
		return viewHolder;
	}
}
