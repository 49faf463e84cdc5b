/*
 * Leaves all callback handling to Umeng's WXCallbackActivity. Its only override passes both
 * bundles straight through and adds no behaviour.
 */
package com.pelmemex.app.wxapi;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import com.umeng.weixin.callback.WXCallbackActivity;

//注意一定要是这个名
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
