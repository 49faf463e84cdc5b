/*
 * Builder gathers the activity, MIME type, file Uri, text and chooser title, and build copies them
 * into final fields. shareBySystem turns them into one ACTION_SEND intent and opens it through the
 * system chooser.
 */
package com.pelmemex.app.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Shares text and/or a file through the system's share chooser (ACTION_SEND).
 */
public class Share2 {

    private final Activity activity;
    private final String contentType;
    private final Uri shareFileUri;
    private final String textContent;
    private final String title;

    /**
     * The fields are copied once here, so later Builder calls do not change a Share2 that is
     * already built.
     */
    private Share2(Builder builder) {
        activity = builder.activity;
        contentType = builder.contentType;
        shareFileUri = builder.shareFileUri;
        textContent = builder.textContent;
        title = builder.title;
    }

    /** Opens the chooser; with no file the text goes out as text/plain. */
    public void shareBySystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The Builder's content type is only used when a file is attached, and the file goes in
        // EXTRA_STREAM.
        if (shareFileUri != null) {
            intent.setType(contentType);
            intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        } else {
            intent.setType(ShareContentType.TEXT);
        }
        // Null or empty text is not attached at all.
        if (!TextUtils.isEmpty(textContent)) {
            intent.putExtra(Intent.EXTRA_TEXT, textContent);
        }
        // The title becomes the chooser's heading.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Applies whenever a file is shared and setContentType was not called.
         */
        private String contentType = ShareContentType.FILE;
        private Uri shareFileUri;
        private String textContent;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(@ShareContentType String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
