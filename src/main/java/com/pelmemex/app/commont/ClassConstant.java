package com.pelmemex.app.commont;

/**
 * Values the newer screens share.
 */
public class ClassConstant {

    public static class HomeStatus {
        /** Set when a picture screen was opened from the profile's pictures tab. */
        public static int IMAGE_STATUS;
    }
}
