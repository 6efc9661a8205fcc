/*
 * An ad event listener that adds a completion callback carrying one int argument.
 */
package com.dalvilix.cloudconfig.oppo;

public interface FullVideoAdListener extends AdEventListener {
    void onAdComplete(int param);
}
