/*
 * Most routes scan the shared Store and keep entries that match q through PhotoRoutes.has, a
 * category that is the entry's own or its parent, and other filters. They return one Page of rows
 * built by AlbumRoutes. The feed takes up to num albums of type 2 or 5 that are older than
 * add_time. Album lists re-sort by comment count, or by Store.hot, when orderby maps to a key.
 * Designers are users with a positive profession_id, shown with their newest non-empty album
 * cover.
 */
package server;

import static server.StubServer.obj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import server.StubServer.Refused;
import server.StubServer.Req;
import server.Store.Album;
import server.Store.Item;
import server.Store.Page;
import server.Store.User;

/**
 * Stand-in server routes: the browse lists and their filters: the home feed (""), designers
 * (profession/...), inspiration (idea/...), cases (project/...), products (product/...).
 */
class ListRoutes {

	static void register(StubServer s) {
		s.on("", ListRoutes::feed);
		s.on("profession/slist", ListRoutes::designers);
		s.on("profession/filter", r -> r.store.filter("profession"));
		s.on("idea/slist", r -> albums(r, "5", "idea"));
		s.on("idea/filter", r -> r.store.filter("idea"));
		s.on("project/slist", r -> albums(r, "2", "project"));
		s.on("project/filter", r -> r.store.filter("project"));
		s.on("product/slist", ListRoutes::products);
		s.on("product/filter", r -> r.store.filter("product"));
		s.on("product/detail", ListRoutes::product);
	}

	/** AlbumsData: 案例辑 and 灵感辑, newest first, older than add_time when it is sent */
	static Object feed(Req r) {
		String before = r.get("add_time");
		int num = r.getInt("num", 10);
		List<Object> rows = new ArrayList<Object>();
		for (Album a : AlbumRoutes.newestFirst(r.store.albums)) {
			if (rows.size() < num && (a.type.equals("2") || a.type.equals("5"))
					&& (before.isEmpty() || a.add_time.compareTo(before) < 0)) {
				java.util.Map<String, Object> row = AlbumRoutes.row(r.store, a);
				row.put("title", a.album_name);
				rows.add(row);
			}
		}
		return obj("albums", rows);
	}

	/** DesignersData: users with a profession, by q, profession_id, province_id */
	static Object designers(Req r) {
		Store st = r.store;
		String q = r.get("q").trim();
		int prof = r.getInt("profession_id", -1), prov = r.getInt("province_id", -1);
		List<User> found = new ArrayList<User>();
		for (User u : st.users) {
			if (u.profession_id <= 0) continue;
			if (!q.isEmpty() && !PhotoRoutes.has(u.nickname, q) && !PhotoRoutes.has(u.description, q)) continue;
			if (prof != -1 && u.profession_id != prof || prov != -1 && u.province_id != prov) continue;
			found.add(u);
		}
		Page<User> page = new Page<User>(found, r, 10);
		List<Object> rows = new ArrayList<Object>();
		for (User u : page.list) {
			List<Album> ideas = st.albumsOf(u.user_id, "5"), projects = st.albumsOf(u.user_id, "2");
			List<Album> all = new ArrayList<Album>(projects);
			all.addAll(ideas);
			String preview = st.img(u.cover);
			for (Album a : AlbumRoutes.newestFirst(all)) {
				String cover = st.covers(a)[0];
				if (!cover.isEmpty()) {
					preview = cover;
					break;
				}
			}
			rows.add(obj("user_id", u.user_id, "nickname", u.nickname, "name", u.profession, "image_url", preview,
					"provinceCity", u.province_city, "description", u.description, "avatar", st.img(u.avatar),
					"project_num", "" + projects.size(), "ideabook_num", "" + ideas.size(),
					"item_num", "" + UserRoutes.pictures(st, u)));
		}
		return obj("profession", rows, "next", page.next, "total", "" + found.size());
	}

	/** FindIdeaData / LearnOthersData: albums of a type by q, cate_id, style_id ("-1": all), orderby */
	static Object albums(Req r, String type, String filters) {
		final Store st = r.store;
		String q = r.get("q").trim(), cate = r.get("cate_id"), style = r.get("style_id");
		List<Album> found = new ArrayList<Album>();
		for (Album a : AlbumRoutes.newestFirst(st.albums)) {
			if (!a.type.equals(type)) continue;
			if (!q.isEmpty() && !PhotoRoutes.has(a.album_name, q) && !PhotoRoutes.has(a.description, q)) continue;
			if (!cate.isEmpty() && !cate.equals(a.cate_id) && !cate.equals(st.parentCate("idea.idea_filter", a.cate_id))) continue;
			if (!style.isEmpty() && !style.equals("-1") && !style.equals(a.style_id)) continue;
			found.add(a);
		}
		String order = r.get("orderby").isEmpty() || st.filter(filters + ".orderby") == null ? ""
				: st.orderKey(filters + ".orderby", r.get("orderby"));
		if (order.equals("comment")) {
			Collections.sort(found, Comparator.comparingInt((Album a) -> -st.commentsOf(a).size()));
		} else if (!order.isEmpty()) { // dayHot, hot
			Collections.sort(found, Comparator.comparingInt((Album a) -> -st.hot(a)));
		}
		List<Object> rows = new ArrayList<Object>();
		for (Album a : new Page<Album>(found, r, 10).list) rows.add(AlbumRoutes.row(st, a));
		return obj("albums", rows);
	}

	/** ShoppingData: products (pictures of 商品辑) by q and cate_id (a category or its sub) */
	static Object products(Req r) {
		Store st = r.store;
		String q = r.get("q").trim(), cate = r.get("cate_id");
		List<Item> found = new ArrayList<Item>();
		for (Item i : st.items) {
			if (!st.album(i.album_id).type.equals("3")) continue;
			if (!q.isEmpty() && !PhotoRoutes.has(i.title, q) && !PhotoRoutes.has(i.description, q)) continue;
			if (!cate.isEmpty() && !cate.equals(i.cate_id) && !cate.equals(st.parentCate("product.product_filter", i.cate_id))) continue;
			found.add(i);
		}
		Page<Item> page = new Page<Item>(found, r, 20);
		List<Object> rows = new ArrayList<Object>();
		for (Item i : page.list) rows.add(AlbumRoutes.itemRow(st, i));
		return obj("product", rows, "next", page.next);
	}

	/** CommodityDetailBean */
	static Object product(Req r) {
		Store st = r.store;
		Item i = st.item(r.get("product_id"));
		if (i == null || !st.album(i.album_id).type.equals("3")) throw new Refused("商品不存在~");
		return obj("description", i.description, "image_url", st.img(i.image),
				"space_name", st.filterName("photo.space", "space_id", i.space_id),
				"style_name", st.filterName("photo.style", "style_id", i.style_id),
				"nickname", i.title, "price", i.price, "jump_url", i.jump_url);
	}
}
