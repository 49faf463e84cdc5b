package com.pelmemex.app.home.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the newer fragments: inflates getLayoutResId() into rootView; once the host activity
 * is there it finds the views, reads the arguments, loads the data and wires the listeners.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initExtraBundle();
        initData(savedInstanceState);
        initListener();
    }

    protected abstract int getLayoutResId();

    protected void initExtraBundle() {
    }

    protected abstract void initView();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }
}
