/*
 * Robolectric test of FragmentTabAdapter. It builds a layout in code with a container and a
 * RadioGroup of three buttons, then checks which fragments are added or hidden as the checked
 * button changes. Fragment transactions run on the main looper, so the test idles it before every
 * check. The last step shows that with FragmentTabAdapter.noCheck set, the listener is still told
 * the index but the fragments are left as they were.
 */
package com.pelmemex.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelmemex.app.FragmentTabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bottom tabs: the checked button's index picks the fragment shown; noCheck leaves the fragments alone. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTabAdapterTest {
	/**
	 * Public and static, so the FragmentManager can create it again through its no-argument
	 * constructor.
	 */
	public static class Page extends Fragment {
	}

	@Test
	public void checkedTabShowsItsFragmentAndHidesTheOthers() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		FrameLayout content = new FrameLayout(activity);
		// Views built in code have no ids; the adapter needs the container's id, and the
		// RadioGroup needs the buttons' ids to track which one is checked.
		content.setId(0x7f7f0001);
		RadioGroup rg = new RadioGroup(activity);
		for (int i = 0; i < 3; i++) {
			RadioButton rb = new RadioButton(activity);
			rb.setId(0x7f7f0010 + i);
			rg.addView(rb);
		}
		root.addView(content);
		root.addView(rg);
		activity.setContentView(root);
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < 3; i++) {
			fragments.add(new Page());
		}
		final int[] told = { -1 };
		FragmentTabAdapter adapter = new FragmentTabAdapter(activity, fragments, content.getId(), rg);
		adapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
				told[0] = index;
			}
		});
		// At the start only the first fragment is added; the third is not added until its tab is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragments.get(0).isAdded());
		assertFalse(fragments.get(2).isAdded());

		((RadioButton) rg.getChildAt(2)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, told[0]);
		assertTrue(fragments.get(2).isAdded());
		assertFalse(fragments.get(2).isHidden());
		assertTrue(fragments.get(0).isHidden());

		((RadioButton) rg.getChildAt(0)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, told[0]);
		assertFalse(fragments.get(0).isHidden());
		assertTrue(fragments.get(2).isHidden());

		// the search popup checks a tab itself and switches the fragments on its own
		FragmentTabAdapter.noCheck = true;
		((RadioButton) rg.getChildAt(1)).setChecked(true);
		// noCheck is reset before the looper runs, yet fragment 1 is still never added. The choice
		// was made during the synchronous setChecked call.
		FragmentTabAdapter.noCheck = false;
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, told[0]);
		assertFalse(fragments.get(1).isAdded());
		assertFalse(fragments.get(0).isHidden());
	}
}
