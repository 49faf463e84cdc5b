/*
 * Resolves dimension, colour and string resource ids through HomeChartApplication.getInstance(),
 * so callers need no Context of their own; dimensions come back as whole pixels.
 */
package com.pelmemex.app.utils;

import android.support.v4.content.ContextCompat;

import com.pelmemex.app.HomeChartApplication;

/**
 * Reads the app's resources without a screen at hand.
 */
public class UIUtils {

    public static int getDimens(int id) {
        return HomeChartApplication.getInstance().getResources().getDimensionPixelSize(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(HomeChartApplication.getInstance(), id);
    }

    public static String getString(int id) {
        return HomeChartApplication.getInstance().getString(id);
    }
}
