/*
 * Stand-in for the game-centre SDK's result callback (not served by any registry).
 */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String result);

    void onFailure(String msg, int code);
}
