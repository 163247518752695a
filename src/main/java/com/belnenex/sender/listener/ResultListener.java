/*
 * Single-method callback that receives a result as a string.
 */
package com.belnenex.sender.listener;

public interface ResultListener {
    /**
     * 处理返回内容
     */
    void onResult(String result);
}
