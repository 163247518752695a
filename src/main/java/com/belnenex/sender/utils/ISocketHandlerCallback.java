/*
 * One-method callback interface that receives an int step count.
 */
package com.belnenex.sender.utils;

public interface ISocketHandlerCallback {
    void getNext(int steps);
}
