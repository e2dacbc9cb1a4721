/*
 * Holds RTC endpoint strings, grouped by the blank lines; each starts empty and is not final, so
 * assignment changes it.
 */
package com.zxy.studentapp.common.constants;

public class UrlConstants {

    public static String RTC_PUT_MOBILE = "";
    public static String RTC_USER_LIST = "";
    public static String RTC_TRANS = "";
    public static String RTC_DETAIL = "";

    public static String RTC_LIVE_STATUS = "";
    public static String RTC_ACCESS = "";
    public static String RTC_JOIN = "";
    public static String RTC_QUIT = "";

    public static String RTC_BAN = "";
    public static String RTC_SIZE = "";
    public static String RTC_TOTAL_BAN = "";
}
