/*
 * Serializable holder of theme ids: 0 for the default theme and 1 for the baby theme.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ThemeInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  public static final int THEME_DEFAULT = 0;
  public static final int THEME_BABY = 1;

}
