package com.pelmemex.app.commont;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Small view helpers of the newer screens.
 */
public class PublicUtils {

    /** Gives every tab of the TabLayout the left and right margins (pixels), so its underline is that much shorter. */
    public static void setIndicator(TabLayout tabs, int leftPx, int rightPx) {
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftPx;
            params.rightMargin = rightPx;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
