/*
 * Content loads through loadIfShown, which is called both after the host activity is created and
 * whenever the visible hint changes. Both calls are needed because a pager may set the hint before
 * the view exists.
 */
package com.pelmemex.app.home.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that builds its content (lazyLoad) only once it is shown to the user.
 */
public abstract class LazyLoadFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(setContentView(), container, false);
        // Reset for each new view, so a fragment whose view was destroyed and rebuilt loads again
        // when next shown.
        loaded = false;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfShown();
    }

    private void loadIfShown() {
        // Together with the flag, this lets lazyLoad run at most once per view.
        if (!loaded && rootView != null && activity != null && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }

    protected abstract int setContentView();

    protected abstract void lazyLoad();
}
