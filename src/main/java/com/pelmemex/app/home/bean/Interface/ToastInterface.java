/*
 * Declares one no-argument callback, clickToast, that implementers use to handle a click.
 */
package com.pelmemex.app.home.bean.Interface;

public interface ToastInterface {

    void clickToast();
}
