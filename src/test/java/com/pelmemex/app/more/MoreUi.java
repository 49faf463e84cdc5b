package com.pelmemex.app.more;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelmemex.app.MainActivity;
import com.pelmemex.app.R;
import com.pelmemex.app.more.findidea.FindIdeaFragment;
import com.pelmemex.app.more.leanothers.LearnOthersFragment;
import com.pelmemex.app.search.popwindow.ShowSaiXuanFindIdeaPopWindow;
import com.pelmemex.app.search.popwindow.ShowSaiXuanShopingPopWindow;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;

/** Shared steps of the More-tab tests: MainActivity's More entries and the category filter panel. */
class MoreUi {

	/** stand-in server fresh, nobody logged in, the area's static search/filter state cleared */
	static void fresh() throws Exception {
		StubSupport.fresh();
		FindIdeaFragment.searchContent = null;
		LearnOthersFragment.searchContent = null;
		ShoppingFragment.searchContent = null;
		ShowSaiXuanFindIdeaPopWindow.chooseCat_id = "";
		ShowSaiXuanFindIdeaPopWindow.mFindIdeaFitler_subNameBean = null;
		ShowSaiXuanShopingPopWindow.chooseCat_id = "";
		ShowSaiXuanShopingPopWindow.mShoppingFitler_product_sub = null;
	}

	/**
	 * starts MainActivity, opens the More tab, taps one of its entries (a RelativeLayout id) and
	 * waits for the view of the fragment it shows, MainActivity.fragments[index]
	 */
	static MainActivity openFromMore(int entryId, int index) throws Exception {
		MainActivity main = Screens.mainTab(3);
		MainActivity.fragments.get(3).getView().findViewById(entryId).performClick();
		StubSupport.idleUntil(() -> MainActivity.fragments.get(index).getView() != null);
		return main;
	}

	/** the view of MainActivity.fragments[index] */
	static View page(int index) {
		return MainActivity.fragments.get(index).getView();
	}

	/** taps the filter icon of MainActivity.fragments[index]; returns the filter panel */
	static PopupWindow panel(int index) throws Exception {
		final PopupWindow before = Screens.popup();
		page(index).findViewById(R.id.main_title_iv_saixuan).performClick();
		StubSupport.idleUntil(() -> Screens.popup() != before);
		return Screens.popup();
	}

	/** in the panel, taps a category; returns the sub-category list it opens */
	static ListView subs(PopupWindow panel, int category) {
		((ListView) panel.getContentView().findViewById(R.id.findideapopwindow_listView)).performItemClick(null, category, 0);
		return (ListView) Screens.popup().getContentView().findViewById(R.id.showsaixuancontentpopwindow_listView);
	}
}
