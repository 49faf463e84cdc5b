package com.pelmemex.app.home.bean.message;

/**
 * One notice: its type ("activity" or a tip), text, time and picture.
 */
public class ItemMessageBean {

    private String type;
    private String content;
    private String add_time;
    private ImageBean image;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public ImageBean getImage() {
        return image;
    }

    public static class ImageBean {
        private String img0;

        public String getImg0() {
            return img0;
        }
    }
}
