/*
 * Drives one MediaPlayer onto a SurfaceView and reports its events to a VideoPlayListener.
 * setDataSource starts asynchronous preparation, and onPrepared then starts playback unless
 * pause() came first. Before preparing ends, play() and pause() only record the wish in paused.
 * The surface callbacks attach and detach the display as the surface comes and goes. After release
 * the player cannot be used again.
 */
package com.ixtavio.cmn.media.player.video.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.media.player.video.listener.VideoPlayListener;

/**
 * A video on a SurfaceView, played by Android's MediaPlayer. Setting the data source prepares it
 * and starts playback once prepared, unless pause() came first.
 */
public class VideoPlayerView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, SurfaceHolder.Callback {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final SurfaceView surfaceView;
    private final VideoPlayListener listener;
    /**
     * Set by onPrepared and cleared by onError and release; every call that needs a prepared
     * player checks it first.
     */
    private boolean prepared;
    /**
     * Holds the last play or pause wish, so a pause made before preparing finishes blocks the
     * automatic start.
     */
    private boolean paused;

    public VideoPlayerView(Context context, VideoPlayListener listener) {
        this.listener = listener;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    public View getView() {
        return surfaceView;
    }

    public void setDataSource(String path) {
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogTool.warn("VideoPlayerView", "set data source " + path, e);
            listener.onError(-1, String.valueOf(e.getMessage()));
        }
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void play() {
        paused = false;
        // Before preparing, this only clears paused so onPrepared will start; a start made here
        // reports onResume, even when it is the first start after an early pause.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            listener.onResume();
        }
    }

    public void pause() {
        paused = true;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            listener.onPause();
        }
    }

    /**
     * Frees the player and takes its view out of its parent.
     */
    public void release() {
        prepared = false;
        // Removing the callback means later surface events never reach the released player.
        surfaceView.getHolder().removeCallback(this);
        if (surfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        mediaPlayer.release();
    }

    /** In ms; 0 until prepared. */
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** In ms; 0 until prepared. */
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        listener.onPrepared();
        if (!paused) {
            mediaPlayer.start();
            listener.onStart();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onComplete();
    }

    /**
     * Returning true marks the error handled, so MediaPlayer does not follow it with onCompletion;
     * clearing prepared makes play, pause and the position getters inert.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        listener.onError(what, "media error " + what + "/" + extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            listener.onBufferingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            listener.onBufferingEnd();
        }
        // Returning false leaves other info codes unhandled; only buffering start and end reach
        // the listener.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface becomes the player's display, and surfaceDestroyed detaches it again.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.setDisplay(null);
    }
}
