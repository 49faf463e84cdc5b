package server;

import static server.StubServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer.Refused;
import server.StubServer.Req;
import server.Store.Album;
import server.Store.Comment;
import server.Store.Item;
import server.Store.Page;
import server.Store.User;

/** Stand-in server routes: profiles, my page, follows, fans, user search (user/...). */
class UserRoutes {

	static void register(StubServer s) {
		s.on("user", UserRoutes::profile);
		s.on("user/info", UserRoutes::myPage);
		s.on("user/account", UserRoutes::account);
		s.on("user/modify", UserRoutes::modify);
		s.on("user/searchuser", UserRoutes::search);
		s.on("user/addfollow", UserRoutes::addFollow);
		s.on("user/cancelfollow", UserRoutes::cancelFollow);
		s.on("user/outfans", r -> people(r, needUser(r, r.get("user_id")), true, false));
		s.on("user/outfollow", r -> people(r, needUser(r, r.get("user_id")), false, false));
		s.on("user/fans", r -> people(r, r.needUser(), true, true));
		s.on("user/follow", r -> people(r, r.needUser(), false, true));
		s.on("user/receivecomment", UserRoutes::receivedComments);
	}

	static User needUser(Req r, String id) {
		User u = r.store.user(id);
		if (u == null) throw new Refused("该用户不存在~");
		return u;
	}

	/** the user named by "user_id" */
	static User needUser(Req r) {
		return needUser(r, r.need("user_id", "缺少用户~"));
	}

	static int pictures(Store st, User u) {
		int n = 0;
		for (Album a : st.albums) if (a.user_id.equals(u.user_id)) n += st.itemsOf(a).size();
		return n;
	}

	static int likes(Store st, User u) {
		int n = 0;
		for (Album a : st.albums) if (a.user_id.equals(u.user_id)) n += a.likes.size();
		return n;
	}

	/** DesignersDetailBean: a user's profile with one page of albums (灵感辑 if any, else 案例辑) */
	static Object profile(Req r) {
		Store st = r.store;
		User u = needUser(r);
		List<Album> ideas = AlbumRoutes.newestFirst(st.albumsOf(u.user_id, "5"));
		List<Album> projects = AlbumRoutes.newestFirst(st.albumsOf(u.user_id, "2"));
		Page<Album> page = new Page<Album>(ideas.isEmpty() ? projects : ideas, r, 10);
		List<Object> rows = new ArrayList<Object>();
		for (Album a : page.list) rows.add(AlbumRoutes.row(st, a));
		Map<String, Object> m = obj("user_id", u.user_id, "nickname", u.nickname,
				"fans_num", "" + st.fansOf(u.user_id).size(), "follow_num", "" + st.followedBy(u.user_id).size(),
				"is_company", u.is_company, "avatar", st.img(u.avatar), "image_url", st.img(u.cover),
				"description", u.description, "profession", u.profession, "price", u.price,
				"address", u.address, "mobile", u.mobile, "email", u.email, "telephone", u.telephone,
				"homepage", u.homepage, "gender", u.gender, "follow_status", st.followStatus(r.user(), u.user_id),
				"item_num", "" + pictures(st, u), "like_num", "" + likes(st, u),
				"ideabook_num", "" + ideas.size(), "project_num", "" + projects.size(),
				"productalbum_num", "" + st.albumsOf(u.user_id, "3").size(),
				"projects", u.projects, "interest", u.interest, "area", u.area, "next", page.next);
		m.put(ideas.isEmpty() ? "project_list" : "idea_list", rows);
		return m;
	}

	/** MypageDataBean: me and one page of my 灵感辑 */
	static Object myPage(Req r) {
		Store st = r.store;
		User me = r.needUser();
		Page<Album> page = new Page<Album>(AlbumRoutes.newestFirst(st.albumsOf(me.user_id, "5")), r, 20);
		List<Object> rows = new ArrayList<Object>();
		for (Album a : page.list) rows.add(AlbumRoutes.row(st, a));
		Object user = obj("user_id", me.user_id, "nickname", me.nickname, "profession", me.profession,
				"item_num", "" + pictures(st, me), "follow_num", "" + st.followedBy(me.user_id).size(),
				"fans_num", "" + st.fansOf(me.user_id).size(), "like_num", "" + likes(st, me),
				"avatar", st.img(me.avatar), "follow_status", "0", "image_url", st.img(me.cover));
		return obj("user", user, "idea_list", rows, "next", page.next);
	}

	/** AcountBean: my counts */
	static Object account(Req r) {
		Store st = r.store;
		User me = r.needUser();
		return obj("project_num", "" + st.albumsOf(me.user_id, "2").size(),
				"productalbum_num", "" + st.albumsOf(me.user_id, "3").size(),
				"follow_num", "" + st.followedBy(me.user_id).size(), "fans_num", "" + st.fansOf(me.user_id).size(),
				"comment_num", received(st, me).size());
	}

	static Object modify(Req r) {
		User me = r.needUser();
		String nickname = r.need("nickname", "昵称不能为空~").trim();
		if (nickname.length() > 20) throw new Refused("昵称最多20个字~");
		for (User u : r.store.users) {
			if (u != me && nickname.equals(u.nickname)) throw new Refused("该昵称已被使用~");
		}
		me.nickname = nickname;
		if (r.params.containsKey("mobile")) me.mobile = r.get("mobile");
		return AccountRoutes.userInfo(r.store, me);
	}

	/** UserFitlerData: users whose nickname holds q */
	static Object search(Req r) {
		String q = r.get("q").trim().toLowerCase();
		List<User> found = new ArrayList<User>();
		for (User u : r.store.users) if (u.nickname.toLowerCase().contains(q)) found.add(u);
		Page<User> page = new Page<User>(found, r, 10);
		List<Object> rows = new ArrayList<Object>();
		for (User u : page.list) {
			rows.add(obj("user_id", u.user_id, "q", r.get("q"), "nickname", u.nickname, "avatar", r.store.img(u.avatar)));
		}
		return obj("user", rows, "next", page.next);
	}

	static Object addFollow(Req r) {
		User me = r.needUser();
		User other = needUser(r, r.need("user_id", "缺少用户~"));
		if (other == me) throw new Refused("不能关注自己哦~");
		if (r.store.follows(me.user_id, other.user_id)) throw new Refused("已经关注过了~");
		List<String> f = new ArrayList<String>();
		f.add(me.user_id);
		f.add(other.user_id);
		r.store.follows.add(f);
		return obj("follow_status", r.store.followStatus(me, other.user_id));
	}

	static Object cancelFollow(Req r) {
		User me = r.needUser();
		String other = r.need("user_id", "缺少用户~");
		if (!r.store.follows(me.user_id, other)) throw new Refused("还没有关注~");
		for (int i = 0; i < r.store.follows.size(); i++) {
			List<String> f = r.store.follows.get(i);
			if (f.get(0).equals(me.user_id) && f.get(1).equals(other)) r.store.follows.remove(i--);
		}
		return obj("follow_status", 0);
	}

	/**
	 * DesigerFansDataBean: the fans (or the follows) of a user. follow_status is my relation to
	 * each row: "0"/"1"/"2" on others' lists, "yes"/"no" on my own.
	 */
	static Object people(Req r, User whose, boolean fans, boolean mine) {
		Store st = r.store;
		User me = r.user();
		Page<String> page = new Page<String>(fans ? st.fansOf(whose.user_id) : st.followedBy(whose.user_id), r, 10);
		List<Object> rows = new ArrayList<Object>();
		for (String id : page.list) {
			User u = st.user(id);
			String status = mine ? (me != null && st.follows(me.user_id, id) ? "yes" : "no") : "" + st.followStatus(me, id);
			rows.add(obj("user_id", u.user_id, "nickname", u.nickname, "avatar", st.img(u.avatar),
					"name", u.profession, "province_city", u.province_city, "follow_status", status));
		}
		return obj(fans ? "fans" : "follows", rows, "next", page.next);
	}

	/** others' comments on my albums, and their replies to my comments; newest first */
	static List<Comment> received(Store st, User me) {
		List<Comment> out = new ArrayList<Comment>();
		for (Comment c : st.comments) {
			Album a = st.album(c.album_id);
			Comment to = c.reply_id == null ? null : st.comment(c.reply_id);
			if (!c.user_id.equals(me.user_id) && (a != null && a.user_id.equals(me.user_id)
					|| to != null && to.user_id.equals(me.user_id))) {
				out.add(0, c);
			}
		}
		return out;
	}

	/** MyReciveCommentDataBean */
	static Object receivedComments(Req r) {
		Store st = r.store;
		User me = r.needUser();
		Page<Comment> page = new Page<Comment>(received(st, me), r, 10);
		List<Object> rows = new ArrayList<Object>();
		for (Comment c : page.list) {
			Album a = st.album(c.album_id);
			User u = st.user(c.user_id);
			Comment to = c.reply_id == null ? null : st.comment(c.reply_id);
			List<Item> its = st.itemsOf(a);
			rows.add(obj("comment_id", c.comment_id, "comment_content", to == null ? "" : to.content,
					"user_id", c.user_id, "type", a.type, "album_id", a.album_id, "album_name", a.album_name,
					"content", c.content, "add_time", c.add_time,
					"comment_status", c.likes.contains(me.user_id) ? "yes" : "no", "like_num", "" + c.likes.size(),
					"nickname", u.nickname, "avatar", st.img(u.avatar), "description", a.description,
					"image_url", its.isEmpty() ? "" : st.img(its.get(0).image)));
		}
		return obj("comments", rows, "next", page.next);
	}
}
