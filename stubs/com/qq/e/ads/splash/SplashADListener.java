/* Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): splash events. */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long msUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
