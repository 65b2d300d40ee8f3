/*
 * Shared preference keys, file and folder names, sex codes, page size and download addresses. The
 * two download URLs are built when the class loads, by appending paths to RetrofitUtils.BASE_URL.
 */
package com.caldario.utils;

import com.caldario.network.RetrofitUtils;

public class Constants {



    public final static String USER = "user";

    public final static String TAG = "paging";

    public final static String FIRST_START = "firstStart";
    public final static String USER_INO_FILE = "user_info";
    public final static String TOKEN = "token";
    public final static String GUIDE_PAGE_FILE="guide_page";
    public final static String PHOTO="photo/";
    public final static String LOG_DIR="paging_log/";
    /**
     * The sex codes and PAGE_SIZEE are not final, so any code can reassign them.
     */
    public static int SEX_MAN=1;
    public static int SEX_WOMAN=2;
    public final static String DOWNLOAD_APP_URL= RetrofitUtils.BASE_URL+"paging.apk";
    public final static String DOWNLOAD_APP_QRCODE= RetrofitUtils.BASE_URL+"uploads/code/code.png";

    public static class Page {
        public static int PAGE_SIZEE=15;
    }

    public static class Reciver{
        public static String ACTION_FRIEND = "com.paging.friend.reciver";
    }
}
