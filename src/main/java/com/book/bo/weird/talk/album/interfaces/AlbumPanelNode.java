package com.book.bo.weird.talk.album.interfaces;

import com.book.bo.weird.talk.album.bean.FunctionBean;

/**
 * album panel node for show something
 */
public interface AlbumPanelNode {

    void finish();

    void onBackPressed();

    /**
     * Gives access to the options and callbacks this node was shown with.
     */
    FunctionBean getFunctionBean();

}
