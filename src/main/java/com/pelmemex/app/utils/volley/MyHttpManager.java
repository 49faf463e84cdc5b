/*
 * One lazily made instance holds a single Volley queue. Each public method names a server path and
 * hands its form fields to post as alternating key and value strings. post builds the form, adds
 * the ticket, prefixes the base URL and queues an OkStringRequest. Methods return at once; the
 * outcome reaches the caller only through the callback.
 */
package com.pelmemex.app.utils.volley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pelmemex.app.HomeChartApplication;
import com.pelmemex.app.R;
import com.pelmemex.app.util.GsonBeanUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The newer screens' calls to the server, over Volley. Each is a POST to R.string.base_url + its
 * path; the reply is {error_code (0 = done), error_msg, data}. The callers send no login, so the
 * ticket of the current login (GsonBeanUtils.getLoging()) is added to every call here.
 */
public class MyHttpManager {

    /**
     * Made on the first getInstance call and kept for the process.
     */
    private static MyHttpManager instance;
    private final RequestQueue queue;

    private MyHttpManager() {
        // Built on the application context, so the queue is not tied to any one screen.
        queue = Volley.newRequestQueue(HomeChartApplication.getInstance());
    }

    /**
     * synchronized so two threads calling at once cannot create two queues.
     */
    public static synchronized MyHttpManager getInstance() {
        if (instance == null) {
            instance = new MyHttpManager();
        }
        return instance;
    }

    private void post(String path, OkStringRequest.OKResponseCallback callback, String... keyValues) {
        Map<String, String> params = new HashMap<String, String>();
        // Reads pairs; stopping at i + 1 < length drops an unpaired trailing key.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value leaves its field out entirely; for example, "offset", "0", "limit",
            // null sends only offset=0.
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        GsonBeanUtils.UserBean user = GsonBeanUtils.getLoging();
        // Added after the caller's pairs, so it replaces any "ticket" pair. With no login, or a
        // login without a ticket, the call goes out without one.
        if (user != null && user.ticket != null) {
            params.put("ticket", user.ticket);
        }
        // The path is appended with no separator, so base_url must end with a slash for a result
        // such as base_url + "v2/user/info".
        String url = HomeChartApplication.getInstance().getString(R.string.base_url) + path;
        queue.add(new OkStringRequest(url, params, callback));
    }

    public void getHuoDongiList(String offset, String limit, OkStringRequest.OKResponseCallback callback) {
        post("v2/activity/list", callback, "offset", offset, "limit", limit);
    }

    public void getUserSelectInsList(String defaultAlbumId, String offset, String limit, OkStringRequest.OKResponseCallback callback) {
        post("v2/album/select", callback, "default_album_id", defaultAlbumId, "offset", offset, "limit", limit);
    }

    public void getShareInsUserList(String albumId, String offset, String limit, OkStringRequest.OKResponseCallback callback) {
        post("v2/album/users", callback, "album_id", albumId, "offset", offset, "limit", limit);
    }

    /**
     * This list pages by page and page_size instead of offset and limit; for example, 2 and 20 are
     * sent as "2" and "20".
     */
    public void xitongMSGList(int page, int pageSize, OkStringRequest.OKResponseCallback callback) {
        post("v2/message/notice", callback, "page", String.valueOf(page), "page_size", String.valueOf(pageSize));
    }

    public void getUnReadMsg(OkStringRequest.OKResponseCallback callback) {
        // No fields of its own, so the form holds only the ticket when logged in.
        post("v2/message/unread", callback);
    }

    public void getUserInfo(String userId, OkStringRequest.OKResponseCallback callback) {
        post("v2/user/info", callback, "user_id", userId);
    }

    public void getUserInspirationSeries(String userId, String offset, String limit, OkStringRequest.OKResponseCallback callback) {
        post("v2/user/albums", callback, "user_id", userId, "offset", offset, "limit", limit);
    }

    public void getImageByUserId(String userId, String offset, String limit, OkStringRequest.OKResponseCallback callback) {
        post("v2/user/images", callback, "user_id", userId, "offset", offset, "limit", limit);
    }

    public void getSubscribeTypeByUserId(String userId, String offset, String limit, OkStringRequest.OKResponseCallback callback) {
        post("v2/user/tags", callback, "user_id", userId, "offset", offset, "limit", limit);
    }

    public void getCollectionInsByUserId(String userId, String offset, String limit, OkStringRequest.OKResponseCallback callback) {
        post("v2/user/collections", callback, "user_id", userId, "offset", offset, "limit", limit);
    }

    /** Collects an album. */
    public void addDingYue(String albumId, OkStringRequest.OKResponseCallback callback) {
        post("v2/album/collect", callback, "album_id", albumId);
    }

    public void removeDingYue(String albumId, OkStringRequest.OKResponseCallback callback) {
        // The counterpart of addDingYue, with the same album_id field.
        post("v2/album/uncollect", callback, "album_id", albumId);
    }

    public void addTagDingYue(String tagId, OkStringRequest.OKResponseCallback callback) {
        post("v2/tag/subscribe", callback, "tag_id", tagId);
    }

    public void removeTagDingYue(String tagId, OkStringRequest.OKResponseCallback callback) {
        // The counterpart of addTagDingYue.
        post("v2/tag/unsubscribe", callback, "tag_id", tagId);
    }

    public void goGuanZhu(String userId, OkStringRequest.OKResponseCallback callback) {
        post("v2/user/follow", callback, "user_id", userId);
    }

    public void goQuXiaoGuanZhu(String userId, OkStringRequest.OKResponseCallback callback) {
        // The counterpart of goGuanZhu, with the same user_id field.
        post("v2/user/unfollow", callback, "user_id", userId);
    }

    /** Reports a picture (is_shop "1": a product) for the reason given (JuBaoActivity). */
    public void jubao(String itemId, String isShop, String reason, OkStringRequest.OKResponseCallback callback) {
        // Any of the three values that is null is left out of the form.
        post("v2/item/report", callback, "item_id", itemId, "is_shop", isShop, "reason", reason);
    }
}
