/*
 * Holds one page of albums that a user collected. Each entry pairs the album, in album_info, with
 * its owner, in user_info. is_collected is the only field with a setter, so a list can flip the
 * viewer's collected mark on its held copy without another request. Fields the reply leaves out
 * stay null.
 */
package com.pelmemex.app.home.bean.userimage;

import java.util.List;

/**
 * A page of the albums a user collected: {data: {album_list: [{user_info, album_info}]}}, with
 * the owner in user_info; is_collected ("1"/"0") is the viewer's own collection.
 */
public class UserCollectionInsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AlbumListBean> album_list;

        public List<AlbumListBean> getAlbum_list() {
            return album_list;
        }

        public static class AlbumListBean {
            private UserInfoBean user_info;
            private AlbumInfoBean album_info;

            public UserInfoBean getUser_info() {
                return user_info;
            }

            public AlbumInfoBean getAlbum_info() {
                return album_info;
            }

            public static class UserInfoBean {
                private String user_id;
                private AvatarBean avatar;

                public String getUser_id() {
                    return user_id;
                }

                public AvatarBean getAvatar() {
                    return avatar;
                }

                /**
                 * The owner's avatar keeps only thumb.
                 */
                public static class AvatarBean {
                    private String thumb;

                    public String getThumb() {
                        return thumb;
                    }
                }
            }

            public static class AlbumInfoBean {
                private String album_id;
                private String album_name;
                /**
                 * item_num is a count kept as a string and needs parsing before any arithmetic.
                 */
                private String item_num;
                private String show_type;
                private String description;
                /**
                 * Holds "1" when the viewer has collected the album and "0" when not. Compare it
                 * as text, since it is also null when the reply omits it.
                 */
                private String is_collected;
                private CoverImageBean cover_image;

                public String getAlbum_id() {
                    return album_id;
                }

                public String getAlbum_name() {
                    return album_name;
                }

                public String getItem_num() {
                    return item_num;
                }

                public String getShow_type() {
                    return show_type;
                }

                public String getDescription() {
                    return description;
                }

                public String getIs_collected() {
                    return is_collected;
                }

                /**
                 * Nothing checks the value; pass only "1" or "0" so that later text comparisons
                 * still match.
                 */
                public void setIs_collected(String is_collected) {
                    this.is_collected = is_collected;
                }

                public CoverImageBean getCover_image() {
                    return cover_image;
                }

                /**
                 * Only img0 of the cover is kept, the same key as in SelectInsListBean.
                 */
                public static class CoverImageBean {
                    private String img0;

                    public String getImg0() {
                        return img0;
                    }
                }
            }
        }
    }
}
