package com.elderia;

/**
 * A repository of <code>BR</code> identifiers used by data binding expressions in the app
 * module.
 */
public class BR {
  public static final int ClickLisntener = 1;

  public static final int ClickListener = 2;

  public static final int OnClickListener = 3;

  /**
   * Id 0 is the data-binding id that means all properties changed.
   */
  public static final int _all = 0;

  public static final int clickHandler = 4;

  public static final int onClickListener = 5;
}
