/*
 * Declares one no-argument callback method, overImageLoader, for classes to implement.
 */
package com.pelmemex.app.hotposition;

public interface OverImageLoader {

    public void overImageLoader ();

}
