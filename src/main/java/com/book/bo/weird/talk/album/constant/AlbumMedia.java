/*
 * String tags for media kinds; the image and video beans store them as their media type.
 */
package com.book.bo.weird.talk.album.constant;

public class AlbumMedia {

    public static final String MEDIA_FOR_IMAGE = "image";

    public static final String MEDIA_FOR_VIDEO = "video";

    public static final String MEDIA_FOR_ALL = "all";
}
