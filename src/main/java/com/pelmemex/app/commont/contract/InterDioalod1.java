/*
 * Mirrors InterDioalod with renamed methods, so one class can implement both.
 */
package com.pelmemex.app.commont.contract;

public interface InterDioalod1 {
    //确认
    abstract void onQueRen1();

    //取消
    abstract void onQuXiao1();
}
