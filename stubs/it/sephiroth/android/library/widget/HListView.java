// Stand-in for HListView (it.sephiroth.android.library.widget.HListView): a horizontal list whose
// item views come from its adapter, rebuilt when the adapter's data changes; tapping an item calls
// the item click listener with its position.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

public class HListView extends AbsHListView {

	private ListAdapter mAdapter;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		fillItems();
	}

	public void setHeaderDividersEnabled(boolean enabled) {
	}

	public void setFooterDividersEnabled(boolean enabled) {
	}

	/** Makes an item view for each position, reusing the view that stood there before. */
	private void fillItems() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		View[] old = new View[mItems.getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = mItems.getChildAt(i);
		}
		mItems.removeAllViews();
		for (int i = 0; i < count; i++) {
			final int position = i;
			final View item = mAdapter.getView(i, i < old.length ? old[i] : null, mItems);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					performItemClick(item, position, mAdapter.getItemId(position));
				}
			});
			mItems.addView(item);
		}
	}
}
