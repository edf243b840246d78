package com.book.bo.weird.talk.ground.bo_context;

import android.app.Application;

import com.book.bo.weird.talk.album.global.AlbumAppGlobals;

/**
 * The SDK's application context, found by AlbumAppGlobals.
 */
public class BoContext {
    public static Application getContext() {
        return AlbumAppGlobals.getContext();
    }
}
