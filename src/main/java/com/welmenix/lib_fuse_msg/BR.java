/*
 * Integer ids for binding variables: 0 stands for all variables, 1 for viewModel.
 */
package com.welmenix.lib_fuse_msg;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
