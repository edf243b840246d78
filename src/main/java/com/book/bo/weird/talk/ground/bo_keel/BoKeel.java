package com.book.bo.weird.talk.ground.bo_keel;

import com.book.bo.weird.talk.ground.utils.AppInfo;

/**
 * The game's id and key, as the app's manifest declares them.
 */
public final class BoKeel {
    private static final BoKeel INSTANCE = new BoKeel();

    private BoKeel() {
    }

    public static BoKeel getInstance() {
        return INSTANCE;
    }

    public String getGameId() {
        return AppInfo.gameId();
    }

    public String getGameKey() {
        return AppInfo.gameKey();
    }
}
