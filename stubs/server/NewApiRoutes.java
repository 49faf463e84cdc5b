/*
 * Binds the "v2" paths to handlers that read and change the shared Store, with most lists paged
 * through slice (offset/limit, default 20) and notices through page/page_size. Handlers that call
 * needUser require a signed-in user. collect and subscribe refuse a request whose on/off state
 * already holds, then change an album's likes or the [user, tag_id] subscription pairs. notices
 * stores the newest notice time in noticesSeen, and unread counts only notices newer than that
 * time, so every notice counts as unread until the user has listed them once.
 */
package server;

import static server.StubServer.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.StubServer.Refused;
import server.StubServer.Req;
import server.Store.Album;
import server.Store.Campaign;
import server.Store.Item;
import server.Store.Notice;
import server.Store.Page;
import server.Store.Tag;
import server.Store.User;

/**
 * Stand-in server routes of the newer API (utils/volley/MyHttpManager, paths "v2/..."):
 * campaigns, the album picker, an album's collaborators, assistant notices, the profile page's
 * lists, collecting albums, subscribing tags, following users. StubServer sends their answers as
 * {error_code (0 done, 1 refused), error_msg, data}. Lists page by offset/limit, notices by
 * page/page_size.
 */
class NewApiRoutes {

	static void register(StubServer s) {
		s.on("v2/activity/list", NewApiRoutes::campaigns);
		s.on("v2/album/select", NewApiRoutes::selectAlbums);
		s.on("v2/album/users", NewApiRoutes::collaborators);
		s.on("v2/message/notice", NewApiRoutes::notices);
		s.on("v2/message/unread", NewApiRoutes::unread);
		s.on("v2/user/info", NewApiRoutes::userInfo);
		s.on("v2/user/albums", NewApiRoutes::userAlbums);
		s.on("v2/user/images", NewApiRoutes::userImages);
		s.on("v2/user/tags", NewApiRoutes::userTags);
		s.on("v2/user/collections", NewApiRoutes::userCollections);
		s.on("v2/album/collect", r -> collect(r, true));
		s.on("v2/album/uncollect", r -> collect(r, false));
		s.on("v2/tag/subscribe", r -> subscribe(r, true));
		s.on("v2/tag/unsubscribe", r -> subscribe(r, false));
		// the same follows as the old API's user/addfollow and user/cancelfollow
		s.on("v2/user/follow", UserRoutes::addFollow);
		s.on("v2/user/unfollow", UserRoutes::cancelFollow);
		s.on("v2/item/report", NewApiRoutes::report);
	}

	/** one page by offset and limit */
	static <T> List<T> slice(List<T> all, Req r) {
		return new Page<T>(all, r, "offset", null, "limit", 20).list;
	}

	static Map<String, Object> avatar(Store st, User u) {
		return obj("thumb", st.img(u.avatar), "big", st.img(u.avatar));
	}

	static Campaign campaignOf(Store st, Album a) {
		for (Campaign c : st.campaigns) if (c.album_id.equals(a.album_id)) return c;
		return null;
	}

	/** album_info of the newer beans; a shared album (one with collaborators) is public */
	static Map<String, Object> albumInfo(Store st, Album a) {
		Campaign c = campaignOf(st, a);
		return obj("album_id", a.album_id, "album_name", a.album_name, "description", a.description,
				"item_num", "" + st.itemsOf(a).size(), "show_type", "1", "is_locked", "0",
				"is_public", a.members.isEmpty() ? "0" : "1",
				"activity_state", c != null && "1".equals(c.state_id) ? "1" : "0",
				"cover_image", obj("img0", st.covers(a)[0]));
	}

	/** HuoDongListBean: campaigns with their album's collaborators as participants */
	static Object campaigns(Req r) {
		Store st = r.store;
		List<Object> rows = new ArrayList<Object>();
		for (Campaign c : slice(st.campaigns, r)) {
			Album a = st.album(c.album_id);
			List<String> joined = a == null ? new ArrayList<String>() : a.members;
			List<Object> people = new ArrayList<Object>();
			for (String id : joined) people.add(obj("avatar", avatar(st, st.user(id))));
			rows.add(obj("activity_id", c.activity_id, "title", c.title, "image_url", st.img(c.image),
					"album_id", c.album_id, "state_id", c.state_id, "join_user_num", "" + joined.size(),
					"join_user_list", people));
		}
		return obj("activity_list", rows);
	}

	/** SelectInsListBean: the 灵感辑 I may add pictures to (mine, then shared with me), the default one first */
	static Object selectAlbums(Req r) {
		Store st = r.store;
		User me = r.needUser();
		List<Album> mine = AlbumRoutes.newestFirst(st.albumsOf(me.user_id, "5"));
		for (Album a : AlbumRoutes.newestFirst(st.albums)) if (a.members.contains(me.user_id)) mine.add(a);
		Album def = st.album(r.get("default_album_id"));
		if (def != null && mine.remove(def)) mine.add(0, def);
		List<Object> rows = new ArrayList<Object>();
		for (Album a : slice(mine, r)) rows.add(obj("album_info", albumInfo(st, a)));
		return obj("album_list", rows);
	}

	/** ShareInsUserListBean: the album's creator, then its collaborators */
	static Object collaborators(Req r) {
		Store st = r.store;
		Album a = st.needAlbum(r.need("album_id", "缺少专辑~"));
		List<String> ids = new ArrayList<String>();
		ids.add(a.user_id);
		ids.addAll(a.members);
		List<Object> rows = new ArrayList<Object>();
		for (String id : slice(ids, r)) {
			User u = st.user(id);
			rows.add(obj("user_info", obj("user_id", u.user_id, "nickname", u.nickname, "slogan", u.description,
					"is_creator", id.equals(a.user_id) ? "1" : "0", "avatar", avatar(st, u))));
		}
		return obj("user_num", "" + ids.size(), "user_list", rows);
	}

	static List<Notice> newestNotices(Store st) {
		List<Notice> all = new ArrayList<Notice>(st.notices);
		Collections.sort(all, (x, y) -> y.add_time.compareTo(x.add_time));
		return all;
	}

	/** MessageBean: my assistant notices, newest first; listing them marks them seen */
	static Object notices(Req r) {
		Store st = r.store;
		User me = r.needUser();
		List<Notice> all = newestNotices(st);
		Page<Notice> page = new Page<Notice>(all, r, null, "page", "page_size", 20);
		if (!all.isEmpty()) st.noticesSeen.put(me.user_id, all.get(0).add_time);
		List<Object> rows = new ArrayList<Object>();
		for (Notice n : page.list) {
			rows.add(obj("notice_id", n.notice_id, "type", n.type, "content", n.content, "add_time", n.add_time,
					"image", obj("img0", st.img(n.image))));
		}
		return obj("notice_list", rows);
	}

	/** notices newer than the last ones I listed */
	static Object unread(Req r) {
		Store st = r.store;
		String seen = st.noticesSeen.get(r.needUser().user_id);
		int n = 0;
		for (Notice x : st.notices) if (seen == null || x.add_time.compareTo(seen) > 0) n++;
		return obj("notice_num", "" + n);
	}

	/** UserPersonCenterInfoBean: profile (profession "0" = no certified profession) and counts */
	static Object userInfo(Req r) {
		Store st = r.store;
		User u = UserRoutes.needUser(r);
		return obj("user_info", obj("user_id", u.user_id, "nickname", u.nickname, "avatar", avatar(st, u),
				"website", u.homepage, "slogan", u.description, "profession", "" + u.profession_id,
				"relation", "" + st.followStatus(r.user(), u.user_id)),
				"counter", obj("follow_num", "" + st.followedBy(u.user_id).size(),
						"fans_num", "" + st.fansOf(u.user_id).size(), "item_num", "" + UserRoutes.pictures(st, u)));
	}

	/** NewInspirationalBean: the user's 灵感辑 with up to 8 of their pictures */
	static Object userAlbums(Req r) {
		Store st = r.store;
		User u = UserRoutes.needUser(r);
		List<Object> rows = new ArrayList<Object>();
		for (Album a : slice(AlbumRoutes.newestFirst(st.albumsOf(u.user_id, "5")), r)) {
			List<Object> imgs = new ArrayList<Object>();
			List<Item> its = st.itemsOf(a);
			for (int k = 0; k < 8 && k < its.size(); k++) imgs.add(obj("img1", st.img(its.get(k).image)));
			rows.add(obj("album_info", albumInfo(st, a), "image_list", imgs));
		}
		return obj("album_list", rows);
	}

	/** NewImgCenterBean: pictures in the user's albums, newest first */
	static Object userImages(Req r) {
		Store st = r.store;
		User u = UserRoutes.needUser(r);
		List<Item> all = new ArrayList<Item>();
		for (Item i : st.items) {
			Album a = st.album(i.album_id);
			if (a != null && a.user_id.equals(u.user_id)) all.add(i);
		}
		Collections.sort(all, (x, y) -> y.add_time.compareTo(x.add_time));
		List<Object> rows = new ArrayList<Object>();
		for (Item i : slice(all, r)) {
			Album a = st.album(i.album_id);
			rows.add(obj("item_info", obj("item_id", i.item_id, "description", i.description,
					"tag", st.filterName("photo.space", "space_id", i.space_id),
					"is_product", "3".equals(a.type) ? "1" : "0",
					"image", obj("img1", st.img(i.image), "ratio", (double) i.width / i.height,
							"color", String.format("#%06X", StubServer.rgb(i.image)))),
					"user_info", obj("user_id", u.user_id, "nickname", u.nickname, "avatar", avatar(st, u)),
					"album_info", obj("album_id", a.album_id, "album_name", a.album_name, "show_type", "1")));
		}
		return obj("item_list", rows);
	}

	static boolean subscribed(Store st, String userId, String tagId) {
		for (List<String> s : st.subscriptions) if (s.get(0).equals(userId) && s.get(1).equals(tagId)) return true;
		return false;
	}

	/** UserSubscribeTypeBean: the user's subscribed tags; is_subscribed is mine */
	static Object userTags(Req r) {
		Store st = r.store;
		User u = UserRoutes.needUser(r);
		User me = r.user();
		List<Tag> all = new ArrayList<Tag>();
		for (Tag t : st.tags) if (subscribed(st, u.user_id, t.tag_id)) all.add(t);
		List<Object> rows = new ArrayList<Object>();
		for (Tag t : slice(all, r)) {
			rows.add(obj("tag_info", obj("tag_id", t.tag_id, "tag_name", t.tag_name, "image_url", st.img(t.image),
					"is_subscribed", me != null && subscribed(st, me.user_id, t.tag_id) ? "1" : "0")));
		}
		return obj("tag_list", rows);
	}

	/** UserCollectionInsBean: albums the user collected; is_collected is mine */
	static Object userCollections(Req r) {
		Store st = r.store;
		User u = UserRoutes.needUser(r);
		User me = r.user();
		List<Album> all = new ArrayList<Album>();
		for (Album a : AlbumRoutes.newestFirst(st.albums)) if (a.likes.contains(u.user_id)) all.add(a);
		List<Object> rows = new ArrayList<Object>();
		for (Album a : slice(all, r)) {
			User owner = st.user(a.user_id);
			Map<String, Object> info = albumInfo(st, a);
			info.put("is_collected", me != null && a.likes.contains(me.user_id) ? "1" : "0");
			rows.add(obj("user_info", obj("user_id", owner.user_id, "nickname", owner.nickname,
					"avatar", avatar(st, owner)), "album_info", info));
		}
		return obj("album_list", rows);
	}

	/** collect (the old API's album likes) or uncollect an album */
	static Object collect(Req r, boolean on) {
		User me = r.needUser();
		Album a = r.store.needAlbum(r.need("album_id", "缺少专辑~"));
		if (on == a.likes.contains(me.user_id)) throw new Refused(on ? "已经收藏过了~" : "还没有收藏~");
		if (on) a.likes.add(me.user_id);
		else a.likes.remove(me.user_id);
		return obj("album_id", a.album_id, "is_collected", on ? "1" : "0");
	}

	/** a report of a picture (JuBaoActivity): kept as [reporter or "", item_id, is_shop, reason] */
	static Object report(Req r) {
		Store st = r.store;
		String itemId = r.need("item_id", "缺少图片~");
		String reason = r.need("reason", "请选择举报原因~");
		if (st.item(itemId) == null) throw new Refused("图片不存在~");
		User me = r.user();
		List<String> rep = new ArrayList<String>();
		rep.add(me == null ? "" : me.user_id);
		rep.add(itemId);
		rep.add("1".equals(r.get("is_shop")) ? "1" : "0");
		rep.add(reason);
		st.reports.add(rep);
		return obj("item_id", itemId);
	}

	static Object subscribe(Req r, boolean on) {
		Store st = r.store;
		User me = r.needUser();
		String tagId = r.need("tag_id", "缺少标签~");
		Tag tag = null;
		for (Tag t : st.tags) if (t.tag_id.equals(tagId)) tag = t;
		if (tag == null) throw new Refused("标签不存在~");
		if (on == subscribed(st, me.user_id, tagId)) throw new Refused(on ? "已经订阅过了~" : "还没有订阅~");
		if (on) {
			List<String> s = new ArrayList<String>();
			s.add(me.user_id);
			s.add(tagId);
			st.subscriptions.add(s);
		} else {
			for (int i = 0; i < st.subscriptions.size(); i++) {
				List<String> s = st.subscriptions.get(i);
				if (s.get(0).equals(me.user_id) && s.get(1).equals(tagId)) st.subscriptions.remove(i--);
			}
		}
		return obj("tag_id", tagId, "is_subscribed", on ? "1" : "0");
	}
}
