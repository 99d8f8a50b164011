/*
 * Fixed integer ids that data binding uses to name bindable properties.
 */
package com.taldarel.ptd;

public class BR {
  public static final int _all = 0;

  public static final int timerViewModel = 1;

  public static final int viewModel = 2;
}
