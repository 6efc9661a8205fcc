/*
 * Groups the game's four account callback interfaces, each reporting a result code and a message.
 * The private constructor keeps the holder itself from being instantiated.
 */
package com.dalvilix.cloudconfig.oppo;

/** The game's account callbacks, each (code, msg). */
public final class AccountCallbacks {

    private AccountCallbacks() {
    }

    public interface LoginCallback {
        void onLogin(int code, String msg);
    }

    public interface LogoutListener {
        void onLogout(int code, String msg);
    }

    public interface VerifiedCallback {
        void onVerified(int code, String msg);
    }

    public interface RoleInfoCallback {
        void onSendInfo(int code, String msg);
    }
}
