package com.pelmemex.app.lingganji.common.entity.inspirationlist;

import java.util.List;

/**
 * A page of a user's albums (灵感辑): {data: {album_list: [{album_info, image_list}]}}.
 */
public class NewInspirationalBean {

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
            private AlbumInfoBean album_info;
            private List<ImageListBean> image_list;

            public AlbumInfoBean getAlbum_info() {
                return album_info;
            }

            public List<ImageListBean> getImage_list() {
                return image_list;
            }

            public static class AlbumInfoBean {
                private String album_id;
                private String album_name;
                private String item_num;
                private String show_type;
                private String is_locked;
                private String is_public;
                private String activity_state;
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

                public String getIs_locked() {
                    return is_locked;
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

                public static class CoverImageBean {
                    private String img0;

                    public String getImg0() {
                        return img0;
                    }
                }
            }

            public static class ImageListBean {
                private String img1;

                public String getImg1() {
                    return img1;
                }
            }
        }
    }
}
