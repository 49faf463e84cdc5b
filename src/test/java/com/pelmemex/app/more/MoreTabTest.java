/*
 * Walks MainActivity's More tab through its four entries in one sequence. Each tap shows the next
 * page in MainActivity.fragments (4, 5, 6) and hides the one before it, while the bottom radio
 * group keeps no tab checked. The last entry starts AboutOurActivity instead of showing a page.
 */
package com.pelmemex.app.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.more.findidea.FindIdeaFragment;
import com.pelmemex.app.more.leanothers.LearnOthersFragment;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the More tab's entries show fragments 4-6 with no tab checked, and open the settings. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@Before
	public void setUp() throws Exception {
		// Clears the search and filter fields kept in static state by the fragments and filter
		// panels, so one test's filter cannot carry into another.
		MoreUi.fresh();
	}

	@Test
	public void entriesOpenIdeasProjectsProductsAndSettings() throws Exception {
		MainActivity main = MoreUi.openFromMore(R.id.fragment_more_rl_findInspiration, 4);
		StubSupport.idleUntil(() -> MainActivity.fragments.get(4).isVisible());
		assertTrue(MainActivity.fragments.get(4) instanceof FindIdeaFragment);
		// -1 is RadioGroup's value for no checked button: pages 4 to 6 have no tab of their own.
		assertEquals(-1, MainActivity.mTabs_rg.getCheckedRadioButtonId());
		assertTrue(MainActivity.fragments.get(3).isHidden());

		// The tap goes to the More page's view (index 3) while page 4 is shown. This relies on the
		// hidden fragment still keeping its view.
		MoreUi.page(3).findViewById(R.id.fragment_more_rl_learnCase).performClick();
		StubSupport.idleUntil(() -> MainActivity.fragments.get(5).isVisible());
		assertTrue(MainActivity.fragments.get(5) instanceof LearnOthersFragment);
		assertTrue(MainActivity.fragments.get(4).isHidden());

		MoreUi.page(3).findViewById(R.id.fragment_more_rl_choosePromotion).performClick();
		StubSupport.idleUntil(() -> MainActivity.fragments.get(6).isVisible());
		assertTrue(MainActivity.fragments.get(6) instanceof ShoppingFragment);
		assertFalse(MainActivity.fragments.get(5).isVisible());

		MoreUi.page(3).findViewById(R.id.fragment_more_rl_aboutOur).performClick();
		Screens.started(main, AboutOurActivity.class);
	}
}
