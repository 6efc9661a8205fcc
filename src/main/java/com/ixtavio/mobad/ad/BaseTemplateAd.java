/*
 * Template base: loadAd, public here, does the network's load. A successful commit hands the list
 * of TemplateAd to the listener, and after that each ad's render, show, click and close events are
 * told with that ad.
 */
package com.ixtavio.mobad.ad;

import com.ixtavio.mobad.api.template.TemplateAd;
import com.ixtavio.mobad.api.template.TemplateAdListener;
import com.ixtavio.mobad.api.template.TemplateError;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Template ads one ad network renders itself: load() hands them to the listener, each is then
 * rendered and shown by the app.
 */
public abstract class BaseTemplateAd extends AdLifecycle<TemplateAdListener> {

    protected BaseTemplateAd(TemplateAdListener listener) {
        super(listener);
    }

    @Override
    protected final boolean request(String requestId) {
        return loadAd(requestId);
    }

    public void release() {
        markDestroyed();
    }

    public abstract int getType();

    public abstract boolean loadAd(String requestId);

    protected void notifyTemplatesLoaded(Callable commit, final List<TemplateAd> ads) {
        // Only a failed commit becomes a load failure with code -1; after destroy nothing is told.
        if (acceptLoad(commit)) {
            tell(l -> l.onAdSuccess(ads));
        } else {
            notifyLoadFail(-1, "load commit failed");
        }
    }

    protected void notifyLoadFail(final int code, final String msg) {
        moveTo(STATE_FAILED);
        tell(l -> l.onAdFailed(code, msg));
    }

    protected void notifyRenderSuccess(final TemplateAd ad) {
        // Render results, clicks and closes leave the state as it is. Only exposure moves it to
        // shown, so a close does not return it to idle.
        tell(l -> l.onRenderSuccess(ad));
    }

    protected void notifyRenderFail(final TemplateError error, final TemplateAd ad) {
        tell(l -> l.onRenderFailed(error, ad));
    }

    protected void notifyTemplateExpose(final TemplateAd ad) {
        moveTo(STATE_SHOWN);
        tell(l -> l.onAdShow(ad));
    }

    protected void notifyTemplateClick(final TemplateAd ad) {
        tell(l -> l.onAdClick(ad));
    }

    protected void notifyTemplateClose(final TemplateAd ad) {
        tell(l -> l.onAdClose(ad));
    }
}
