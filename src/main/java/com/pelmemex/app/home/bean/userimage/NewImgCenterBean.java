/*
 * Holds one page of a user's pictures. Each entry bundles three parts: item_info for the picture
 * itself, user_info for whoever posted it and album_info for the album it sits in. Fields the
 * reply leaves out stay null, and an unset ratio reads 0.0.
 */
package com.pelmemex.app.home.bean.userimage;

import java.util.List;

/**
 * A page of a user's pictures: {data: {item_list: [{item_info, user_info, album_info}]}}.
 */
public class NewImgCenterBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemListBean> item_list;

        public List<ItemListBean> getItem_list() {
            return item_list;
        }

        public static class ItemListBean {
            private ItemInfoBean item_info;
            /**
             * user_info and album_info describe the poster and the album, not the viewer.
             */
            private UserInfoBean user_info;
            private AlbumInfoBean album_info;

            public ItemInfoBean getItem_info() {
                return item_info;
            }

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public AlbumInfoBean getAlbum_info() {
                return album_info;
            }

            public static class ItemInfoBean {
                private String item_id;
                private String tag;
                private String description;
                /**
                 * is_product is a string flag compared as text.
                 */
                private String is_product;
                private ImageBean image;

                public String getItem_id() {
                    return item_id;
                }

                public String getTag() {
                    return tag;
                }

                public String getDescription() {
                    return description;
                }

                public String getIs_product() {
                    return is_product;
                }

                public ImageBean getImage() {
                    return image;
                }

                public static class ImageBean {
                    private String img1;
                    /** width / height */
                    private double ratio;
                    /** "#RRGGBB" shown until the picture loads */
                    private String color;

                    /**
                     * With ratio as width over height, a cell 300 px wide with a ratio of 1.5 gets
                     * 300 / 1.5 = 200 px of height. A ratio of 0.0, the default when unset,
                     * divides to infinity, so check it first.
                     */
                    public String getImg1() {
                        return img1;
                    }

                    public double getRatio() {
                        return ratio;
                    }

                    /**
                     * A placeholder tint in "#RRGGBB" form, such as "#FFFFFF".
                     * android.graphics.Color.parseColor accepts that form and throws on a
                     * malformed one.
                     */
                    public String getColor() {
                        return color;
                    }
                }
            }

            public static class UserInfoBean {
                private String nickname;
                private AvatarBean avatar;

                public String getNickname() {
                    return nickname;
                }

                public AvatarBean getAvatar() {
                    return avatar;
                }

                /**
                 * Only the large avatar, big, is kept for the poster.
                 */
                public static class AvatarBean {
                    private String big;

                    public String getBig() {
                        return big;
                    }
                }
            }

            public static class AlbumInfoBean {
                private String album_id;
                private String album_name;
                /**
                 * show_type travels with the album, as it does in EventBusJoinInspirationFenBean.
                 */
                private String show_type;

                public String getAlbum_id() {
                    return album_id;
                }

                public String getAlbum_name() {
                    return album_name;
                }

                public String getShow_type() {
                    return show_type;
                }
            }
        }
    }
}
