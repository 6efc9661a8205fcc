/* Stand-in for the ad network SDK (see com.qq.e.comm.util.AdError): a template ad's size in dp, -1 full width, -2 height to fit. */
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
