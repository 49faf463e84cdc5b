/*
 * Holds one page of tags a user subscribes to, with each entry wrapping its tag in tag_info.
 * is_subscribed is the only field with a setter, so a list can change the viewer's mark in place
 * after toggling.
 */
package com.pelmemex.app.home.bean.userimage;

import java.util.List;

/**
 * A page of the tags a user subscribes to: {data: {tag_list: [{tag_info: {...}}]}};
 * is_subscribed ("1"/"0") is the viewer's own subscription.
 */
public class UserSubscribeTypeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TagListBean> tag_list;

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        public static class TagListBean {
            private TagInfoBean tag_info;

            public TagInfoBean getTag_info() {
                return tag_info;
            }

            public static class TagInfoBean {
                private String tag_id;
                private String tag_name;
                /**
                 * image_url is kept as given, with no check.
                 */
                private String image_url;
                /**
                 * Compared as text against "1" and "0"; null when the reply leaves it out.
                 */
                private String is_subscribed;

                public String getTag_id() {
                    return tag_id;
                }

                public String getTag_name() {
                    return tag_name;
                }

                public String getImage_url() {
                    return image_url;
                }

                public String getIs_subscribed() {
                    return is_subscribed;
                }

                /**
                 * Nothing checks the value; keep to "1" or "0".
                 */
                public void setIs_subscribed(String is_subscribed) {
                    this.is_subscribed = is_subscribed;
                }
            }
        }
    }
}
