package com.pelmemex.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Bottom tabs: the radio button checked at index i of the RadioGroup shows fragments.get(i) in
 * the container and hides the others. Fragment 0 shows at the start.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
	/** Set around a setChecked made by code that switches the fragments itself. */
	public static boolean noCheck = false;

	private List<? extends Fragment> fragments;
	private RadioGroup rgs;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	private int currentTab;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<? extends Fragment> fragments, int fragmentContentId, RadioGroup rgs) {
		this.fragments = fragments;
		this.rgs = rgs;
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;

		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		ft.add(fragmentContentId, fragments.get(0));
		ft.commit();
		rgs.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		for (int i = 0; i < rgs.getChildCount(); i++) {
			if (rgs.getChildAt(i).getId() == checkedId) {
				if (!noCheck) {
					Fragment fragment = fragments.get(i);
					FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
					fragments.get(currentTab).onPause();
					if (fragment.isAdded()) {
						fragment.onResume();
					} else {
						ft.add(fragmentContentId, fragment);
					}
					for (Fragment f : fragments) {
						if (f != fragment && f.isAdded()) {
							ft.hide(f);
						}
					}
					ft.show(fragment);
					ft.commit();
				}
				currentTab = i;
				if (onRgsExtraCheckedChangedListener != null) {
					onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
				}
			}
		}
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/** Told after a tab switch: the checked button and its index. */
	public interface OnRgsExtraCheckedChangedListener {
		void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
