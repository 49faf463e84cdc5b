/*
 * Holds one page of the current user's albums offered as targets for a picture. Each list entry
 * wraps the album in album_info, and cover_image.img0 gives its cover picture. Fields the reply
 * leaves out stay null.
 */
package com.pelmemex.app.home.bean.imagedetail;

import java.util.List;

/**
 * A page of my albums to pick from: {data: {album_list: [{album_info: {...}}]}}.
 */
public class SelectInsListBean {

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
            /**
             * The wrapper level is kept so that the field layout matches the reply's nesting.
             */
            private AlbumInfoBean album_info;

            public AlbumInfoBean getAlbum_info() {
                return album_info;
            }

            public static class AlbumInfoBean {
                private String album_id;
                private String album_name;
                /**
                 * is_public and activity_state are strings, compared as text rather than parsed as
                 * booleans or numbers.
                 */
                private String is_public;
                private String activity_state;
                private CoverImageBean cover_image;

                public String getAlbum_id() {
                    return album_id;
                }

                public String getAlbum_name() {
                    return album_name;
                }

                public String getIs_public() {
                    return is_public;
                }

                public String getActivity_state() {
                    return activity_state;
                }

                public CoverImageBean getCover_image() {
                    return cover_image;
                }

                /**
                 * Only img0 of the cover image is kept; the same key names the picture in
                 * EventBusJoinInspirationFenBean.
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
