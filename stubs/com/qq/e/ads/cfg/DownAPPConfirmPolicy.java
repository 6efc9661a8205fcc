/* Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): when to confirm an app download. */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
