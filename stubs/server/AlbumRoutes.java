/*
 * Each route finds its album, item or comment in the shared Store and answers with a row built by
 * row, itemRow or commentRow. Routes that change data first check the user with needUser, and
 * check ownership with ownAlbum. They then change the store's lists in place. Lists come one Page
 * at a time. newestFirst orders albums by add_time, then by numeric album_id, both descending.
 * Deleting an album also drops its items and comments. publish reads a PNG's width and height from
 * bytes 16 and 20. Other uploads are stored as StubServer.png of the image key and are sized 600
 * by 600. collect follows source_id back to the first picture and refuses one the album already
 * holds.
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
import server.Store.Comment;
import server.Store.Item;
import server.Store.Page;
import server.Store.User;

/**
 * Stand-in server routes: albums and what is in them, album detail pages with their comments
 * (album/..., item/..., comment/..., idea/detail, project/detail).
 */
class AlbumRoutes {

	static void register(StubServer s) {
		s.on("album/outalbumshow", r -> albums(r, UserRoutes.needUser(r), r.get("type")));
		s.on("album/albumshow", r -> albums(r, r.needUser(), r.get("type")));
		s.on("album/save", AlbumRoutes::create);
		s.on("album/albumedit", AlbumRoutes::edit);
		s.on("album/albumdel", AlbumRoutes::delete);
		s.on("album/follow", AlbumRoutes::like);
		s.on("album/show", r -> items(r, 15));
		s.on("album/modify", AlbumRoutes::modifyItem);
		s.on("album/itemdel", AlbumRoutes::deleteItems);
		s.on("album/publish", AlbumRoutes::publish);
		s.on("item/collection", AlbumRoutes::collect);
		s.on("item/itemshow", r -> items(r, 20));
		s.on("idea/detail", AlbumRoutes::detail);
		s.on("project/detail", AlbumRoutes::detail);
		s.on("comment/save", AlbumRoutes::comment);
		s.on("comment/praise", AlbumRoutes::praise);
	}

	static List<Album> newestFirst(List<Album> list) {
		List<Album> out = new ArrayList<Album>(list);
		Collections.sort(out, (a, b) -> b.add_time.compareTo(a.add_time) != 0 ? b.add_time.compareTo(a.add_time)
				: Integer.parseInt(b.album_id) - Integer.parseInt(a.album_id));
		return out;
	}

	/** one album in a list (the fields of IdeaListBean, LingganBean, OutalbumshowBean, DesigerShopBean...) */
	static Map<String, Object> row(Store st, Album a) {
		String[] img = st.covers(a);
		User u = st.user(a.user_id);
		return obj("album_id", a.album_id, "album_name", a.album_name, "type", a.type,
				"description", a.description, "image_url", img[0], "image_url1", img[1], "image_url2", img[2],
				"item_num", "" + st.itemsOf(a).size(), "follow_num", "" + a.likes.size(),
				"comment_num", "" + st.commentsOf(a).size(), "add_time", a.add_time,
				"user_id", a.user_id, "nickname", u.nickname, "avatar", st.img(u.avatar));
	}

	/** a picture or product (LeanOthersDetailItemsBean, LingganshowBean, ShoppingBean, PicItemsBean) */
	static Map<String, Object> itemRow(Store st, Item i) {
		Album a = st.album(i.album_id);
		return obj("item_id", i.item_id, "album_id", i.album_id, "album_name", a.album_name, "type", a.type,
				"title", i.title, "description", i.description, "price", i.price,
				"image_url", st.img(i.image), "big_image_url", st.img(i.image),
				"big_image_width", i.width, "big_image_height", i.height,
				"actual_image_width", i.width, "actual_image_height", i.height);
	}

	/** {albums, next}: a user's albums of one type */
	static Object albums(Req r, User u, String type) {
		Page<Album> page = new Page<Album>(newestFirst(r.store.albumsOf(u.user_id, type)), r, 10);
		List<Object> rows = new ArrayList<Object>();
		for (Album a : page.list) rows.add(row(r.store, a));
		return obj("albums", rows, "next", page.next);
	}

	static String albumName(Req r) {
		String name = r.get("album_name").trim();
		if (name.isEmpty()) throw new Refused("专辑名称不能为空~");
		if (name.length() > 20) throw new Refused("专辑名称最多20个字~");
		return name;
	}

	/** a new 灵感辑 of mine (IdeaListBean) */
	static Object create(Req r) {
		User me = r.needUser();
		Album a = new Album();
		a.album_name = albumName(r);
		a.album_id = r.store.newId();
		a.user_id = me.user_id;
		a.type = "5";
		a.description = r.get("description");
		a.add_time = Store.now();
		r.store.albums.add(a);
		return row(r.store, a);
	}

	/** rename and/or describe my album */
	static Object edit(Req r) {
		Album a = r.store.ownAlbum(r.get("album_id"), r.needUser());
		a.album_name = albumName(r);
		if (r.params.containsKey("description")) a.description = r.get("description");
		return row(r.store, a);
	}

	static Object delete(Req r) {
		Album a = r.store.ownAlbum(r.get("album_id"), r.needUser());
		r.store.items.removeAll(r.store.itemsOf(a));
		r.store.comments.removeAll(r.store.commentsOf(a));
		r.store.albums.remove(a);
		return obj("album_id", a.album_id);
	}

	/** like ("follow") an album */
	static Object like(Req r) {
		User me = r.needUser();
		Album a = r.store.needAlbum(r.get("album_id"));
		if (a.likes.contains(me.user_id)) throw new Refused("你已经赞过~");
		a.likes.add(me.user_id);
		return obj("follow_num", "" + a.likes.size());
	}

	/** LingganshowData / ShoppingData: one page of an album's pictures (a 商品辑's products) */
	static Object items(Req r, int num) {
		Album a = r.store.needAlbum(r.get("album_id"));
		Page<Item> page = new Page<Item>(r.store.itemsOf(a), r, num);
		List<Object> rows = new ArrayList<Object>();
		for (Item i : page.list) rows.add(itemRow(r.store, i));
		return obj("items", rows, "next", page.next);
	}

	static Item ownItem(Req r, String id, User me) {
		Item i = r.store.item(id);
		if (i == null) throw new Refused("图片不存在~");
		r.store.ownAlbum(i.album_id, me);
		return i;
	}

	/** the description of a picture in my album */
	static Object modifyItem(Req r) {
		Item i = ownItem(r, r.get("item_id"), r.needUser());
		i.description = r.get("description");
		return itemRow(r.store, i);
	}

	/** item_id: "id1,id2," */
	static Object deleteItems(Req r) {
		User me = r.needUser();
		List<Item> gone = new ArrayList<Item>();
		for (String id : r.need("item_id", "请选择图片~").split(",")) {
			if (!id.trim().isEmpty()) gone.add(ownItem(r, id.trim(), me));
		}
		r.store.items.removeAll(gone);
		return obj("item_id", r.get("item_id"));
	}

	/** upload a picture ("pic") into my album */
	static Object publish(Req r) throws java.io.IOException {
		Album a = r.store.ownAlbum(r.get("album_id"), r.needUser());
		byte[] pic = r.files.get("pic");
		if (pic == null || pic.length == 0) throw new Refused("请选择图片~");
		Item i = new Item();
		i.item_id = r.store.newId();
		i.album_id = a.album_id;
		i.image = "up" + i.item_id;
		i.title = "";
		i.description = "";
		i.add_time = Store.now();
		boolean isPng = pic.length > 24 && pic[1] == 'P' && pic[2] == 'N' && pic[3] == 'G';
		i.width = isPng ? java.nio.ByteBuffer.wrap(pic, 16, 4).getInt() : 600;
		i.height = isPng ? java.nio.ByteBuffer.wrap(pic, 20, 4).getInt() : 600;
		r.store.uploads.put(i.image, isPng ? pic : StubServer.png(i.image));
		r.store.items.add(i);
		return itemRow(r.store, i);
	}

	/** collect a picture into my album, with a note */
	static Object collect(Req r) {
		Album a = r.store.ownAlbum(r.get("album_id"), r.needUser());
		Item src = r.store.item(r.get("item_id"));
		if (src == null) throw new Refused("图片不存在~");
		String origin = src.source_id != null ? src.source_id : src.item_id;
		for (Item i : r.store.itemsOf(a)) {
			if (origin.equals(i.item_id) || origin.equals(i.source_id)) throw new Refused("该专辑已收藏过这张图片~");
		}
		Item i = new Item();
		i.item_id = r.store.newId();
		i.album_id = a.album_id;
		i.source_id = origin;
		i.title = src.title;
		i.image = src.image;
		i.width = src.width;
		i.height = src.height;
		i.style_id = src.style_id;
		i.space_id = src.space_id;
		i.description = r.get("description").trim();
		i.add_time = Store.now();
		r.store.items.add(i);
		return itemRow(r.store, i);
	}

	/** CommentContentBean */
	static Object commentRow(Store st, Comment c, User me) {
		User u = st.user(c.user_id);
		Comment to = c.reply_id == null ? null : st.comment(c.reply_id);
		return obj("comment_id", c.comment_id, "user_id", c.user_id, "album_id", c.album_id,
				"parent_id", c.reply_id, "reply_id", c.reply_id, "reply_user_id", to == null ? null : to.user_id,
				"content", c.content, "add_time", c.add_time, "like_num", "" + c.likes.size(),
				"zan_num", "" + c.likes.size(),
				"comment_status", me != null && c.likes.contains(me.user_id) ? "yes" : "no",
				"comment_name", u.nickname, "comment_avatar", st.img(u.avatar));
	}

	/** FindIdeaDetailData / LeanOthersDetailData: an album with its pictures and a page of comments */
	static Object detail(Req r) {
		Store st = r.store;
		Album a = st.needAlbum(r.get("album_id"));
		User owner = st.user(a.user_id);
		User me = r.user();
		List<Object> items = new ArrayList<Object>();
		for (Item i : st.itemsOf(a)) items.add(itemRow(st, i));
		List<Comment> all = st.commentsOf(a);
		Page<Comment> page = new Page<Comment>(all, r, 10);
		List<Object> comments = new ArrayList<Object>();
		for (Comment c : page.list) comments.add(commentRow(st, c, me));
		List<Object> cates = new ArrayList<Object>();
		String parent = st.parentCate("idea.idea_filter", a.cate_id);
		if (!parent.isEmpty()) {
			cates.add(obj("cate_id", parent, "cate_name", st.filterName("idea.idea_filter", "cate_id", parent)));
			cates.add(obj("cate_id", a.cate_id, "cate_name", st.filterName("idea.idea_filter", "cate_id", a.cate_id)));
		}
		return obj("user", obj("user_id", owner.user_id, "nickname", owner.nickname, "avatar", st.img(owner.avatar),
				"name", owner.profession, "description", owner.description),
				"id", a.album_id, "name", a.album_name, "description", a.description,
				"follow_num", "" + a.likes.size(),
				"follow_status", me != null && a.likes.contains(me.user_id) ? "yes" : "no",
				"comment_num", "" + all.size(), "comment", obj("next", page.next), "property", a.property,
				"items", items, "comment_content", comments, "cates_name", cates);
	}

	/** a comment on an album, or a reply to one of its comments (comment_id) */
	static Object comment(Req r) {
		User me = r.needUser();
		Album a = r.store.needAlbum(r.get("album_id"));
		Comment c = new Comment();
		c.content = r.need("comment_content", "评论内容不能为空~").trim();
		if (!r.get("comment_id").isEmpty()) {
			Comment to = r.store.comment(r.get("comment_id"));
			if (to == null || !to.album_id.equals(a.album_id)) throw new Refused("评论不存在~");
			c.reply_id = to.comment_id;
		}
		c.comment_id = r.store.newId();
		c.album_id = a.album_id;
		c.user_id = me.user_id;
		c.add_time = Store.now();
		r.store.comments.add(c);
		return commentRow(r.store, c, me);
	}

	static Object praise(Req r) {
		User me = r.needUser();
		Comment c = r.store.comment(r.get("comment_id"));
		if (c == null) throw new Refused("评论不存在~");
		if (c.likes.contains(me.user_id)) throw new Refused("你已经赞过~");
		c.likes.add(me.user_id);
		return obj("like_num", "" + c.likes.size());
	}
}
