package com.pelmemex.app.home.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the newer screens: shows getLayoutResId(), then reads the extras, finds the views,
 * loads the data and wires the listeners, in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initExtraBundle();
        initView();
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
