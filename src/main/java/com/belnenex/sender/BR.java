/*
 * Binding variable ids; the only one defined is _all, id 0.
 */
package com.belnenex.sender;

public class BR {
  public static final int _all = 0;
}
