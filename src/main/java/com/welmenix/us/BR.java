/*
 * Integer ids for data-binding variables; the mapper turns them back into names.
 */
package com.welmenix.us;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
