package com.book.bo.weird.talk.ground.bo_shape;

/**
 * The device id, kept for the life of the process.
 */
public class AuthInfo {
    private static String sUuid;

    public static String getUuid() {
        return sUuid;
    }

    public static void setUuid(String uuid) {
        sUuid = uuid;
    }
}
