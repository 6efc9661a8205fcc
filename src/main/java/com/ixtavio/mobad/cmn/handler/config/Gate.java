/*
 * A fixed compile-time flag: isEnabled always returns true and nothing can change it.
 */
package com.ixtavio.mobad.cmn.handler.config;

/**
 * The switch of the own-ad features (reward scene, destroy); on.
 */
public final class Gate {

    private static final boolean ENABLED = true;

    private Gate() {
    }

    public static boolean isEnabled() {
        return ENABLED;
    }
}
