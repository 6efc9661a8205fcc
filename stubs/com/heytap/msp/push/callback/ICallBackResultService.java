/*
 * Stand-in for the channel's push SDK result callback (not served by any registry).
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetNotificationStatus(int code, int status);
}
