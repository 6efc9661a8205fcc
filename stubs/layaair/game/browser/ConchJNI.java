/*
 * Stand-in for the Laya engine's JS bridge (native in the engine, not served by any registry). It
 * does the host's part only: it prints each script the game's JS would run.
 */
package layaair.game.browser;

public class ConchJNI {

    public static void RunJS(String js) {
        System.out.println("[Laya] RunJS " + js);
    }
}
