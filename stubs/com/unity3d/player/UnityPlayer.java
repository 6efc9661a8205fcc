/*
 * Stand-in for the Unity engine's player (not served by any registry). It does the host's part
 * only: it prints each message the game's object would receive.
 */
package com.unity3d.player;

public class UnityPlayer {

    /**
     * Only prints here; Unity calls the named method on the named object.
     */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        System.out.println("[Unity] " + gameObject + "." + method + "(" + arg + ")");
    }
}
