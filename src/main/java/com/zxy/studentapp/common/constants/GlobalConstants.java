/*
 * Holds shared strings and ARGB colour values; the mutable DEFAULT_ colours start from the final
 * STATIC_ ones.
 */
package com.zxy.studentapp.common.constants;

public class GlobalConstants {
  /**
   * Starts empty and is not final, so assignments replace it.
   */
  public static String backendUrl = "";

  public static String token = "";

  public static final String INTENT_SERIALIZE = "serializeEntity";

  public static final int STATIC_NAV_BG_COLOR = 0xffffffff;
  public static final int STATIC_NAV_ICON_COLOR = 0xff000000;
  public static final int STATIC_MAIN_COLOR = 0xff43d2ad;
  /**
   * Not final, so this can be reassigned while STATIC_NAV_BG_COLOR keeps the original opaque
   * white.
   */
  public static int DEFAULT_BG_COLOR = STATIC_NAV_BG_COLOR;//背景色
  public static int DEFAULT_IMG_COLOR = STATIC_NAV_ICON_COLOR;//图标色
  public static int DEFAULT_SCANNER_COLOR = STATIC_MAIN_COLOR;//扫描框色
  public static final int DEFAULT_SCANNER_NOR_COLOR = 0xff999999;
  public static int DEFAULT_TEXT_COLOR = STATIC_NAV_ICON_COLOR;
  public static int DEFAULT_SCANNER_PRE_COLOR = STATIC_MAIN_COLOR;
}
