/*
 * A marker interface: it adds nothing to AdEventListener, only a separate type for interstitial
 * ads.
 */
package com.dalvilix.cloudconfig.oppo;

public interface InterstitialAdCallback extends AdEventListener {
}
