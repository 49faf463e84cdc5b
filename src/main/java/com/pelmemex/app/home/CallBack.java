/*
 * Single-method callback, pasteCall, taking no arguments and returning nothing.
 */
package com.pelmemex.app.home;

public interface CallBack {
   public void pasteCall();
}
