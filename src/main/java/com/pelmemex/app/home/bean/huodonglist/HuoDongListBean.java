/*
 * Holds one page of campaigns from the server reply. Any field the reply leaves out stays null, so
 * callers check data and activity_list before use.
 */
package com.pelmemex.app.home.bean.huodonglist;

import java.util.List;

/**
 * A page of campaigns: {data: {activity_list: [...]}}.
 */
public class HuoDongListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ActivityListBean> activity_list;

        public List<ActivityListBean> getActivity_list() {
            return activity_list;
        }

        public static class ActivityListBean {
            private String image_url;
            private String title;
            /**
             * A count kept as a string, so it must be parsed before any arithmetic.
             */
            private String join_user_num;
            private String state_id;
            private String album_id;
            /**
             * Avatars of the users who joined, one entry per user.
             */
            private List<JoinUserListBean> join_user_list;

            public String getImage_url() {
                return image_url;
            }

            public String getTitle() {
                return title;
            }

            public String getJoin_user_num() {
                return join_user_num;
            }

            public String getState_id() {
                return state_id;
            }

            public String getAlbum_id() {
                return album_id;
            }

            public List<JoinUserListBean> getJoin_user_list() {
                return join_user_list;
            }

            /**
             * Each joined user carries only an avatar. Its AvatarBean sits in the outer class, and
             * its only field is thumb.
             */
            public static class JoinUserListBean {
                private AvatarBean avatar;

                public AvatarBean getAvatar() {
                    return avatar;
                }
            }
        }
    }

    public static class AvatarBean {
        private String thumb;

        public String getThumb() {
            return thumb;
        }
    }
}
