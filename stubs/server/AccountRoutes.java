/*
 * Routes read fields through Req, find or add users in the shared Store, and answer with userData
 * or throw Refused. connect keeps an unknown binding in the store's one pendingBind slot, and the
 * next perfect attaches it to the user it creates.
 */
package server;

import static server.StubServer.obj;

import server.StubServer.Refused;
import server.StubServer.Req;
import server.Store.User;

/** Stand-in server routes: log in, sign up, third-party sign-in (account/...). */
class AccountRoutes {

	static void register(StubServer s) {
		s.on("account/login", AccountRoutes::login);
		s.on("account/signup", AccountRoutes::signup);
		s.on("account/connect", AccountRoutes::connect);
		s.on("account/perfect", AccountRoutes::perfect);
	}

	/** UserData / RegisterData: {ticket, user_info} */
	static Object userData(Store st, User u) {
		return obj("ticket", st.ticket(u), "user_info", userInfo(st, u));
	}

	/** UserBean */
	static Object userInfo(Store st, User u) {
		return obj("user_id", u.user_id, "nickname", u.nickname, "mobile", u.mobile, "email", u.email,
				"avatar", st.img(u.avatar), "ticket", st.ticket(u));
	}

	/** username is the email, mobile or nickname */
	static Object login(Req r) {
		String name = r.need("username", "请输入用户名~").trim();
		for (User u : r.store.users) {
			if (name.equalsIgnoreCase(u.email) || name.equals(u.mobile) || name.equals(u.nickname)) {
				if (!u.password.equals(r.get("password"))) {
					throw new Refused("密码错误~");
				}
				return userData(r.store, u);
			}
		}
		throw new Refused("用户不存在~");
	}

	static User create(Req r) {
		String email = r.need("email", "请输入邮箱~").trim();
		String nickname = r.need("nickname", "请输入昵称~").trim();
		String password = r.need("password", "请输入密码~");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			throw new Refused("邮箱格式不正确~");
		}
		for (User u : r.store.users) {
			if (email.equalsIgnoreCase(u.email)) throw new Refused("该邮箱已注册~");
			if (nickname.equals(u.nickname)) throw new Refused("该昵称已被使用~");
		}
		User u = new User();
		u.user_id = r.store.newId();
		u.email = email;
		u.nickname = nickname;
		u.password = password;
		u.mobile = "";
		u.avatar = "avatar" + u.user_id;
		u.cover = "cover" + u.user_id;
		r.store.users.add(u);
		return u;
	}

	static Object signup(Req r) {
		return userData(r.store, create(r));
	}

	/** a bound account logs in (blank info); an unknown one asks for the profile (info set) */
	static Object connect(Req r) {
		String bind = r.need("plat", "缺少平台~") + ":" + r.need("openid", "缺少openid~");
		r.need("token", "授权失败~");
		for (User u : r.store.users) {
			if (u.binds.contains(bind)) {
				return userData(r.store, u);
			}
		}
		r.store.pendingBind = bind;
		r.info = "请完善个人资料~";
		return obj();
	}

	/** completes the profile after account/connect: a new user, bound and logged in */
	static Object perfect(Req r) {
		User u = create(r);
		if (r.store.pendingBind != null) {
			u.binds.add(r.store.pendingBind);
			r.store.pendingBind = null;
		}
		return userData(r.store, u);
	}
}
