/*
 * Opens a full-screen dialog with a web page, optionally topped by a video, and allows only one
 * such dialog at a time. For each request the manager builds a WebDialog and hands it the shared
 * event callback. WebDialog lays out a title bar, the video area with its play button and tips,
 * and a web view whose callback answers device and package queries through that event callback.
 * Playback goes through the shared ContentVideoPlayer and is started and paused as the window and
 * the view are shown or hidden. Dismissing the dialog either pauses the video for the caller's
 * listener or stops it.
 */
package com.ixtavio.mobad.contentad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.util.display.DisplayTool;
import com.ixtavio.cmn.base.util.net.NetworkTool;
import com.ixtavio.cmn.biz.ststrategy.StStrategyManager;
import com.ixtavio.cmn.biz.web.WebViewHolder;
import com.ixtavio.cmn.device.DeviceIds;
import com.ixtavio.mobad.activity.webview.listener.TitleBarListener;
import com.ixtavio.mobad.activity.webview.view.TitleBarView;
import com.ixtavio.mobad.cmn.handler.AdEventListener;
import com.ixtavio.mobad.cmn.handler.info.ClientInfo;
import com.ixtavio.mobad.service.ContextProvider;
import com.ixtavio.mobad.service.config.ConfigManager;
import com.ixtavio.mobad.service.location.LocationService;
import com.ixtavio.mobad.ui.tip.ErrorTipView;
import com.ixtavio.mobad.ui.tip.MobileTipView;
import com.ixtavio.mobad.ui.tip.TipClickListener;

/**
 * Shows at most one web dialog at a time. The static showing flag is set here and cleared by the
 * dialog's dismiss listener, or here when the dialog could not be shown.
 */
class WebDialogManager {

    private static volatile WebDialogManager instance;

    private WebDialogManager() {

    }

    public static WebDialogManager getInstance() {
        if (instance == null) {
            synchronized (WebDialogManager.class) {
                if (instance == null) {
                    instance = new WebDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Read when each dialog is built, so setting it later does not reach a dialog that is already
     * open.
     */
    private AdEventListener callback;

    static boolean showing;

    /**
     * 显示WEBVIEW: the page at pageUrl, under the video at url when url is not empty.
     */
    public void show(final Context context, final String url, final String pageUrl,
            final String token, boolean mute,
            final DialogInterface.OnDismissListener listener,
            final ContentVideoPlayer.PlayListener videoPlayListener) {
        show(context, url, pageUrl, token, mute, false, listener, videoPlayListener);
    }

    public void show(Context context, final String url, final String pageUrl,
            final String token, boolean mute,  boolean insetTop,
            final DialogInterface.OnDismissListener listener,
            final ContentVideoPlayer.PlayListener videoPlayListener) {
        // A second request while a dialog is up is dropped, not queued.
        if (showing) {
            LogTool.debug("WebDialog", "show but other showing");
            return;
        }
        LogTool.debug("WebDialog", "show web dialog");
        showing = true;
        WebDialog wd = new WebDialog(callback, token);
        try {
            wd.show(context, url, pageUrl, token, mute, insetTop, listener, videoPlayListener);
        } finally {
            // Recomputed from the real dialog. If building threw, or dialog.show failed and was
            // logged inside WebDialog.show, isShowing is false and the next request is allowed. A
            // dialog that did appear keeps the flag true until its dismiss listener runs.
            showing = wd.dialog != null && wd.dialog.isShowing();
        }
    }

    public void showVideo(final Context context, final String url, final String pageUrl, boolean mute,
            final DialogInterface.OnDismissListener listener) {
        // Video mode: empty token, web view inset under the video area, and no playback
        // listener.
        show(context, url, pageUrl, "", mute, true, listener, null);
    }

    public void setCallback(AdEventListener callback) {
        this.callback = callback;
    }

    /**
     * State for one dialog: its views, the visibility flags that gate playback, and the id of its
     * latest playback.
     */
    static final class WebDialog  {

        private Dialog dialog;

        /**
         * Null when the dialog has no video, as are the play and tip views.
         */
        private VideoContainer videoContainer;

        private View errorTipView, mobileTipView;

        private RelativeLayout playLayout;

        private ImageView playIcon;

        /**
         * Both this and viewVisible start false and only the visibility watcher sets them, so
         * nothing plays until the dialog is actually on screen.
         */
        boolean windowShown = false;

        boolean viewVisible = false;

        WebViewHolder webView;

        AdEventListener callback;

        String token;

        public WebDialog(AdEventListener callback, String token) {
            this.token = token;
            this.callback = callback;
        }

        /**
         * Stored before the visibility check in setViewState, so it holds the last state asked for
         * even while hidden.
         */
        private int viewState = 1;

        /**
         * 1：显示播放按钮，2：播放中，3：移动网络提示，4：出错提示
         */
        final void setViewState(int state) {
            viewState = state;
            // Without a video no watcher is added and both flags stay false, so the null play and
            // tip views are never touched here.
            if (!isWindowVisible()) {
                LogTool.debug("WebDialog", "do not change view when invisible");
                return;
            }
            // A state outside 1 to 4 is stored but leaves every view as it is.
            switch (state) {
                case 1: {
                    playIcon.setVisibility(View.VISIBLE);
                    mobileTipView.setVisibility(View.GONE);
                    errorTipView.setVisibility(View.GONE);
                }
                break;
                case 2: {
                    playIcon.setVisibility(View.GONE);
                    mobileTipView.setVisibility(View.GONE);
                    errorTipView.setVisibility(View.GONE);
                }
                break;
                case 3: {
                    playIcon.setVisibility(View.GONE);
                    mobileTipView.setVisibility(View.VISIBLE);
                    errorTipView.setVisibility(View.GONE);
                }
                break;
                case 4: {
                    playIcon.setVisibility(View.GONE);
                    mobileTipView.setVisibility(View.GONE);
                    errorTipView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }

        private void addTitleBar(final Context context, RelativeLayout parent) {
            View titleBar = new TitleBarView(context,
                    new TitleBarListener() {
                @Override
                public void onClose() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }).getView();
            // Id 101 anchors the video container, or the web view when there is no video.
            titleBar.setId(101);
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            parent.addView(titleBar,lineParams);
        }

        private void addWebViewBelow(final Context context, RelativeLayout parent,
                int belowId, boolean inset) {
            webView = new WebViewHolder(context, new WebViewHolder.Callback() {
                @Override
                public String getCryptValue(String key, String defVal) {
                    // Each getter here logs a failure and falls back to an empty string, or to
                    // null for location, instead of throwing into the web view.
                    String val = "";
                    try {
                        val = StStrategyManager.getInstance(context).getCryptValueByKey(key, defVal);
                    } catch (Exception e) {
                        LogTool.error("WebDialog", "", e);
                    }
                    return val;
                }

                @Override
                public void close() {
                    // buildDialog assigns dialog before this view is made, so it is set by the
                    // time the page asks to close.
                    dialog.dismiss();
                }

                @Override
                public void onDownload(String url, String pkg, String aid, String key, String mid) {
                    if (callback != null) {
                        callback.download(context, pkg, aid, url,null,  key);
                    }
                }

                @Override
                public boolean checkPackage(String pkg) {
                    return callback != null && callback.checkPackage(context,pkg);
                }

                @Override
                public String getMid() {
                    String mid = "";
                    try {
                        mid = ConfigManager.getInstance().getMid();
                    } catch (Exception e) {
                        LogTool.error("WebDialog", "", e);
                    }
                    return mid;
                }

                @Override
                public boolean launchPackage(String pkg) {
                    return callback != null && callback.launchPackage(context,pkg);
                }

                @Override
                public String getOid() {
                    String oid = "";
                    try {
                        oid = DeviceIds.getOid(context);
                    } catch (Exception e) {
                        LogTool.error("WebDialog", "", e);
                    }
                    return oid;
                }

                @Override
                public boolean openPackage(String pkg) {
                    if (callback != null) {
                        callback.openPackage(context, pkg);
                    }
                    // Reports success whether or not a callback is set.
                    return true;
                }

                @Override
                public String getAid() {
                    String aid = "";
                    try {
                        aid = DeviceIds.getAid(context);
                    } catch (Exception e) {
                        LogTool.error("WebDialog", "", e);
                    }
                    return aid;
                }

                @Override
                public double[] getLocation() {
                    try {
                        return LocationService.getInstance().getLocation();
                    } catch (Exception e) {
                        LogTool.error("WebDialog", "", e);
                    }
                    return null;
                }

                @Override
                public String getAppInfo() {
                    return ClientInfo.getAppInfo(context);
                }

                @Override
                public String getSdkInfo() {
                    return ClientInfo.getSdkInfo();
                }

                @Override
                public void onLaunchResult(String pkgName, String deeplink, String posid,
                        String requestId, boolean success) {
                    // Only failed launches are reported; a success, or a missing callback, does
                    // nothing.
                    if (success || callback == null) {
                        return;
                    }
                    callback.handleLaunchFailure(context,pkgName,deeplink,posid,requestId,"","");
                }

                @Override
                public void onLaunchResult(String pkgName, String deeplink, String posid,
                        String requestId, String callbackDeeplink,
                        String callbackPkgName, boolean success) {
                    if (success || callback == null) {
                        return;
                    }
                    callback.handleLaunchFailure(context,pkgName,deeplink,posid,requestId,callbackDeeplink,
                            callbackPkgName);

                }

                @Override
                public String getToken() {
                    return WebDialog.this.token;
                }

                @Override
                public boolean isEnabled() {
                    return true;
                }

            });

            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lineParams.addRule(RelativeLayout.BELOW, belowId);
            if (inset) {
                // inset pulls the web view up by 48 dp so its top lies under the anchor's bottom
                // edge. In the video layout the container is added after the web view, so it draws
                // over that overlap.
                lineParams.topMargin = DisplayTool.dipToPx(context, 48.0F) * -1;
            }
            parent.addView(webView.getView(), lineParams);
        }

        final void startPlay(Context context, String url,
                ContentVideoPlayer.PlayListener videoPlayListener) {
            // The controls are hidden at once, before the player reports a start.
            setViewState(2);
            // Level 2 outranks the default level 1, so this dialog can take the shared view from a
            // level-1 container, and afterwards a level-1 play from elsewhere is refused. A
            // refused play returns id 0, and pause or stop with 0 then does nothing.
            playId = ContentVideoPlayer.getInstance().play(context,
                    url, videoContainer,
                    new ContentVideoPlayer.PlayListener() {
                        // Player events drive the overlay: error shows the error tip, start and
                        // resume hide every control, and pause and complete show the play button.
                        // Each event is then passed on to the caller.
                        @Override
                        public void onPrepared() {
                            if (videoPlayListener != null) {
                                videoPlayListener.onPrepared();
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            setViewState(4);
                            if (videoPlayListener != null) {
                                videoPlayListener.onError(code, message);
                            }
                        }

                        @Override
                        public void onProgress(long pos, long dur) {
                            if (videoPlayListener != null) {
                                videoPlayListener.onProgress(pos, dur);
                            }
                        }

                        @Override
                        public void onStart() {
                            setViewState(2);
                            if (videoPlayListener != null) {
                                videoPlayListener.onStart();
                            }
                        }

                        @Override
                        public void onComplete() {
                            setViewState(1);
                            if (videoPlayListener != null) {
                                videoPlayListener.onComplete();
                            }
                         }

                        @Override
                        public void onResume() {
                            setViewState(2);
                            if (videoPlayListener != null) {
                                videoPlayListener.onResume();
                            }
                        }

                        @Override
                        public void onPause() {
                            setViewState(1);
                            if (videoPlayListener != null) {
                                videoPlayListener.onPause();
                            }
                        }

                        @Override
                        public void onBufferingStart() {
                            if (videoPlayListener != null) {
                                videoPlayListener.onBufferingStart();
                            }
                        }

                        @Override
                        public void onBufferingEnd() {
                            if (videoPlayListener != null) {
                                videoPlayListener.onBufferingEnd();
                            }
                        }
                    }, 2, mute);
        }

        private void buildDialog(Context context, String url,
                boolean mute, boolean inset,
                final ContentVideoPlayer.PlayListener videoPlayListener) {
            // A no-title-bar theme with a white background, sized below to fill the screen.
            dialog = new Dialog(context, android.R.style.Theme_NoTitleBar);
            RelativeLayout rlView = new RelativeLayout(context);
            // With a video, the web view sits below the container (id 100). Child order also sets
            // drawing order, so the controls added later sit on top of the video.
            if (!TextUtils.isEmpty(url)) {
                addWebViewBelow(ContextProvider.getContext(context),
                        rlView, 100, inset);
                addTitleBar(ContextProvider.getContext(context), rlView);
                addVideoContainer(ContextProvider.getContext(context), rlView);
                addTouchView(ContextProvider.getContext(context),
                        url, mute,
                        videoPlayListener, rlView);
                addPlayControls(ContextProvider.getContext(context),
                        url,
                        videoPlayListener, rlView);
                // Both visibility flags are still false here, so this call only returns. Playback
                // really starts from the watcher once the dialog shows.
                tryPlay(ContextProvider.getContext(context),
                        url, mute,
                        videoPlayListener);
            } else {
                // Without a video, the web view sits right under the title bar and the unused view
                // fields are cleared.
                addWebViewBelow(ContextProvider.getContext(context),
                        rlView, 101, inset);
                addTitleBar(ContextProvider.getContext(context), rlView);
                clearViews();
            }
            dialog.setContentView(rlView);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        private boolean isWindowVisible() {
            return windowShown && viewVisible;
        }

        private void tryPlay(Context context, String url, boolean mute,
                ContentVideoPlayer.PlayListener videoPlayListener) {
            if (!isWindowVisible()) {
                LogTool.debug("WebDialog", "play but no visible");
                return;
            }
            // Plays at once on Wi-Fi or when muted, and otherwise shows the mobile-network tip.
            // Example: mute false on a mobile network gives state 3, and a tap on the tip plays
            // through startPlay without checking again.
            if (NetworkTool.isWifiConnected(context) || mute) {
                startPlay(context, url, videoPlayListener);
            } else {
                setViewState(3);
            }
        }

        private void addTouchView(final Context context, final String url,
                final boolean mute, final ContentVideoPlayer.PlayListener videoPlayListener,
                RelativeLayout parent) {
            // A zero-size view used only to report whether the dialog window and this view are
            // shown.
            VisibilityWatcherView touchView = new VisibilityWatcherView(context);
            touchView.setListener(new VisibilityWatcherView.Listener() {
                @Override
                public void onWindowHidden() {
                    // Pauses only on a change from shown to hidden, and this pause removes the
                    // video view from its container; the next play puts it back.
                    boolean wasShown = windowShown;
                    windowShown = false;
                    if (wasShown) {
                        ContentVideoPlayer.getInstance().pause(playId, url);
                    }
                }

                @Override
                public void onWindowShown() {
                    // Playback resumes only when both flags are true again, through the same Wi-Fi
                    // or mute check.
                    windowShown = true;
                    tryPlay(context, url, mute,  videoPlayListener);
                }

                @Override
                public void onViewHidden() {
                    boolean wasVisible = viewVisible;
                    viewVisible = false;
                    if (wasVisible) {
                        // A hidden view pauses playback but leaves the video view attached.
                        ContentVideoPlayer.getInstance().pause(playId, url, false);
                    }
                }

                @Override
                public void onViewShown() {
                    viewVisible = true;
                    tryPlay(context, url, mute,  videoPlayListener);
                }
            });
            parent.addView(touchView, new RelativeLayout.LayoutParams(0, 0));
        }

        private void addPlayControls(final Context context, final String url,
                final ContentVideoPlayer.PlayListener videoPlayListener,
                RelativeLayout parent) {
            playLayout = new RelativeLayout(context);
            playIcon = new ImageView(context);
            RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams(DisplayTool.dipToPx(context, 40.0F),
                    DisplayTool.dipToPx(context, 40.0F));
            iconLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_video_play));
            playIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            playLayout.addView(playIcon, iconLP);
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles: pauses when this URL is the one playing, and otherwise starts it,
                    // including after another caller took over the player.
                    if (ContentVideoPlayer.getInstance().isCurrent(url)
                            && ContentVideoPlayer.getInstance().isPlaying()) {
                        ContentVideoPlayer.getInstance().pause(playId, url);
                    } else {
                        startPlay(context, url, videoPlayListener);
                    }
                }
            });
            RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // All three overlays share these rules, so each covers exactly the bounds of the video
            // container.
            vlp.addRule(RelativeLayout.ALIGN_TOP, 100);
            vlp.addRule(RelativeLayout.ALIGN_LEFT, 100);
            vlp.addRule(RelativeLayout.ALIGN_BOTTOM, 100);
            vlp.addRule(RelativeLayout.ALIGN_RIGHT, 100);
            // Both tips retry playback directly and skip the network check in tryPlay.
            TipClickListener touchCallback =  new TipClickListener() {
                @Override
                public void onViewClick(View v, int[] coords) {
                    startPlay(context, url, videoPlayListener);
                }

                @Override
                public void onButtonClick(View v, int[] coords) {
                    startPlay(context, url, videoPlayListener);
                }
            };
            errorTipView = new ErrorTipView(context, touchCallback).getView();
            mobileTipView = new MobileTipView(context, touchCallback).getView();
            parent.addView(playLayout, vlp);
            parent.addView(errorTipView, vlp);
            parent.addView(mobileTipView, vlp);
        }

        private void clearViews() {
            videoContainer = null;
            playLayout = null;
            errorTipView = null;
            mobileTipView = null;
            playIcon = null;
        }

        private void addVideoContainer(Context context, RelativeLayout parent) {
            videoContainer = new VideoContainer(context);
            videoContainer.setId(100);
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Sits under the title bar and sizes to the video view.
            lineParams.addRule(RelativeLayout.BELOW, 101);
            parent.addView(videoContainer, lineParams);
        }

        /**
         * Id from the latest startPlay, and 0 until then.
         */
        long playId = 0;

        /** With sound unless true, and then played on a mobile network without asking. */
        boolean mute;

        public void show(final Context context, final String url, final String pageUrl,
                final String token, boolean mute, boolean inset,
                final DialogInterface.OnDismissListener listener,
                final ContentVideoPlayer.PlayListener videoPlayListener) {

            // Built before token and mute are stored, so building uses the parameters. The web
            // view callback reads token when it is called, so it sees the value stored below.
            buildDialog(context, url, mute,
                    inset, videoPlayListener);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dlg) {
                    LogTool.debug("WebDialog", "dialog dismiss");
                    // The web view is destroyed on every dismiss.
                    webView.destroy();
                    showing = false;
                    // With a caller listener, the video is only paused and detached, which keeps
                    // the shared player alive for the caller; without one, it is stopped and
                    // released. Either call does nothing if another play has since taken a newer
                    // id.
                    if (listener != null) {
                        if (!TextUtils.isEmpty(url)) {
                            ContentVideoPlayer.getInstance().pause(playId,url);
                        }
                        listener.onDismiss(dlg);
                    } else  if (!TextUtils.isEmpty(url)) {
                        ContentVideoPlayer.getInstance().stop(playId, url);
                    }
                }
            });
            this.token = token;
            this.mute = mute;
            // Failures of show or loadUrl are logged here, not thrown. The manager then reads
            // isShowing to decide whether a dialog is up.
            try {
                dialog.show();
                webView.loadUrl(pageUrl, token);
            } catch (Exception e) {
                LogTool.debug("WebDialog", "show dialog fail", e);
            }
        }
    }
}
