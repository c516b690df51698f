/*
 * Shared constants: the server base address, file paths on external storage, request codes for
 * picking and cropping pictures, and the status codes that HttpGandPUtils sets and switches on.
 */
package com.valdalin.expert.application.net;

import android.os.Environment;

/**
 * 项目中涉及到的各种路径的定义类
 *
 */
public class YunZhiKuIp {
    /**
     * Built once when the class loads, from the external storage root plus
     * "/account/yunzhiku_cache/".
     */
    public static final String FACE_IMGPATH = Environment.getExternalStorageDirectory().getPath()
            + "/account/yunzhiku_cache/";

    /**
     * Base prefix for endpoints, e.g. joined with "/index.php?s=/Wap/User/getVerify" for the code
     * request.
     */
    public static final String YUNZHIKU_IP = "http://library.example";


    public  static final String IMG_NAME = "tmp_minefaceImage.jpeg";

    public static final String IMG_ZHENGJIAN = "tmp_zhengjianImage.jpeg";

    public  static final int TAKE_A_PICTURE = 10;

    public static final int TAKE_A_PICTURE_TWO = 11;

    public static final int SELECT_A_PICTURE = 20;

    public static final int SELECT_A_PICTURE_TWO = 21;

    public static final int SET_PICTURE = 30;

    public static final int SET_PICTURE_TWO = 31;

    public static final int SET_ALBUM_PICTURE_KITKAT = 40;
    public static final int SET_ALBUM_PICTURE_KITKAT_TWO = 41;

    public static final int SELECET_A_PICTURE_AFTER_KIKAT = 50;
    public static final int SELECET_A_PICTURE_AFTER_KIKAT_TWO = 51;

    /**
     * SUCCESS, FAILED, TIME_OUT_FAILED and NET_FAILED are case labels in HttpGandPUtils' switch,
     * so they must stay distinct constants.
     */
    public static final int SUCCESS = 0x0000c8;

    public static final int FAILED = 0xffffffff;

    public static final int NOCONNECT = 0xfffffffe;

    public static final int TIME_OUT_FAILED = 0xfffffffd;

    public static final int NET_SUCCESS = 0x000001;
    public static final int NET_FAILED = 0x000000;

    private static final String RECORD_FILENAME = "yzkrecord";
    /**
     * The external storage root, then "/WifiChat/voiceRecord/", then "yzkrecord.mp3".
     */
    public static final String YUNZHIKU_RECORDER_NEW = Environment.getExternalStorageDirectory().getPath()
            + "/WifiChat/voiceRecord/" + RECORD_FILENAME + ".mp3";
}
