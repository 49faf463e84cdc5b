package com.pelmemex.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.lookpicture.LookpicFragment;
import com.pelmemex.app.more.findidea.FindIdeaFragment;
import com.pelmemex.app.search.popwindow.SearthViewPopWindow;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.user.UserSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search popup (job 2), opened from the home tab's search icon. */
@RunWith(RobolectricTestRunner.class)
public class SearthViewPopWindowTest {
	private MainActivity main;
	private PopupWindow popup;

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
		main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		StubSupport.idleUntil(() -> MainActivity.fragments.get(0).isResumed());
		main.findViewById(R.id.main_title_iv_serch).performClick();
		// shown once the title has slid away
		StubSupport.idleUntil(() -> Screens.popup() instanceof SearthViewPopWindow && Screens.popup().isShowing());
		popup = Screens.popup();
	}

	@After
	public void tearDown() {
		// statics the searches set: later tests in this JVM start from the app's first state
		FindIdeaFragment.searchContent = null;
		LookpicFragment.searchContent = null;
	}

	private void type(String word) {
		Screens.type(popup.getContentView(), R.id.popup_window_et_search, word);
	}

	private ListView rows() {
		return (ListView) popup.getContentView().findViewById(R.id.popup_window_lv);
	}

	@Test
	public void wordOpensIdeasTabOrUserSearch() throws Exception {
		type("客厅");
		ListView lv = rows();
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals(6, lv.getAdapter().getCount());
		lv.performItemClick(null, 2, 0); // 灵感 (goWhich 4)
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("客厅", FindIdeaFragment.searchContent);
		FindIdeaFragment ideas = (FindIdeaFragment) MainActivity.fragments.get(4);
		assertTrue(ideas.isAdded() && !ideas.isHidden());
		assertTrue(MainActivity.fragments.get(0).isHidden());
		assertFalse(popup.isShowing());
		// the ideas tab lists what the word finds: the seed's one inspiration album about 客厅
		final ListView found = Screens.list(ideas.getView(), R.id.pull_refresh_list);
		StubSupport.idleUntil(() -> found.getAdapter().getCount() > 1);
		assertEquals(2, found.getAdapter().getCount());
		assertEquals("客厅灵感", Screens.text(Screens.row(found, 1), R.id.tv_albumName));

		// a new popup from the home title: 用户 (goWhich 7) opens the user search with the word
		popup = new SearthViewPopWindow(main, 0);
		type("an");
		rows().performItemClick(null, 5, 0);
		assertEquals("an", Screens.started(main, UserSearchActivity.class).getStringExtra("searchContent"));
	}

	@Test
	public void emptyWordShowsOverlayAndConfirmSearchesPicturesForNothing() throws Exception {
		View overlay = popup.getContentView().findViewById(R.id.popup_window_v_alpha);
		type("abc");
		assertEquals(View.GONE, overlay.getVisibility());
		type("");
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(View.GONE, rows().getVisibility());
		popup.getContentView().findViewById(R.id.popup_window_tv_sure).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// from the home tab, 搜索 opens the pictures tab, here with no word
		assertEquals("", LookpicFragment.searchContent);
		assertTrue(MainActivity.tab_rb_b.isChecked());
		assertTrue(MainActivity.fragments.get(1).isAdded() && !MainActivity.fragments.get(1).isHidden());
		assertFalse(popup.isShowing());
	}
}
