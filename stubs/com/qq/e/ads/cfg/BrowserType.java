/* Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): where a clicked page opens. */
package com.qq.e.ads.cfg;

public enum BrowserType {
    Inner
}
