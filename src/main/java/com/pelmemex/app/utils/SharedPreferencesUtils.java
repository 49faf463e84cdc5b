package com.pelmemex.app.utils;

import com.pelmemex.app.util.GsonBeanUtils;

/**
 * The newer screens read the login through this class under the keys "login_status" and
 * "user_id"; the app keeps its login in GsonBeanUtils (set by the login screen and by the
 * auto-enter at start), so both keys answer from there.
 */
public class SharedPreferencesUtils {

    public static boolean readBoolean(String key) {
        return "login_status".equals(key) && GsonBeanUtils.getLoging() != null;
    }

    /** The logged-in user's id for "user_id"; "" when nobody is logged in. */
    public static String readString(String key) {
        GsonBeanUtils.UserBean user = GsonBeanUtils.getLoging();
        return user != null && "user_id".equals(key) ? user.user_id : "";
    }
}
