/*
 * Wraps one content ad for display. It binds click handling and an InteractView to the host
 * layout, builds a video area with a cover overlay, and reports exposure, interaction and progress
 * through eventReporter. Visibility is the pair resumed and windowVisible, which MediaViewCallback
 * sets from the InteractView that bindViews attaches. Only when both flags hold does the item
 * report exposure, auto-play or accept clicks. Playback goes through the shared
 * ContentVideoPlayer, whose events reach PlayerCallback, which hides and shows the overlay.
 */
package com.ixtavio.mobad.contentad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.util.display.DisplayTool;
import com.ixtavio.cmn.base.util.net.NetworkTool;
import com.ixtavio.cmn.base.util.pkg.PackageUtil;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.ui.touch.listener.TouchRecordListener;
import com.ixtavio.mobad.ad.image.AdImage;
import com.ixtavio.mobad.ad.image.AdImageFile;
import com.ixtavio.mobad.ad.item.AdContainerView;
import com.ixtavio.mobad.ad.item.AdItem;
import com.ixtavio.mobad.ad.item.AdItemListener;
import com.ixtavio.mobad.ad.item.MediaListener;
import com.ixtavio.mobad.contentad.proto.Ad;
import com.ixtavio.mobad.contentad.proto.Mat;
import com.ixtavio.mobad.service.ContextHelper;

import java.util.ArrayList;
import java.util.List;

public class ContentAdItem implements AdItem {
    Ad ad;
    AdItemListener listener;
    private List<AdImage> materials;
    /**
     * Set once the first exposure is reported, so each item reports exposure at most once.
     */
    private boolean exposed = false;
    /**
     * Flipped by the first successful interaction. Later successes are still reported, but flagged
     * as repeats, and they do not call onAdClick again.
     */
    boolean interacted = false;
    /**
     * Set when playback completes; PlayerCallback then stops sending quarter progress reports.
     */
    boolean playbackEnded = false;
    /**
     * Main-thread handler created in the constructor. AutoPlayTask and BitmapSetter are posted to
     * it so that views are touched on the UI thread.
     */
    Handler mainHandler = null;
    Context context = null;
    /**
     * resumed and windowVisible are set by MediaViewCallback; isMediaVisible needs both to be
     * true.
     */
    boolean resumed = false;
    boolean windowVisible = false;
    MediaListener mediaListener = null;
    private RelativeLayout playOverlay = null;
    ImageView coverImage = null;
    ViewGroup videoContainer = null;
    public InteractView.Callback viewCallback = new MediaViewCallback(this);
    /**
     * Filled by the TouchRecordListener set in bindViews; its four values go into every
     * interaction report.
     */
    private int[] touchCoords = {0, 0, 0, 0};
    /**
     * Id returned by the last play call. It is passed to pause and stop so the shared player acts
     * on this item's playback.
     */
    long playerId = 0;
    ContentVideoPlayer.PlayListener playerListener = new PlayerCallback(this);
    boolean videoStarted = false;
    private AdImage logoFile;
    long timeStamp;
    EventReporter eventReporter;
    int sourceType;
    String posId;
    private String sessionToken;
    /**
     * Deadline on the elapsedRealtime clock, in milliseconds.
     */
    private long expireTime;

    /**
     * Maps the action type from ActionHandler callbacks to a monitor category. Types 2 and 3 both
     * become WEB_URL, and any value outside 1 to 6, such as 0 or 7, becomes OTHER.
     */
    private MonitorEvent.InteractType toMonitorType(int actionType) {
        switch (actionType) {
            case 1:
                return MonitorEvent.InteractType.APP_SHOP;
            case 2:
                return MonitorEvent.InteractType.WEB_URL;
            case 3:
                return MonitorEvent.InteractType.WEB_URL;
            case 4:
                return MonitorEvent.InteractType.APP_HOME;
            case 5:
                return MonitorEvent.InteractType.DEEP_LINK;
            case 6:
                return MonitorEvent.InteractType.QA;
            default:
                return MonitorEvent.InteractType.OTHER;
        }
    }

    /**
     * alreadyInteracted tells the reporter whether an earlier interaction with this item already
     * succeeded.
     */
    void reportInteractFail(int actionType, int code, boolean alreadyInteracted) {
        this.eventReporter.reportInteractFail(this.posId, this.timeStamp, this.ad, this.sourceType, toMonitorType(actionType), code, this.touchCoords[0], this.touchCoords[1], this.touchCoords[2], this.touchCoords[3], alreadyInteracted);
    }

    void reportInteractSuccess(int actionType, boolean alreadyInteracted) {
        this.eventReporter.reportInteractSuccess(this.posId, this.timeStamp, this.ad, this.sourceType, toMonitorType(actionType), this.touchCoords[0], this.touchCoords[1], this.touchCoords[2], this.touchCoords[3], alreadyInteracted);
    }

    /**
     * Children are added in drawing order. The video container goes at the bottom, then an overlay
     * with the cover image and a 40dp play icon in its centre. Hiding the overlay
     * exposes the video underneath.
     */
    private void buildMediaLayout(FrameLayout frameLayout) {
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        frameLayout.addView(relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.videoContainer = new RelativeLayout(this.context);
        relativeLayout.addView(this.videoContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.playOverlay = new RelativeLayout(this.context);
        this.coverImage = new ImageView(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.playOverlay.addView(this.coverImage, layoutParams);
        ImageView imageView = new ImageView(this.context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DisplayTool.dipToPx(this.context, 40.0f), DisplayTool.dipToPx(this.context, 40.0f));
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.icon_video_play));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.playOverlay.addView(imageView, layoutParams2);
        relativeLayout.addView(this.playOverlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    final boolean isMediaVisible() {
        return this.resumed && this.windowVisible;
    }

    final void reportExposure() {
        // Exposure counts only while the host is resumed and the window is shown. Calls made
        // before that do nothing, and later visibility callbacks call this again.
        if (isMediaVisible()) {
            boolean exposedBefore = this.exposed;
            if (!exposedBefore) {
                // exposedBefore is always false here, since this branch runs only while exposed is
                // false.
                this.eventReporter.reportExposure(this.posId, this.timeStamp, this.ad, this.sourceType, exposedBefore);
                AdItemListener adListener = this.listener;
                if (adListener != null) {
                    adListener.onAdExpose();
                }
                this.exposed = true;
            }
        }
    }

    final boolean hasVideo() {
        // An item counts as video only when styleCode maps to 4 and videoUrl is non-empty; for
        // example, style "1" with a URL returns false.
        return 4 == getStyleType() & (!TextUtils.isEmpty(this.ad.videoUrl));
    }

    private void loadCoverImage() {
        List<Mat> list = this.ad.mats;
        // Only the first mat serves as the cover, so an ad without mats keeps whatever image is
        // already shown.
        if (list == null || list.size() <= 0) {
            return;
        }
        ImageView imageView = this.coverImage;
        // The cover view exists only after bindMediaView, so earlier calls return here.
        if (imageView == null) {
            return;
        }
        try {
            Mat mat = this.ad.mats.get(0);
            // The tag holds the URL last requested, so repeated showOverlay calls skip reloading a
            // cover that is already shown.
            if (imageView.getTag() != null && this.coverImage.getTag().equals(mat.url) && this.coverImage.getDrawable() != null) {
                return;
            }
            // Clearing first keeps the previous cover from showing while the new one loads, and
            // the tag records the URL for the check above.
            this.coverImage.setImageDrawable(null);
            this.coverImage.setTag(mat.url);
            // The listener carries this mat, and BitmapSetter sets the result only when the loaded
            // url equals the mat's url.
            ImageLoader.getInstance().load(this.context, this.coverImage, mat.url, mat.md5, new ImageLoadListener(this, mat));
        } catch (Exception e) {
            // Any failure while starting the load is logged, and the cover stays empty.
            LogTool.warn("", "", e);
        }
    }

    final void hideOverlay() {
        if (this.playOverlay != null) {
            // GONE exposes the video container beneath; PlayerCallback does this on start and on
            // resume.
            this.playOverlay.setVisibility(View.GONE);
        }
    }

    final void showOverlay() {
        if (this.playOverlay == null) {
            return;
        }
        this.playOverlay.setVisibility(View.VISIBLE);
        // Reloading on each show costs little, because loadCoverImage skips a cover already shown
        // for the same URL.
        loadCoverImage();
    }

    /**
     * Auto-play needs visibility, an idle shared player, and either Wi-Fi or an ad whose autoPlay
     * flag is true. For example, on mobile data with autoPlay null, nothing is posted.
     */
    final void tryAutoPlay() {
        if (isMediaVisible()) {
            if (ContentVideoPlayer.getInstance().isPlaying()) {
                return;
            }
            if (!NetworkTool.isWifiConnected(this.context) && !(this.ad.autoPlay != null && this.ad.autoPlay.booleanValue())) {
                return;
            }
            // Posted rather than run here, so playback starts on the main thread. AutoPlayTask
            // checks the network rule and visibility again when it runs.
            this.mainHandler.post(new AutoPlayTask(this));
        }
    }

    @Override
    public String getTitle() {
        return this.ad.title;
    }

    @Override
    public void bindViews(Context context, AdContainerView containerView, List<View> list) {
        // A null argument or an empty click list skips binding and reports error -1 to the
        // listener instead.
        if (context != null && containerView != null && list != null && list.size() > 0) {
            // Stored as the application context; the caller's own context still goes to
            // InteractView and ItemClickListener.
            this.context = ContextHelper.getAppContext(context);
            containerView.setOnTouchListener(new TouchRecordListener(this.touchCoords));
            InteractView interactView = null;
            int childCount = containerView.getChildCount();
            // Searching from the last child reuses an InteractView left by an earlier bind, so
            // rebinding the same container does not stack them.
            for (int i = childCount - 1; i >= 0; i--) {
                View child = containerView.getChildAt(i);
                if (child instanceof InteractView) {
                    interactView = (InteractView) child;
                    break;
                }
            }
            if (interactView == null) {
                interactView = new InteractView(context);
                // Added with zero width and height, so it takes no layout space while still
                // delivering window and lifecycle callbacks.
                containerView.addView(interactView, 0, 0);
            }
            interactView.setCallback(this.viewCallback);
            // One listener is shared by every clickable view, and null entries in the list are
            // skipped.
            View.OnClickListener itemClickListener = new ItemClickListener(this, context);
            for (View view : list) {
                if (view != null) {
                    view.setOnClickListener(itemClickListener);
                }
            }
            return;
        }
        AdItemListener adListener = this.listener;
        if (adListener != null) {
            adListener.onError(-1, "unknown error.");
        }
    }

    @Override
    public void bindMediaView(FrameLayout frameLayout, MediaListener listener) {
        // Only video items get a media view; a non-video item or a null frame reports error -1.
        if (hasVideo() && frameLayout != null) {
            if (frameLayout.getChildCount() > 0) {
                // Clearing first lets the same frame be rebound without stacking layouts.
                frameLayout.removeAllViews();
            }
            this.mediaListener = listener;
            // Keeps a context set earlier by bindViews or the constructor; only a null one is
            // replaced from the frame.
            if (this.context == null) {
                this.context = ContextHelper.getAppContext(frameLayout.getContext());
            }
            buildMediaLayout(frameLayout);
            // The overlay starts visible with the cover, and PlayerCallback hides it once playback
            // starts.
            showOverlay();
            if (isMediaVisible()) {
                tryAutoPlay();
                return;
            }
            return;
        }
        AdItemListener adListener = this.listener;
        if (adListener != null) {
            adListener.onError(-1, "fail bind media view");
        }
    }

    @Override
    public void setListener(AdItemListener listener) {
        this.listener = listener;
    }

    @Override
    public String getSubTitle() {
        return this.ad.subTitle;
    }

    @Override
    public List<AdImage> getMaterials() {
        // Built on the first call and cached, so later calls return the same list.
        if (this.materials == null) {
            this.materials = new ArrayList<>();
            // Style "5" items show only the icon file, if there is one. Every other style lists
            // all mats in order, or nothing when mats is null.
            if ("5".equals(this.ad.styleCode)) {
                if (this.ad.iconFile != null) {
                    this.materials.add(new AdImageFile(this.ad.iconFile.url, this.ad.iconFile.md5));
                }
            } else if (this.ad.mats != null) {
                for (int i = 0; i < this.ad.mats.size(); i++) {
                    Mat mat = this.ad.mats.get(i);
                    this.materials.add(new AdImageFile(mat.url, mat.md5));
                }
            }
        }
        return this.materials;
    }

    @Override
    public int getStyleType() {
        // styleCode must be non-null, since switching on a null String throws
        // NullPointerException. Both "5" and any unknown code display as style 2.
        switch (this.ad.styleCode) {
            case "1":
                return 1;
            case "5":
            case "2":
                return 2;
            case "3":
                return 3;
            case "4":
                return 4;
            default:
                return 2;
        }
    }

    @Override
    public AdImage getLogo() {
        // Built lazily and cached; it stays null while the ad has no logo file.
        if (this.logoFile == null && this.ad.logoFile != null) {
            this.logoFile = new AdImageFile(this.ad.logoFile.url, this.ad.logoFile.md5);
        }
        return this.logoFile;
    }

    @Override
    public boolean isValid() {
        // elapsedRealtime is not moved by wall-clock changes, so the expiry holds even if the
        // device time is changed.
        return SystemClock.elapsedRealtime() <= this.expireTime;
    }

    @Override
    public void resumeVideo() {
        // Needs a video item whose layout bindMediaView has already built; otherwise nothing
        // happens.
        if (!hasVideo() || this.videoContainer == null) {
            return;
        }
        // Starts a new playback and replaces the stored id, so later pause and stop calls target
        // it.
        this.playerId = ContentVideoPlayer.getInstance().play(this.context, this.ad.videoUrl, this.videoContainer, this.playerListener);
    }

    @Override
    public String getButtonText() {
        // For typeCode "2", an app that is already installed gets the open label instead of a
        // download label, ahead of any custom btnText.
        if ("2".equals(this.ad.typeCode) && !TextUtils.isEmpty(this.ad.pkg) && PackageUtil.isInstalled(this.context, this.ad.pkg)) {
            return "立刻打开";
        }
        if (!TextUtils.isEmpty(this.ad.btnText)) {
            return this.ad.btnText;
        }
        // Reached only with an empty btnText. typeCode must then be non-null for the switch, and
        // codes other than 1 to 3 give an empty label.
        switch (this.ad.typeCode) {
            case "1":
                return "点击查看";
            case "2":
                return "立即下载";
            case "3":
                return "秒开";
            default:
                return "";
        }
    }

    ContentAdItem(Context context, Ad ad, int sourceType, String posId, String sessionToken, long validSeconds, long timeStamp, EventReporter eventReporter) {
        this.context = ContextHelper.getAppContext(context);
        this.ad = ad;
        this.sourceType = sourceType;
        this.posId = posId;
        this.sessionToken = sessionToken;
        // validSeconds becomes a millisecond deadline; for example, 1800 seconds gives
        // elapsedRealtime plus 1,800,000.
        this.expireTime = SystemClock.elapsedRealtime() + (validSeconds * 1000);
        this.timeStamp = timeStamp;
        this.eventReporter = eventReporter;
        // Bound to the main looper, so tasks posted from image-load and auto-play paths run on the
        // UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
