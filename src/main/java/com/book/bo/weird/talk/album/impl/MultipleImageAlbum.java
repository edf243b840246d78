/*
 * A multi-select image album that reuses SingleImageAlbum's behaviour but swaps in a fresh request
 * bean with the same camera flag.
 */
package com.book.bo.weird.talk.album.impl;

import com.book.bo.weird.talk.album.bean.FunctionImageBean;

public class MultipleImageAlbum extends SingleImageAlbum {

    public MultipleImageAlbum(boolean useCamera) {
        super(useCamera);
        functionBean = new FunctionImageBean();
        functionBean.setUseCamera(useCamera);
    }
}
