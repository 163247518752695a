/*
 * One-method interface whose implementers supply a no-argument myStop action.
 */
package com.belnenex.sender.utils;

public interface IStop {
    void myStop();
}
