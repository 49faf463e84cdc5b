/*
 * Receives camera results: a picture's path and file name, an error code, or a recording stop.
 */
package com.pelmemex.app.visearch.media;

public interface IMediaCallback {

    void takePicture(String path, String filename);

    void Error(MediaErrorCode code);

    void recordStop();

}
