/*
 * Stand-in for the Cocos2d-x JS bridge (native in the engine, not served by any registry). It does
 * the host's part only: it prints each script the game's JS would evaluate.
 */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String js) {
        System.out.println("[Cocos] evalString " + js);
        return 0;
    }
}
