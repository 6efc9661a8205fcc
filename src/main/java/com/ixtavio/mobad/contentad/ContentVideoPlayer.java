/*
 * Keeps one shared video player view for content ads and moves it between containers. Each
 * accepted play returns an id, which is the running play count. pause, stop and setMutedIfCurrent
 * act only when both that id and the URL match the latest play, so an older caller cannot touch a
 * newer playback. A forwarding listener relays player callbacks to the current caller and keeps
 * the playing flag in step. A main-thread timer reports progress at each interval while playing.
 */
package com.ixtavio.mobad.contentad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.media.player.video.listener.VideoPlayListener;
import com.ixtavio.cmn.media.player.video.view.VideoPlayerView;
import com.ixtavio.cmn.url.UrlResolver;

class ContentVideoPlayer {

    /**
     * Adds position reports to the base callbacks; the progress timer is the only caller of
     * onProgress shown here.
     */
    public interface PlayListener extends VideoPlayListener {

        void onProgress(long position, long duration);
    }

    /**
     * 转发播放回调，并在仍处于激活状态时同步播放状态
     */
    private class ForwardingListener implements PlayListener {

        /**
         * This is the caller's listener and may be null. play swaps it in place when the same URL
         * is played again, so only the latest caller hears callbacks.
         */
        private PlayListener listener;

        /**
         * disable clears this during release. Callbacks from the released player still reach the
         * caller, but they no longer change playing or trigger another release.
         */
        private boolean active = true;

        public ForwardingListener(PlayListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPrepared() {
            if (active) {
                playing = true;
            }
            if (listener != null) {
                listener.onPrepared();
            }
        }

        @Override
        public void onError(int code, String message) {
            if (active) {
                playing = false;
            }
            if (listener != null) {
                listener.onError(code, message);
            }
        }

        @Override
        public void onProgress(long pos, long dur) {
            if (listener != null) {
                listener.onProgress(pos, dur);
            }
        }

        @Override
        public void onStart() {
            if (active) {
                playing = true;
            }
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onComplete() {
            // A finished video releases the whole player, so the next play of the same URL builds
            // a new view instead of resuming.
            if (active) {
                playing = false;
                release();
            }
            if (listener != null) {
                listener.onComplete();
            }
        }

        @Override
        public void onResume() {
            if (active) {
                playing = true;
            }
            if (listener != null) {
                listener.onResume();
            }
        }

        @Override
        public void onPause() {
            if (active) {
                playing = false;
            }
            if (listener != null) {
                listener.onPause();
            }
        }

        @Override
        public void onBufferingStart() {
            if (listener != null) {
                listener.onBufferingStart();
            }
        }

        @Override
        public void onBufferingEnd() {
            if (listener != null) {
                listener.onBufferingEnd();
            }
        }

        public void disable() {
            active = false;
        }
    }

    private VideoPlayerView player;

    private ForwardingListener listener;

    private static volatile ContentVideoPlayer instance;

    private ContentVideoPlayer() {

    }

    public static ContentVideoPlayer getInstance() {
        if (instance == null) {
            synchronized (ContentVideoPlayer.class) {
                if (instance == null) {
                    instance = new ContentVideoPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Delay between progress reports, in milliseconds.
     */
    private static int checkIntervalMs = 1000;

    /**
     * Set true as soon as a new player is created, before any callback, so the first progress tick
     * is not dropped; the timer stops once it goes false.
     */
    boolean playing;

    /**
     * Highest level among plays of the current URL. A play from another container with a lower
     * level is refused.
     */
    private int sceneLevel = 1;

    /**
     * Never reset, so ids stay unique. A refused call returns 0, which never matches a live
     * playback, because any play that sets currentUrl then increments this count.
     */
    private long playCount = 0;

    private void setMuted(boolean muted) {
        if (player != null) {
            player.setVolume(muted ? 0.0F : 1.0F);
        }
    }

    private String currentUrl;

    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reports and reschedules only while playing. Once playing goes false the chain ends,
            // and only a later startProgressTimer restarts it.
            if (playing && player != null) {
                if (listener != null) {
                    listener.onProgress(player.getCurrentPosition(), player.getDuration());
                }

                startProgressTimer();
            } else {
                LogTool.debug("video", "process but no playing");
            }
        }
    };

    final void startProgressTimer() {
        // One chain at a time: a tick still pending from an earlier start is dropped.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, checkIntervalMs);
    }

    private void release() {
        if (player != null) {
            if (listener != null) {
                // Disabling first means callbacks that this player may still send no longer flip
                // playing for whatever plays next.
                listener.disable();
                listener = null;
            }
            player.pause();
            player.release();
            player = null;
            currentUrl = null;
            playing = false;
        }
    }

    public long play(Context context, String url, ViewGroup container, PlayListener listener) {
        return play(context, url, container, listener, 1, true);
    }

    public long play(Context context, String url, ViewGroup container, PlayListener listener, int level, boolean muted) {
        // Nothing is created for a missing context or URL, and 0 tells the caller it holds no
        // playback.
        if (context == null || TextUtils.isEmpty(url)) {
            LogTool.warn("", "play with params null");
            return 0;
        }
        // The shared view is built on the application context, so it does not keep the caller's
        // activity context.
        Context appCtx = context.getApplicationContext();
        if (player == null) {
            this.listener = new ForwardingListener(listener);
            player =  new VideoPlayerView(appCtx, this.listener);
            currentUrl = url;
            playing = true;
            sceneLevel = level;
            String fileUrl = UrlResolver.resolve(appCtx, url);
            player.setDataSource(fileUrl);
            setMuted(muted);
            container.addView(player.getView());
            startProgressTimer();
        } else if (TextUtils.isEmpty(currentUrl) || !currentUrl.equals(url)) {
            release();
            return play(appCtx, url, container, listener, level, muted);
        } else {
            // Same URL: the player is reused, and its view is reattached if a pause detached it,
            // or moved if another container asks.
            View view = player.getView();
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent == null) {
                container.removeAllViews();
                container.addView(view);
                setMuted(muted);
            } else if (container != parent) {
                // Example: the URL was last played at level 2. A level-1 play from another
                // container returns 0 and leaves the view in place, while a play at level 2 or
                // higher moves it.
                if (level < sceneLevel) {
                    LogTool.debug("", "play but not enable scenes");
                    return 0;
                }
                LogTool.debug("", "play to other media view");
                parent.removeView(view);
                container.removeAllViews();
                container.addView(view);
                setMuted(muted);
            }
            // From here on, callbacks go to this caller and no longer reach the previous one.
            this.listener.listener = listener;
            sceneLevel = Math.max(level, sceneLevel);
            player.play();
            startProgressTimer();
        }
        // Every accepted play, reuse included, gets a fresh id, and ids handed out earlier stop
        // matching.
        return ++playCount;
    }

    public void pause(long id, String url) {
        pause(id, url, true);
    }

    public void pause(long id, String url, boolean detach) {
        // With detach, the view leaves its container but the player stays alive, so a later play
        // of the same URL can reattach it anywhere.
        if (playCount == id && player != null && !TextUtils.isEmpty(currentUrl) && currentUrl.equals(url)) {
            player.pause();
            View view = player.getView();
            LogTool.debug("video", "pause with remove flag:"+detach);
            if (detach) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            }
        }
    }

    public boolean isCurrent(String url) {
        return !TextUtils.isEmpty(currentUrl) && currentUrl.equals(url);
    }

    /**
     * 释放指定的播放
     */
    public void stop(long id, String url) {
        if (playCount == id && !TextUtils.isEmpty(currentUrl) && currentUrl.equals(url)) {
            release();
        }
    }

    /**
     * 指定媒体音量
     */
    public void setMutedIfCurrent(long id, String url, boolean muted) {
        if (playCount == id && !TextUtils.isEmpty(currentUrl) && currentUrl.equals(url)) {
            setMuted(muted);
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
