/*
 * Integer ids for the bindable property names used by the layouts. DataBinderMapperImpl's
 * InnerBrLookup maps each id back to the same name, so the two lists must stay in step.
 */
package com.landebex.rl;

public class BR {
  public static final int _all = 0;

  public static final int callbacks = 1;

  public static final int clickListener = 2;

  public static final int isBiometricChecked = 3;

  public static final int isLastElement = 4;

  public static final int navigationItemModel = 5;

  public static final int property = 6;

  public static final int shouldUseLottieAnimation = 7;

  public static final int showCasinoHeader = 8;

  public static final int showCisRegulatoryHeader = 9;

  public static final int showNavbar = 10;
}
