/*
 * Marker interface: an AdEventListener under its own name, adding no methods.
 */
package com.dalvilix.cloudconfig.oppo;

public interface SpecAdCallback extends AdEventListener {
}
