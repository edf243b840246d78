/*
 * Selection settings whose media type is set to the image tag when the object is built.
 */
package com.book.bo.weird.talk.album.bean;

import com.book.bo.weird.talk.album.constant.AlbumMedia;

public class FunctionImageBean extends FunctionBean {

    public FunctionImageBean() {
        super();
        super.MediaType = AlbumMedia.MEDIA_FOR_IMAGE;
    }
}
