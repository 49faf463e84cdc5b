package com.pelmemex.app.home.bean.event;

/**
 * Posted on EventBus when an album (灵感辑) has been deleted, so profile pages reload.
 */
public class EventBusDeletaCollectionIns {

    private final boolean delete;

    public EventBusDeletaCollectionIns(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
