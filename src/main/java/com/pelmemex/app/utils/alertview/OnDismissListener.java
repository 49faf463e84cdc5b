/*
 * Callback run on dismissal, receiving one untyped object from whoever calls it.
 */
package com.pelmemex.app.utils.alertview;

public interface OnDismissListener {

    void onDismiss(Object o);
}
