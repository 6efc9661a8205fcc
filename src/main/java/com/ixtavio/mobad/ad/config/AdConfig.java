/*
 * Holds no settings of its own; every caller without one shares the DEFAULT instance.
 */
package com.ixtavio.mobad.ad.config;

/**
 * Settings of an own ad; DEFAULT stands in where none is given.
 */
public class AdConfig {

    public static final AdConfig DEFAULT = new AdConfig();
}
