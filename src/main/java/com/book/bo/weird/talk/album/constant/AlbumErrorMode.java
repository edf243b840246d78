/*
 * Message and code reported when a permission request fails.
 */
package com.book.bo.weird.talk.album.constant;

public class AlbumErrorMode {

    public static String PERMISSION_FAILED_MSG = "获取权限失败";

    public static int PERMISSION_FAILED_CODE = 1;
}
