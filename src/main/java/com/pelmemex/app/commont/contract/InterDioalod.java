/*
 * Callback contract with two no-argument methods and no return values.
 */
package com.pelmemex.app.commont.contract;

public interface InterDioalod {
    //确认
    abstract void onQueRen();

    //取消
    abstract void onQuXiao();
}
