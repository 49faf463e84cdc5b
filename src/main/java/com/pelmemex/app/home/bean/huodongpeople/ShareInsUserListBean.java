/*
 * Holds one page of an album's collaborators. Each entry wraps its user in user_info, so a name is
 * read as getUser_list().get(i).getUser_info().getNickname(). Each step of that chain needs a null
 * check, since fields the reply leaves out stay null.
 */
package com.pelmemex.app.home.bean.huodongpeople;

import java.util.List;

/**
 * A page of an album's collaborators: {data: {user_num, user_list: [{user_info: {...}}]}}.
 */
public class ShareInsUserListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The total collaborator count, as a string; it is separate from user_list, which holds
         * only this page.
         */
        private String user_num;
        private List<UserListBean> user_list;

        public String getUser_num() {
            return user_num;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public static class UserListBean {
            private UserInfoBean user_info;

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public static class UserInfoBean {
                private String user_id;
                private String nickname;
                private String slogan;
                private String is_creator;
                private AvatarBean avatar;

                public String getUser_id() {
                    return user_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getSlogan() {
                    return slogan;
                }

                /**
                 * A string flag rather than a boolean, so it is compared as text.
                 */
                public String getIs_creator() {
                    return is_creator;
                }

                public AvatarBean getAvatar() {
                    return avatar;
                }

                /**
                 * This bean has its own AvatarBean with a thumb field, distinct from the one in
                 * the other bean classes.
                 */
                public static class AvatarBean {
                    private String thumb;

                    public String getThumb() {
                        return thumb;
                    }
                }
            }
        }
    }
}
