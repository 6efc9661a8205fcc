/* Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): events of one native ad. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
