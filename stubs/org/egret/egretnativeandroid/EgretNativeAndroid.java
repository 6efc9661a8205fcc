/*
 * Stand-in for the Egret native runtime (not served by any registry). It does the host's part
 * only: it keeps the JS handlers the activity registers, prints each message the game's JS would
 * receive through callExternalInterface, and lets the game's side call a registered handler by
 * name (call), as egret.ExternalInterface.call does in the game.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

    public final Config config = new Config();

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private FrameLayout rootLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /**
     * Always true here; the Egret runtime returns false on a device without the OpenGL ES version
     * it needs.
     */
    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        System.out.println("[Egret] initialize " + url);
        return url != null && !url.isEmpty();
    }

    public FrameLayout getRootFrameLayout() {
        if (rootLayout == null) {
            rootLayout = new FrameLayout(context);
        }
        return rootLayout;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface handler) {
        interfaces.put(name, handler);
    }

    public void callExternalInterface(String name, String value) {
        System.out.println("[Egret] " + name + "(" + value + ")");
    }

    /** The game's side: JS calling the handler registered under name; false when none is. */
    public boolean call(String name, String message) {
        INativePlayer.INativeInterface handler = interfaces.get(name);
        if (handler == null) {
            return false;
        }
        handler.a(message);
        return true;
    }
}
