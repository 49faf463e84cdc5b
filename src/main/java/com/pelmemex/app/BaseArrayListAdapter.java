package com.pelmemex.app;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: rows come from data, and each subclass binds a row in getViewHolder.
 */
public abstract class BaseArrayListAdapter<T> extends BaseAdapter {
	protected List<T> data;

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewHolder(convertView, parent, position).convertView;
	}

	public abstract ViewHolder getViewHolder(View convertView, ViewGroup parent, int position);

	/** Keeps a row's view and the child views already looked up. */
	public static class ViewHolder {
		private final View convertView;
		private final SparseArray<View> views = new SparseArray<View>();

		private ViewHolder(Context context, ViewGroup parent, int layoutRes) {
			convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
			convertView.setTag(this);
		}

		/** The holder of convertView, or a new row inflated from layoutRes. */
		public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutRes) {
			if (convertView == null) {
				return new ViewHolder(context, parent, layoutRes);
			}
			return (ViewHolder) convertView.getTag();
		}

		public View findViewById(int id) {
			View view = views.get(id);
			if (view == null) {
				view = convertView.findViewById(id);
				views.put(id, view);
			}
			return view;
		}
	}
}
