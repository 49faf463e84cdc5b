package com.pelmemex.app.home.bean.event;

/**
 * Posted on EventBus when a campaign picture in a HuoDong popup is tapped.
 */
public class EventBusClickActivityPic {

    private final boolean click;
    private final String activity_id;

    public EventBusClickActivityPic(boolean click, String activity_id) {
        this.click = click;
        this.activity_id = activity_id;
    }

    public boolean isClick() {
        return click;
    }

    public String getActivity_id() {
        return activity_id;
    }
}
