/*
 * Mutable options for a splash ad load; a fresh instance allows 3000 ms.
 */
package com.ixtavio.mobad.api.splash;

public class SplashConfig {
    /** How long the network may take to fetch the splash ad, in ms. */
    public long fetchTimeout = 3000;
}
