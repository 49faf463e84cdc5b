/*
 * Failure kinds that a camera session reports through IMediaCallback.Error.
 */
package com.pelmemex.app.visearch.media;

public enum MediaErrorCode {

    NO_CAMERA,
    NO_FRONT_CAMERA,
    OPEN_CAMERA_FAIL,
    OPEN_PREVIEW_FAIL,
    TAKEPICTURE_FAIL,
    START_RECORD_FAIL,
    STOP_RECORD;
}
