/*
 * Stand-in for the Egret runtime's player interface (not served by any registry): the handler type
 * that JS calls reach, as the project's handlers implement it.
 */
package org.egret.runtime.launcherInterface;

/**
 * Holds only a nested handler interface whose single method takes a string.
 */
public interface INativePlayer {

    interface INativeInterface {
        void a(String message);
    }
}
