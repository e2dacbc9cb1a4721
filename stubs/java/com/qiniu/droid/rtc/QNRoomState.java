// Stand-in for the Qiniu RTC SDK (a device and media server, not rebuilt here): the state of a manager's room connection.
package com.qiniu.droid.rtc;

public enum QNRoomState { IDLE, CONNECTED }
