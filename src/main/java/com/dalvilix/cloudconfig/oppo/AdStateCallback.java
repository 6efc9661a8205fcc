/*
 * The listener type of the banner managers. It adds nothing to AdEventListener, but it is the
 * callback type BaseBannerManager takes.
 */
package com.dalvilix.cloudconfig.oppo;

public interface AdStateCallback extends AdEventListener {
}
