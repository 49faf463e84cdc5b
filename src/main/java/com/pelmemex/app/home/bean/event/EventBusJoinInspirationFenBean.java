package com.pelmemex.app.home.bean.event;

/**
 * Posted on EventBus when a picture has been added to an album (灵感辑); page_stat tells which
 * page the adding started from.
 */
public class EventBusJoinInspirationFenBean {

    private final String album_id;
    private final String album_name;
    private final String img0;
    private final String show_type;
    private final int page_stat;

    public EventBusJoinInspirationFenBean(String album_id, String album_name, String img0, String show_type, int page_stat) {
        this.album_id = album_id;
        this.album_name = album_name;
        this.img0 = img0;
        this.show_type = show_type;
        this.page_stat = page_stat;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getImg0() {
        return img0;
    }

    public String getShow_type() {
        return show_type;
    }

    public int getPage_stat() {
        return page_stat;
    }
}
