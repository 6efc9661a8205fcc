/*
 * Reports the outcome of a payment to the game, with a message beside the game's pay param.
 */
package com.dalvilix.cloudconfig.oppo;

/** Result of a pay call; param is the game's own pay param. */
public interface PayListener {
    void onPaySuccess(int param, String msg);

    void onPayCancel(int param, String msg);

    void onPayFailed(int param, String msg);
}
