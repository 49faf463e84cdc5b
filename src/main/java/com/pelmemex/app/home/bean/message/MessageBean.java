/*
 * Holds one page of notices; getNotice_list stays null when the reply has no notice_list.
 */
package com.pelmemex.app.home.bean.message;

import java.util.List;

/**
 * A page of notices: {notice_list: [...]}.
 */
public class MessageBean {

    private List<ItemMessageBean> notice_list;

    public List<ItemMessageBean> getNotice_list() {
        return notice_list;
    }
}
