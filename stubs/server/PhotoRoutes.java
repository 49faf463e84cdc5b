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

/** Stand-in server routes: the picture browser and a picture's detail (photo/...). */
class PhotoRoutes {

	static void register(StubServer s) {
		s.on("photo/slist", PhotoRoutes::list);
		s.on("photo/filter", r -> r.store.filter("photo"));
		s.on("photo/detail", PhotoRoutes::detail);
	}

	static boolean has(String text, String q) {
		return text != null && text.toLowerCase().contains(q.toLowerCase());
	}

	/** PicItemData: pictures of 案例辑 and 灵感辑 (not collected copies), filtered, ordered, paged */
	static Object list(Req r) {
		final Store st = r.store;
		String q = r.get("q").trim(), style = r.get("style_id"), space = r.get("space_id");
		List<Item> found = new ArrayList<Item>();
		for (int k = st.items.size() - 1; k >= 0; k--) { // newest first
			Item i = st.items.get(k);
			Album a = st.album(i.album_id);
			if (i.source_id != null || !(a.type.equals("2") || a.type.equals("5"))) continue;
			if (!q.isEmpty() && !has(i.title, q) && !has(i.description, q) && !has(a.album_name, q)) continue;
			if (!style.isEmpty() && !style.equals(i.style_id) && !style.equals(a.style_id)) continue;
			if (!space.isEmpty() && !space.equals(i.space_id)) continue;
			found.add(i);
		}
		String order = st.orderKey("photo.orderby", r.get("orderby"));
		if (order.equals("new")) {
			Collections.sort(found, (x, y) -> y.add_time.compareTo(x.add_time));
		} else if (!order.isEmpty()) { // hot, dayHot: most collected first
			Collections.sort(found, Comparator.comparingInt((Item i) -> -st.collectors(i).size()));
		}
		Page<Item> page = new Page<Item>(found, r, 20);
		List<Object> rows = new ArrayList<Object>();
		for (Item i : page.list) rows.add(AlbumRoutes.itemRow(st, i));
		return obj("items", rows, "next", page.next, "total", "" + found.size());
	}

	/**
	 * PhotoDetailData: the picture, its album's owner, the album with one page (p, num) of its
	 * other pictures ("items": an array for a 灵感辑, the picture itself for other albums), and
	 * one page (user_page, user_num) of the albums it was collected into.
	 */
	static Object detail(Req r) {
		Store st = r.store;
		Item i = st.item(r.get("item_id"));
		if (i == null) throw new Refused("图片不存在~");
		Album a = st.album(i.album_id);
		User owner = st.user(a.user_id);
		List<Item> others = st.itemsOf(a);
		others.remove(i);
		Object items;
		if (a.type.equals("5")) {
			List<Object> rows = new ArrayList<Object>();
			for (Item o : new Page<Item>(others, r, 10).list) rows.add(AlbumRoutes.itemRow(st, o));
			items = rows;
		} else {
			items = AlbumRoutes.itemRow(st, i);
		}
		Item origin = i.source_id != null ? st.item(i.source_id) : i;
		List<Item> copies = origin == null ? new ArrayList<Item>() : st.collectors(origin);
		Page<Item> page = new Page<Item>(copies, r, null, "user_page", "user_num", 10);
		List<Object> users = new ArrayList<Object>();
		for (Item c : page.list) {
			Album ca = st.album(c.album_id);
			User cu = st.user(ca.user_id);
			users.add(obj("avatar", st.img(cu.avatar), "user_id", cu.user_id, "nickname", cu.nickname,
					"album_id", ca.album_id, "album_name", ca.album_name, "description", c.description));
		}
		return obj("album", obj("album_id", a.album_id, "album_name", a.album_name, "type", a.type,
				"items", items, "item_num", "" + (others.size() + 1)),
				"user", obj("user_id", owner.user_id, "nickname", owner.nickname, "profession", owner.profession,
						"company", owner.company, "avatar", st.img(owner.avatar)),
				"description", i.description, "image_url", st.img(i.image),
				"user_collection", obj("user", users, "next", page.next, "total", copies.size()));
	}
}
