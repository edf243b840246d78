/*
 * Image album source whose request bean is built in the constructor, with chainable setters for
 * the selection limit and for turning the camera on.
 */
package com.book.bo.weird.talk.album.impl;

import androidx.fragment.app.FragmentManager;

import com.book.bo.weird.talk.album.bean.FunctionImageBean;

public class SingleImageAlbum extends AnAlbumSource<FunctionImageBean> {

    public SingleImageAlbum(boolean useCamera) {
        functionBean = new FunctionImageBean();
        functionBean.setUseCamera(useCamera);
    }

    public SingleImageAlbum setMaxSelectCount(int count) {
        functionBean.setSelectCount(count);
        return this;
    }

    /**
     * Chainable wrapper, since the inherited useCamera returns void.
     */
    public SingleImageAlbum useCamera2() {
        super.useCamera();
        return this;
    }

    @Override
    public void execute(FragmentManager fragment) {
    }
}
