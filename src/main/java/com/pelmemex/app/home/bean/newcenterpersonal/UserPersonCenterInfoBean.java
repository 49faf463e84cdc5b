/*
 * Holds a profile page header: who the user is and three counts. Every nested class also
 * implements Serializable, because Java serialization writes the whole object graph. It fails with
 * NotSerializableException on any member whose class does not implement it. relation is the only
 * field with a setter, so that field alone can change on a held copy.
 */
package com.pelmemex.app.home.bean.newcenterpersonal;

import java.io.Serializable;

/**
 * A user's profile page header: {data: {user_info: {...}, counter: {...}}}. Serializable, because
 * the professional-details screen gets it whole as an extra.
 */
public class UserPersonCenterInfoBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private UserInfoBean user_info;
        private CounterBean counter;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public CounterBean getCounter() {
            return counter;
        }

        public static class UserInfoBean implements Serializable {
            private String user_id;
            private String nickname;
            private AvatarBean avatar;
            /**
             * website and slogan may be absent from the reply, and then they stay null.
             */
            private String website;
            private String slogan;
            /** "0" when the user has no certified profession */
            private String profession;
            /** "0" not followed by me, "1" followed, "2" following each other */
            private String relation;

            public String getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public AvatarBean getAvatar() {
                return avatar;
            }

            public String getWebsite() {
                return website;
            }

            public String getSlogan() {
                return slogan;
            }

            public String getProfession() {
                return profession;
            }

            public String getRelation() {
                return relation;
            }

            /**
             * Takes the same "0", "1" or "2" codes listed on the field; nothing here checks the
             * value.
             */
            public void setRelation(String relation) {
                this.relation = relation;
            }

            /**
             * Holds only the large avatar, big; this bean has no thumb.
             */
            public static class AvatarBean implements Serializable {
                private String big;

                public String getBig() {
                    return big;
                }
            }
        }

        public static class CounterBean implements Serializable {
            /**
             * All three counts are strings. Parse them before adding or comparing them, since "10"
             * sorts before "9" as text.
             */
            private String follow_num;
            private String fans_num;
            private String item_num;

            public String getFollow_num() {
                return follow_num;
            }

            public String getFans_num() {
                return fans_num;
            }

            public String getItem_num() {
                return item_num;
            }
        }
    }
}
