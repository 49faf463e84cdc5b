/*
 * MIME types a share may use. With SOURCE retention, the StringDef only drives compile-time lint
 * checks, so any string still compiles and is not checked at run time.
 */
package com.pelmemex.app.utils.share;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({ShareContentType.TEXT, ShareContentType.IMAGE,
        ShareContentType.AUDIO, ShareContentType.VIDEO, ShareContentType.FILE})
public @interface ShareContentType {

    /**
     * 文本内容
     */
    String TEXT = "text/plain";

    /**
     * 图片内容
     */
    String IMAGE = "image/*";

    /**
     * 音频内容
     */
    String AUDIO = "audio/*";

    /**
     * 视频内容
     */
    String VIDEO = "video/*";

    /**
     * 文件内容
     */
    String FILE = "*/*";

}
