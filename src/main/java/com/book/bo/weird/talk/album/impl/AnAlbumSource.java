/*
 * Base for album launchers: subclasses build the FunctionBean request, and this class attaches
 * success and failure callbacks to it and opens an AlbumPanel for it through a BoFragment host. It
 * registers itself as the panel's dismiss listener, so its panel reference is cleared when the
 * panel closes.
 */
package com.book.bo.weird.talk.album.impl;

import android.content.DialogInterface;

import com.book.bo.weird.talk.album.bean.FunctionBean;
import com.book.bo.weird.talk.album.interfaces.AlbumSource;
import com.book.bo.weird.talk.album.interfaces.FailedCallback;
import com.book.bo.weird.talk.album.interfaces.SuccessCallback;
import com.book.bo.weird.talk.album.ui.AlbumPanel;
import com.book.bo.weird.talk.ground.ui_ground.fragment.BoFragment;

public abstract class AnAlbumSource<T extends FunctionBean> implements AlbumSource<T>, DialogInterface.OnDismissListener {

    //当前相册对象，关闭时置空
    protected AlbumPanel albumUIPresent = null;

    //相册入参
    protected T functionBean;

    /**
     * An open panel is finished first, so each source tracks at most one panel. The new panel gets
     * the same functionBean, so callbacks set earlier reach it.
     */
    public void execute(BoFragment fragmentManager) {
        if (albumUIPresent != null) {
            albumUIPresent.finish();
        }

        albumUIPresent = AlbumPanel.newInstance();
        albumUIPresent.setFunctionBean(functionBean);
        // Without this, albumUIPresent would keep pointing at a dismissed panel, and the next
        // execute would call finish on it.
        albumUIPresent.setOnDismissListener(this);
        fragmentManager.start(albumUIPresent);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        albumUIPresent = null;
    }

    /**
     * Returns this for chaining. If the subclass hasn't set functionBean yet, the callback is
     * dropped silently.
     */
    @Override
    public AnAlbumSource<T> onFailed(FailedCallback callback) {
        if (functionBean != null) {
            functionBean.setFailedCallback(callback);
        }
        return this;
    }

    @Override
    public AnAlbumSource<T> onSuccess(SuccessCallback callback) {
        if (functionBean != null) {
            functionBean.setSuccessCallback(callback);
        }
        return this;
    }

    /**
     * 启用相机
     */
    public void useCamera() {
        if (functionBean != null) {
            functionBean.setUseCamera(true);
        }
    }


}
