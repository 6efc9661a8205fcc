/*
 * VideoPlayerView fires these callbacks. onStart fires only when preparing ends with no earlier
 * pause; every start through play() fires onResume instead.
 */
package com.ixtavio.cmn.media.player.video.listener;

/**
 * Events of a VideoPlayerView, on the main thread.
 */
public interface VideoPlayListener {

    void onPrepared();

    /** Playback began after preparing. */
    void onStart();

    void onPause();

    /** Playback went on after a pause. */
    void onResume();

    void onComplete();

    void onError(int code, String message);

    void onBufferingStart();

    void onBufferingEnd();
}
