/*
 * Callbacks for a video's playback: play, pause, completion, and an error message.
 */
package com.ixtavio.mobad.ad.item;

public interface MediaListener {

    void onVideoPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(String msg);
}
