/*
 * Holds shared constants for the live-streaming screens: keys for Intent extras, request codes,
 * streaming and merge sizes, and preset video profiles. The string keys are read back elsewhere;
 * for example, QNUserListActivity fetches JOIN_BEAN, DETAIL_BEAN and INIT_BEAN as Parcelable
 * extras, so each key must match exactly on the writing and reading sides.
 */
package com.zxy.studentapp.business.qnrtc;

public class Constants {

    public static final int START_APP_PUBLISH_CODE = 0;
    public static final int START_APP_REC_CODE = 1;
    public static final String GENSEE_ID = "gensee_id";
    public static final String USE_ID = "use_id";
    public static final String DETAIL_BEAN = "detailbean";
    public static final String USER_NAME = "user_name";
    public static final String INIT_BEAN = "initbean";
    public static final String JOIN_BEAN = "joinbean";
    public static final String RTMPURL = "rtmp_url";
    public static final String ROOM_ID = "room_id";
    public static final String UID ="uid";
    public static final String CHAT_TOKEN = "chat_token";
    public static final String USER_LIST_URL="user_list_url";
    public static final String PUBLISH_TOKEN = "publish_token";
    public static final int NORMAL_STREAMING_WIDTH = 2280;
    public static final int NORMAL_STREAMING_HEIGHT = 1368;

    public static final int STREAMING_WIDTH = 720;
    public static final int STREAMING_HEIGHT = 1280;

    public static final int MERGE_STREAM_WIDTH = 160;
    public static final int MERGE_STREAM_HEIGHT = 240;
    /**
     * Nine pairs whose first values step by MERGE_STREAM_WIDTH (320, 160, 0) and whose second
     * values repeat 608, 304, 0 within each group of three.
     */
    public static final int[][] MERGE_STREAM_POS = new int[][]{
            {320, 608},
            {320, 304},
            {320, 0},
            {160, 608},
            {160, 304},
            {160, 0},
            {0, 608},
            {0, 304},
            {0, 0},
    };

    /**
     * 预设分辨率
     */
    public static final int[][] DEFAULT_RESOLUTION = new int[][]{
            {352, 288},
            {640, 480},
            {960, 544},
            {720, 1280},
    };
    /**
     * DEFAULT_FPS and DEFAULT_BITRATE have four entries like DEFAULT_RESOLUTION, so one index
     * reads a matching row: index 3 gives 720x1280, 20 and 1,000,000. Unlike the other arrays,
     * these two fields are not final.
     */
    public static int[] DEFAULT_FPS = {15, 15, 15, 20};
    public static int[] DEFAULT_BITRATE = {300 * 1000, 400 * 1000, 700 * 1000, 1000 * 1000};
}
