package com.ixtavio.mobad.api.reward;

/**
 * The app's options for a rewarded video; the network adapters read none of them yet.
 */
public class AdConfig {
}
