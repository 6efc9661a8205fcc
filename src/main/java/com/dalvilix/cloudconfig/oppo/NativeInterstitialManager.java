/*
 * Loads one native interstitial ad through the NativeAd SDK and shows it in a PopupWindow over the
 * activity. initAd builds the NativeAd with a NativeAdListenerImpl, which fills nativeAdData and
 * adReady. showAd gates on config, stored show count, activity, ad data, openId and a probability
 * roll; only then does renderAndShow inflate one of four layouts, bind the ad fields and show the
 * popup. Clicks reach handleClick through AdClickListener, and dismissal reaches onClose through
 * DismissListener, which reports the close and reloads. adUnitId packs style, SDK ad id and an
 * optional offset, separated by underscores.
 */
package com.dalvilix.cloudconfig.oppo;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;

/**
 * @Title: 'oppo'原生插屏广告管理类
 */
public class NativeInterstitialManager extends BaseInterstitialManager {

    /**
     * Created only in initAd and cleared in destroyAd; while it is null, loadAd just logs and no
     * ad is requested.
     */
    private NativeAd nativeAd;
    private static final String TAG = "NativeInterstitialManager";
    /**
     * The popup currently or last shown. renderAndShow dismisses it before replacing it, and
     * dismissPopup and isShowing read it.
     */
    private PopupWindow popupWindow;

    /**
     * Package-visible so NativeAdListenerImpl can store the loaded ad and handleClick can report
     * clicks on it.
     */
    INativeAdData nativeAdData;
    private AdViewHolder viewHolder;

    /**
     * 初始化广告
     *
     * @return void
     */
    @Override
    public void initAd() {
        // Without a live activity no NativeAd is created, so later loadAd calls only log.
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'原生插屏广告'初始化失败");
            return;
        }

        // Example: "NativeStyle2_12345_10*20" splits into three parts and the SDK gets "12345". A
        // value with no "_" is passed to the SDK whole.
        String[] split = adUnitId.split("_");//格式:样式_广告位id
        String oppoAdId = adUnitId;

        if(split.length >= 2){
            oppoAdId = split[1];
        }

        LogUtil.e(TAG, "oppoAdId:" + oppoAdId);
        nativeAd = new NativeAd(activityRef.get(), oppoAdId, new NativeAdListenerImpl(this));
        // Loading starts at once so an ad can be ready before the first showAd.
        loadAd();
    }

    /**
     * 加载广告
     *
     * @return void
     */
    @Override
    public void loadAd() {
        // Cleared before each request; only onAdSuccess with a valid first ad sets it again.
        adReady = false;

        if (nativeAd != null) {
            LogUtil.e(TAG, "'原生插屏广告'开始加载");
            nativeAd.loadAd();
        } else {
            LogUtil.e(TAG, "'原生插屏广告'加载失败，NativeAd 为空");
        }
    }

    /**
     * 展示广告
     *
     * @return boolean
     */
    @Override
    public boolean showAd() {

        //获取'原生插屏广告'已展示次数
        String adName = "native_interstitial";
        // The count is stored per position, so each position keeps its own counter against the
        // limit.
        String key = AdUtil.getKeyPrefix() + "_" + adName + "_" + position;
        int showTime = (int) SharedPrefUtil.get(activityRef.get(), "wd_share", key, 0);
        int limitTime = adConfig.getLimit();
        LogUtil.e(TAG, "showAd---openId:" + openId + ", limit:" + limitTime);


        // Each early rejection below reports onAdFailed if a listener is set and returns without
        // reloading. Only the not-ready branch falls through to loadAd.
        if (adConfig.isOpenIdInvalid()) {
            LogUtil.e(TAG, "请检查'openId'是否正确配置");
            if (listener != null) {
                listener.onAdFailed(position, "9999992,请检查'openId'是否正确配置");
            }
            return false;
        }

        // A limit of -1 disables the cap. With limit 3, a stored count of 3 rejects the show,
        // while a count of 2 lets it pass.
        if (showTime >= limitTime && limitTime != -1) {
            LogUtil.e(TAG, "展示次数已达上限，'原生插屏广告'展示失败---已展示次数:" + showTime);
            if (listener != null) {
                listener.onAdFailed(position, "9999993,展示次数已达上限，'原生插屏广告'展示失败");
            }
            return false;
        }

        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'原生插屏广告'展示失败");
            if (listener != null) {
                listener.onAdFailed(position, "9999992,activity对象为空，'原生插屏广告'展示失败");
            }
            return false;
        }

        if (nativeAdData == null) {
            LogUtil.e(TAG, "INativeAdData 对象为空，'原生插屏广告'展示失败");
            if (listener != null) {
                listener.onAdFailed(position, "9999992,INativeAdData 对象为空，'原生插屏广告'展示失败");
            }
            return false;
        }

        if (!openIdReady) {
            LogUtil.e(TAG, "'openId'数据还未请求到，'原生插屏广告'展示失败");
            if (listener != null) {
                listener.onAdFailed(position, "9999992,'openId'数据还未请求到，'原生插屏广告'展示失败");
            }
            return false;
        }

        if (adReady) {
            float showPro = adConfig.getProbability();
            // A missed roll skips this show but keeps the loaded ad and adReady for the next call.
            if (AdUtil.hitProbability(showPro)) {

                //更新已展示次数
                SharedPrefUtil.put(activityRef.get(), "wd_share", key, showTime + 1);

                LogUtil.e(TAG, "showAd方法调用成功");
                renderAndShow();
                return true;
            } else {
                LogUtil.e(TAG, "本次不展示'原生插屏广告'---展示概率:" + showPro);
                if (listener != null) {
                    listener.onAdFailed(position, "9999994,本次不展示'原生插屏广告'");
                }
                return false;
            }
        } else {
            LogUtil.e(TAG, "广告未准备好，'原生插屏广告'展示失败---已展示次数:" + showTime);
            if (listener != null) {
                listener.onAdFailed(position, "9999992,广告未准备好，'原生插屏广告'展示失败");
            }
        }

        // Reached only when adReady is false.
        loadAd();//重新加载广告

        return false;
    }

    /**
     * 销毁广告
     *
     * @return void
     */
    @Override
    public void destroyAd() {
        // After this, loadAd only logs until initAd creates a new NativeAd.
        adReady = false;

        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
    }

    /**
     * Collects constructor arguments, which build passes on to init; any setter not called leaves
     * null or 0.
     */
    public static class Builder {
        private Activity activity;
        private String openId;
        private String adId;
        private int limit;
        private int position; //广告位置

        public Builder() {
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public NativeInterstitialManager build() {
            return new NativeInterstitialManager(this);
        }
    }

    private NativeInterstitialManager(Builder builder) {
        this(builder.activity, builder.adId, builder.openId, builder.position, builder.limit);
    }

    protected NativeInterstitialManager(Activity activity, @NonNull String adId, String openId, int position, int limit) {
        init(activity, adId, openId, position, limit);
    }


    private void renderAndShow() {
        LogUtil.e(TAG, "show---mINativeAdData：" + nativeAdData + ", isAdValid:" + nativeAdData.isAdValid());
        //获取'原生插屏广告'已展示次数
        String adName = "native_interstitial";
        String key = AdUtil.getKeyPrefix() + "_" + adName + "_" + position;
        int showTime = (int) SharedPrefUtil.get(activityRef.get(), "wd_share", key, 0);
        if (activityRef.get() == null) {
            LogUtil.e(TAG, "activity对象为空，'原生插屏广告'无法展示");
            return;
        }

        // isAdValid is checked again at render time. If it fails now, the listener gets onAdFailed
        // and a reload starts.
        if (nativeAdData != null && nativeAdData.isAdValid()) {
            LogUtil.e(TAG, "show---展示'原生插屏广告'");

            Context context = activityRef.get().getApplicationContext();

            /**
             * 初始化控件
             */
            String[] split = adUnitId.split("_");//格式:样式_广告位id
            // The style is NativeStyle1 when adUnitId has no "_". Any style name other than
            // NativeStyle2 to NativeStyle4 falls back to the new1 layout.
            String nativeStyle = "NativeStyle1";

            if(split.length >= 2){
                nativeStyle = split[0];
            }

            LogUtil.e(TAG, "当前原生插屏id：" + adUnitId + ",当前原生插屏使用的样式："+nativeStyle);

            String nativeStyleLayout = "pld_oppo_native_interstitial_new1";
            if(nativeStyle.equals("NativeStyle2")){
                nativeStyleLayout = "pld_oppo_native_interstitial_new2";
            }else if(nativeStyle.equals("NativeStyle3")){
                nativeStyleLayout = "pld_oppo_native_interstitial_new3";
            }else if(nativeStyle.equals("NativeStyle4")){
                nativeStyleLayout = "pld_oppo_native_interstitial_new4";
            }

            LogUtil.e(TAG, "nativeStyle"+nativeStyleLayout);

            // The layout is looked up by name at runtime through ResourceUtils, so each of the
            // four layout names must exist in the app's resources.
            View contentView = LayoutInflater.from(activityRef.get())
                    .inflate(ResourceUtils.getLayoutId(context, nativeStyleLayout), null, false);

            viewHolder = new AdViewHolder(contentView);

            // Dismissing the old popup runs its DismissListener, so onClose fires for it,
            // resetting adReady and starting a reload, before the new popup is shown with the
            // current nativeAdData.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            PopupWindow popupWindow;
            // NativeStyle2 gets a wrap-content popup that is neither focusable nor
            // outside-touchable. The other styles fill the screen and are focusable through the
            // fourth constructor argument.
            if(nativeStyle.equals("NativeStyle2")){
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(false);
            }else{
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            }

            // The local variable shadows the field; storing it lets dismissPopup, isShowing and
            // the next render reach this popup.
            this.popupWindow = popupWindow;
            popupWindow.setOnDismissListener(new DismissListener(this));

            //显示广告

            viewHolder.id(ResourceUtils.getId(context, "rl_ad_container")).visibility(View.VISIBLE);

            if (nativeAdData.getImgFiles() != null) {
                // Only the first image file is bound to the large image view.
                INativeAdFile nativeAdFile = nativeAdData.getImgFiles().get(0);//图片
                LogUtil.e(TAG, "show---url:" + nativeAdFile.getUrl());
                viewHolder.id(ResourceUtils.getId(context, "iv_ad_img"))//大图
                        .image(nativeAdFile.getUrl().replace("https", "http"), false, true);
            }
            if (nativeAdData.getLogoFile() != null) {
                viewHolder.id(ResourceUtils.getId(context, "iv_logo"))//ICON
                        .image(nativeAdData.getLogoFile().getUrl().replace("https", "http"), false, true);
            }

            String title = nativeAdData.getTitle();
            String desc = nativeAdData.getDesc();
            int interactionType = nativeAdData.getInteractionType();
            LogUtil.e(TAG, "interactionType:"+interactionType);


            //交互类型判断
            if(interactionType == 2){
                viewHolder.id(ResourceUtils.getId(context, "tv_ad_button"))//点击按钮
                  .text("点击安装");
            }else if(interactionType == 1){
                viewHolder.id(ResourceUtils.getId(context, "tv_ad_button"))//点击按钮
                  .text("打开");
            }else{
                viewHolder.id(ResourceUtils.getId(context, "tv_ad_button"))//点击按钮
                  .text("点击查看");

            }

            LogUtil.e(TAG, "getClickBnText:"+nativeAdData.getClickBnText());
            String clickBnText = nativeAdData.getClickBnText();
            if(clickBnText != null && clickBnText.trim().length() > 0){
                viewHolder.id(ResourceUtils.getId(context, "tv_ad_button"))//点击按钮
                  .text(clickBnText);
            }
            // A null title or description gets empty text and is hidden.
            viewHolder.id(ResourceUtils.getId(context, "tv_ad_title"))
                    .text(title != null?title:"");

            viewHolder.id(ResourceUtils.getId(context, "tv_ad_title"))
                    .visibility(title != null? View.VISIBLE:View.GONE);

            viewHolder.id(ResourceUtils.getId(context, "tv_ad_desc"))
                    .text(desc != null?desc:"");

            viewHolder.id(ResourceUtils.getId(context, "tv_ad_desc"))
                    .visibility(desc != null? View.VISIBLE:View.GONE);


            //特殊处理
            if(nativeStyle.equals("NativeStyle4")){
                viewHolder.id(ResourceUtils.getId(context, "tv_ad_button")).visibility(View.GONE);
                viewHolder.id(ResourceUtils.getId(context, "tv_ad_title")).visibility(View.GONE);
            }else{
                viewHolder.id(ResourceUtils.getId(context, "tv_ad_button")).visibility(View.VISIBLE);
                viewHolder.id(ResourceUtils.getId(context, "tv_ad_title")).visibility(View.VISIBLE);
            }

            viewHolder.id(ResourceUtils.getId(context, "iv_close")) //关闭按钮
                    .clicked(new NativeInterstitialCloseClickListener(this, popupWindow));

            // The whole container is the click target and reaches handleClick through
            // AdClickListener.
            viewHolder.id(ResourceUtils.getId(context, "rl_ad_container"))//广告容器
                    .text(nativeAdData.getClickBnText() != null?nativeAdData.getClickBnText():"")

                    .clicked(new AdClickListener(this));


            LogUtil.e(TAG, "show---popupWindow.showAtLocation()");
            //获取实时显示位置
            if(nativeStyle.equals("NativeStyle2")){
                // Only a three-part adUnitId whose third part is "X*Y" offsets the popup, with
                // both numbers converted from dp to pixels. For example, "10*20" shifts it from
                // the center by 10dp and 20dp. Any other shape is shown centered.
                if(split.length == 3){
                    //取X*Y
                    String[] offsets = split[2].split("\\*");
                    if(offsets.length==2){

                        int offsetX = DisplayUtils.dpToPx(activityRef.get().getApplicationContext(), Integer.parseInt(offsets[0]));
                        int offsetY = DisplayUtils.dpToPx(activityRef.get().getApplicationContext(), Integer.parseInt(offsets[1]));
                        //居中显示
                        popupWindow.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.CENTER,offsetX, offsetY);
                        LogUtil.e(TAG, "showAtLocation"+offsetX+"y"+offsetY);
                    }else{
                        //居中显示
                        popupWindow.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.CENTER,0, 0);
                    }

                }else{
                    //居中显示
                    popupWindow.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.CENTER,0, 0);
                }

            }else{
                //居中显示
                popupWindow.showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.CENTER,0, 0);
            }


            // The container view is passed to onAdShow only after showAtLocation, and
            // listener.onAdShow fires after that.
            nativeAdData.onAdShow(viewHolder.id(ResourceUtils.getId(context, "rl_ad_container")).getView());

            //回调 onAdShow
            if (listener != null) {
                listener.onAdShow(position);
            }

        } else {
            // showTime is used only in this log line.
            LogUtil.e(TAG, "广告未准备好，'原生插屏广告'展示失败---已展示次数:" + showTime);

            if (listener != null) {
                listener.onAdFailed(position, "9999992,广告未准备好，'原生插屏广告'展示失败");
            }

            loadAd();//重新加载广告
        }
    }

    /**
     * Reached through DismissListener on every dismissal: the close button, dismissPopup, or
     * replacement in renderAndShow. Reloading here prepares the next show.
     */
    final void onClose() {
        LogUtil.e(TAG, "close");
        if (listener != null) {
            listener.onAdClose(position);
        }
        loadAd();
    }

    /**
     * Does nothing when no ad data is loaded. Otherwise it reports the click to the ad data first,
     * then to the listener.
     */
    void handleClick(View view) {
        LogUtil.e(TAG, "click");

        if (nativeAdData != null) {
            //上报点击行为
            nativeAdData.onAdClick(view);

            //回调 onAdClick
            if (listener != null) {
                listener.onAdClick(position);
            }
        }
    }


    /**
     * Dismissing runs DismissListener, so the listener gets onAdClose and a new ad starts loading.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        // False before the first render, when no popup exists yet.
        return popupWindow != null && popupWindow.isShowing();
    }
}
