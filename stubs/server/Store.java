package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's data (part of the backend stand-in, see StubServer): what seed.json holds,
 * changed by the requests. Tickets are "user_id.hash(user_id:password)", so they outlive a
 * restart of the server.
 */
public class Store {

	public static class User {
		public String user_id, email, mobile, password, nickname, avatar, cover, profession,
				description, province_city, is_company, price, address, telephone, homepage, gender,
				interest, area, projects, company;
		public int profession_id, province_id;
		/** third-party accounts bound to this user: "plat:openid" */
		public List<String> binds = new ArrayList<String>();
	}

	/** type "2" case (案例辑), "3" products (商品辑), "5" inspiration (灵感辑) */
	public static class Album {
		public String album_id, user_id, type, album_name, description, add_time, style_id, cate_id;
		public Map<String, String> property = new HashMap<String, String>();
		/** users who liked ("followed") the album; the newer API calls this collecting it */
		public List<String> likes = new ArrayList<String>();
		/** collaborators of a shared album, who may add pictures to it besides its owner (newer API) */
		public List<String> members = new ArrayList<String>();
	}

	/** a picture or product in one album; a collected picture is a copy with source_id */
	public static class Item {
		public String item_id, album_id, title, description, image, space_id, style_id, cate_id,
				price, jump_url, add_time, source_id;
		public int width, height;
	}

	public static class Comment {
		public String comment_id, album_id, user_id, content, add_time, reply_id;
		public List<String> likes = new ArrayList<String>();
	}

	/** a campaign (newer API): pictures are collected in its album; state_id 1 open, 2 ended, 3 state not shown */
	public static class Campaign {
		public String activity_id, title, image, album_id, state_id;
	}

	/** an assistant notice (newer API): type "activity" or a tip */
	public static class Notice {
		public String notice_id, type, content, image, add_time;
	}

	public static class Tag {
		public String tag_id, tag_name, image;
	}

	public List<Campaign> campaigns = new ArrayList<Campaign>();
	public List<Notice> notices = new ArrayList<Notice>();
	public List<Tag> tags = new ArrayList<Tag>();
	/** [user, tag_id]: a user's subscribed tags */
	public List<List<String>> subscriptions = new ArrayList<List<String>>();
	/** [reporter user_id or "", item_id, is_shop, reason]: reported pictures (newer API) */
	public List<List<String>> reports = new ArrayList<List<String>>();
	/** user_id -> add_time of the newest notice the user has listed */
	public Map<String, String> noticesSeen = new HashMap<String, String>();
	public List<User> users = new ArrayList<User>();
	/** [follower, followed] */
	public List<List<String>> follows = new ArrayList<List<String>>();
	public List<Album> albums = new ArrayList<Album>();
	public List<Item> items = new ArrayList<Item>();
	public List<Comment> comments = new ArrayList<Comment>();
	/** filter lists, in the shapes the filter paths answer */
	public JsonObject filters = new JsonObject();

	transient StubServer server;
	transient Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/** the third-party account of the last account/connect that found no user */
	transient String pendingBind;
	transient int lastId;

	static Store load(File seed, StubServer server) throws IOException {
		Store s = StubServer.GSON.fromJson(new String(Files.readAllBytes(seed.toPath()), "UTF-8"), Store.class);
		s.server = server;
		s.uploads = new HashMap<String, byte[]>();
		for (User u : s.users) s.lastId = Math.max(s.lastId, num(u.user_id));
		for (Album a : s.albums) s.lastId = Math.max(s.lastId, num(a.album_id));
		for (Item i : s.items) s.lastId = Math.max(s.lastId, num(i.item_id));
		for (Comment c : s.comments) s.lastId = Math.max(s.lastId, num(c.comment_id));
		return s;
	}

	private static int num(String id) {
		try {
			return Integer.parseInt(id);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public String newId() {
		return String.valueOf(++lastId);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public String img(String key) {
		return server.img(key);
	}

	// ---- look-ups

	public User user(String id) {
		for (User u : users) if (u.user_id.equals(id)) return u;
		return null;
	}

	public Album album(String id) {
		for (Album a : albums) if (a.album_id.equals(id)) return a;
		return null;
	}

	public Item item(String id) {
		for (Item i : items) if (i.item_id.equals(id)) return i;
		return null;
	}

	public Comment comment(String id) {
		for (Comment c : comments) if (c.comment_id.equals(id)) return c;
		return null;
	}

	public Album needAlbum(String id) {
		Album a = album(id);
		if (a == null) throw new StubServer.Refused("专辑不存在~");
		return a;
	}

	/** the album, which must be the user's own */
	public Album ownAlbum(String id, User me) {
		Album a = needAlbum(id);
		if (!a.user_id.equals(me.user_id)) throw new StubServer.Refused("不是你的专辑~");
		return a;
	}

	public List<Item> itemsOf(Album a) {
		List<Item> out = new ArrayList<Item>();
		for (Item i : items) if (i.album_id.equals(a.album_id)) out.add(i);
		return out;
	}

	public List<Album> albumsOf(String userId, String type) {
		List<Album> out = new ArrayList<Album>();
		for (Album a : albums) if (a.user_id.equals(userId) && a.type.equals(type)) out.add(a);
		return out;
	}

	public List<Comment> commentsOf(Album a) {
		List<Comment> out = new ArrayList<Comment>();
		for (Comment c : comments) if (c.album_id.equals(a.album_id)) out.add(0, c); // newest first
		return out;
	}

	public boolean follows(String follower, String followed) {
		for (List<String> f : follows) if (f.get(0).equals(follower) && f.get(1).equals(followed)) return true;
		return false;
	}

	public List<String> followedBy(String userId) {
		List<String> out = new ArrayList<String>();
		for (List<String> f : follows) if (f.get(0).equals(userId)) out.add(f.get(1));
		return out;
	}

	public List<String> fansOf(String userId) {
		List<String> out = new ArrayList<String>();
		for (List<String> f : follows) if (f.get(1).equals(userId)) out.add(f.get(0));
		return out;
	}

	/** 0 not followed, 1 followed, 2 each follows the other */
	public int followStatus(User me, String other) {
		if (me == null || !follows(me.user_id, other)) return 0;
		return follows(other, me.user_id) ? 2 : 1;
	}

	/** how many times pictures of the album were collected elsewhere, plus its likes */
	public int hot(Album a) {
		int n = a.likes.size();
		for (Item i : itemsOf(a)) n += collectors(i).size();
		return n;
	}

	/** copies of the picture collected into other albums */
	public List<Item> collectors(Item i) {
		List<Item> out = new ArrayList<Item>();
		for (Item c : items) if (i.item_id.equals(c.source_id)) out.add(c);
		return out;
	}

	/** the album's first pictures' images: [0], [1], [2] ("" when missing) */
	public String[] covers(Album a) {
		String[] out = { "", "", "" };
		List<Item> its = itemsOf(a);
		for (int k = 0; k < 3 && k < its.size(); k++) out[k] = img(its.get(k).image);
		return out;
	}

	/** a part of filters by its path, e.g. "idea.idea_filter" */
	public JsonElement filter(String path) {
		JsonElement e = filters;
		for (String k : path.split("\\.")) e = e == null ? null : e.getAsJsonObject().get(k);
		return e;
	}

	/** a name from a filter list (or its sub_name lists): list[k][idKey]==id */
	public String filterName(String list, String idKey, String id) {
		JsonElement arr = filter(list);
		if (id == null || arr == null) return "";
		for (JsonElement e : arr.getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(idKey) && o.get(idKey).getAsString().equals(id)) return o.get("name").getAsString();
			if (o.has("sub_name")) {
				for (JsonElement s : o.getAsJsonArray("sub_name")) {
					if (s.getAsJsonObject().get(idKey).getAsString().equals(id)) {
						return s.getAsJsonObject().get("name").getAsString();
					}
				}
			}
		}
		return "";
	}

	/** the parent cate_id of a sub category in filters[list], or "" */
	public String parentCate(String list, String cateId) {
		JsonElement arr = filter(list);
		if (cateId == null || arr == null) return "";
		for (JsonElement e : arr.getAsJsonArray()) {
			for (JsonElement s : e.getAsJsonObject().getAsJsonArray("sub_name")) {
				if (s.getAsJsonObject().get("cate_id").getAsString().equals(cateId)) {
					return e.getAsJsonObject().get("cate_id").getAsString();
				}
			}
		}
		return "";
	}

	/** the key of the orderby object at that path whose text is the given one ("new", "hot"...), or "" */
	public String orderKey(String path, String text) {
		JsonObject o = filter(path).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (e.getValue().getAsString().equals(text)) return e.getKey();
		}
		return "";
	}

	// ---- tickets

	public String ticket(User u) {
		return u.user_id + "." + hash(u.user_id + ":" + u.password);
	}

	public User userByTicket(String ticket) {
		int dot = ticket == null ? -1 : ticket.indexOf('.');
		if (dot < 0) return null;
		User u = user(ticket.substring(0, dot));
		return u != null && ticket(u).equals(ticket) ? u : null;
	}

	private static String hash(String s) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int k = 0; k < 8; k++) sb.append(String.format("%02x", d[k]));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// ---- paging

	/** one page of a list: from offset offKey when sent, else by page pKey (from 1); numKey per page */
	public static class Page<T> {
		public List<T> list;
		/** 1 when more follow, else 0 */
		public int next;

		/** offKey or pKey null: a list that has no such parameter */
		public Page(List<T> all, StubServer.Req r, String offKey, String pKey, String numKey, int defNum) {
			int num = Math.max(1, r.getInt(numKey, defNum));
			int off = r.params.containsKey(offKey) ? r.getInt(offKey, 0)
					: (Math.max(1, r.getInt(pKey, 1)) - 1) * num;
			off = Math.max(0, Math.min(off, all.size()));
			list = new ArrayList<T>(all.subList(off, Math.min(all.size(), off + num)));
			next = off + num < all.size() ? 1 : 0;
		}

		/** by "s" (offset) when sent, else by p; num per page */
		public Page(List<T> all, StubServer.Req r, int defNum) {
			this(all, r, "s", "p", "num", defNum);
		}
	}
}
