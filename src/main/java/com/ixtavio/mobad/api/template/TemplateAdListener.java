/*
 * Callbacks for template ads: the load result as a list, then each ad's show, click, close and
 * render outcome.
 */
package com.ixtavio.mobad.api.template;

import java.util.List;

public interface TemplateAdListener {
    void onAdSuccess(List<TemplateAd> ads);

    void onAdFailed(int code, String msg);

    void onAdShow(TemplateAd ad);

    void onAdClick(TemplateAd ad);

    void onAdClose(TemplateAd ad);

    void onRenderSuccess(TemplateAd ad);

    void onRenderFailed(TemplateError error, TemplateAd ad);
}
