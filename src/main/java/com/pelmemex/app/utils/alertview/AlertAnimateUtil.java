/*
 * Maps a dialog gravity and an in/out flag to an animation resource: CENTER fades and BOTTOM
 * slides. Only these exact values match, so a combined gravity such as BOTTOM with a horizontal
 * flag returns -1, which is not a usable resource id.
 */
package com.pelmemex.app.utils.alertview;

import android.view.Gravity;

import com.pelmemex.app.R;

/**
 * 弹框动画资源
 */
public class AlertAnimateUtil {
    private static final int INVALID = -1;
    static int getAnimationResource(int gravity, boolean isIn){
        switch (gravity){
            case Gravity.CENTER:
                return isIn ? R.anim.fade_in_center : R.anim.fade_out_center;
            case Gravity.BOTTOM:
                return isIn ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }
}
