/*
 * Runs one rewarded ad position. loadAd asks AdManager for an ad and, on success, stores the item
 * and reward amount through notifyLoaded. requestAd hands the stored item to RewardAdLoader and
 * reports the show result back through notifyShowSuccess or notifyShowFailed. The fields adItem
 * and rewardAmount carry state between these steps, so showing depends on a successful load having
 * run first.
 */
package com.ixtavio.mobad.reward;

import android.content.Context;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.ad.config.AdConfig;
import com.ixtavio.mobad.cmn.handler.AdEventListener;
import com.ixtavio.mobad.cmn.handler.AdManager;
import com.ixtavio.mobad.cmn.handler.config.Gate;
import com.ixtavio.mobad.cmn.handler.DisplayListener;
import com.ixtavio.mobad.core.BaseAd;
import com.ixtavio.mobad.model.data.AdData;
import com.ixtavio.mobad.model.entity.ad.AdItem;
import com.ixtavio.mobad.model.request.AdParams;
import com.ixtavio.mobad.view.strategy.AdStrategy;

import java.util.concurrent.Callable;

public class RewardAd extends BaseAd {

    static final String TAG = "a";
    private Context context;
    private String posId;
    private AdParams params;
    private AdConfig config;

    private RewardAdLoader loader;

    AdItem adItem;
    int rewardAmount;

    public RewardAd(Context context, String posId, AdParams adParams, AdEventListener adEventListener, AdStrategy adStrategy, AdConfig adConfig) {
        super(adConfig);
        this.context = context;
        this.posId = posId;
        this.params = adParams;
        // A null config falls back to AdConfig.DEFAULT for this class and its loader, but super
        // still receives the value as given.
        this.config = adConfig == null ? AdConfig.DEFAULT : adConfig;
        this.loader = new RewardAdLoader(this.context, this.posId, this.config, adEventListener, adStrategy);
    }

    @Override
    public void destroy() {
        LogTool.debug(TAG, "destroyAd");
        // When the gate is off, this returns before the loader is released and before
        // super.destroy runs.
        if (!Gate.isEnabled()) {
            return;
        }
        this.loader.release();
        super.destroy();
    }

    @Override
    protected boolean canLoad(String requestId) {
        return false;
    }

    @Override
    protected boolean loadAd(String requestId, int count) {
        // The request is asynchronous, so true only means it was issued; the outcome arrives
        // through the listener.
        AdManager.getInstance().load(this.context, this.posId, 5, requestId, count, this.params, new AdManager.AdLoadListener() {
            @Override
            public void onSuccess(final int amount, final AdItem item) {
                // The item and amount are assigned only when the base class invokes call, not at
                // callback time; a completed call yields true.
                RewardAd.this.notifyLoaded(new Callable() {

                    public Boolean load() throws Exception {
                        LogTool.debug(TAG, " call load succ");
                        RewardAd.this.adItem = item;
                        RewardAd.this.rewardAmount = amount;
                        return true;
                    }

                    @Override
                    public Object call() throws Exception {
                        return load();
                    }
                });
            }

            @Override
            public void onFail(int code, String msg, AdData adData) {
                // A failure can still carry a reward amount; without data the previous value
                // stays.
                if (adData != null) {
                    RewardAd.this.rewardAmount = adData.getRewardAmount();
                }
                RewardAd.this.notifyLoadFailed(code, msg);
            }
        });
        return true;
    }

    @Override
    protected boolean requestAd(boolean loaded) {
        // Shows the item from the last successful load, or null if none; the loader's return value
        // becomes this method's result.
        return this.loader.show(this.adItem, new DisplayListener() {
            @Override
            public void onShow() {
                RewardAd.this.notifyShowSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                RewardAd.this.notifyShowFailed(code, msg);
            }
        });
    }

    @Override
    public int getRewardAmount() {
        // Holds 0 until a load succeeds or a failure supplies data.
        return this.rewardAmount;
    }

    @Override
    public int getRewardScene() {
        int scene = 0;
        // Returns 0 unless the gate is enabled and the ad is loaded. Only in that case is adItem
        // dereferenced.
        if (Gate.isEnabled() && STATE_LOADED == getState()) {
            scene = this.adItem.info.getRewardScene();
        }
        LogTool.debug(TAG, "getRewardScene=" + scene);
        return scene;
    }
}
