package com.velsavex.ldyfw.android;

/**
 * The in-game video player: it plays as the start video player does.
 */
public class MyViewPlayer extends UEStartVideoPlayer {
}
