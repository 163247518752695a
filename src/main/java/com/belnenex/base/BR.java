/*
 * Declares a class holding one public int constant, set to zero.
 */
package com.belnenex.base;

public class BR {
  public static final int _all = 0;
}
