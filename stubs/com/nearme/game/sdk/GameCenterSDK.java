/*
 * Stand-in for the channel's game-centre SDK (not served by any registry). Plain sign-in on this
 * device: the player keeps one id (ssoid) per install and gets a new token at each login; user
 * info, role report and real-name info answer for the signed-in player. Exit confirms at once,
 * the recommend and leisure pages open as game-centre links. Single pay answers unpaid (cancelled)
 * unless a test's own call to setPaid(true) makes it answer paid.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameCenterSDK {
    public static final int CODE_NOT_LOGIN = 1001;
    public static final int CODE_BAD_PARAM = 1002;
    public static final int CODE_PAY_CANCEL = 1004;
    public static final int CODE_NO_PAGE = 1005;

    private static GameCenterSDK sInstance;
    private static boolean sPaid;

    private final Context context;
    private final String appSecret;
    private String token;

    private GameCenterSDK(String appSecret, Context context) {
        this.appSecret = appSecret;
        this.context = context.getApplicationContext();
    }

    public static void init(String appSecret, Context context) {
        sInstance = new GameCenterSDK(appSecret, context);
    }

    public static GameCenterSDK getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("GameCenterSDK.init was not called");
        }
        return sInstance;
    }

    /** For tests only: whether the player pays at the next doSinglePay. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    private String ssoid() {
        SharedPreferences prefs = context.getSharedPreferences("game_center_" + appSecret, Context.MODE_PRIVATE);
        String id = prefs.getString("ssoid", null);
        if (id == null) {
            id = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()) % 1000000000L);
            prefs.edit().putString("ssoid", id).apply();
        }
        return id;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        token = UUID.randomUUID().toString();
        callback.onSuccess("login ok");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            callback.onFailure("not logged in", CODE_NOT_LOGIN);
            return;
        }
        callback.onSuccess(json("token", token, "ssoid", ssoid()));
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token == null || !token.equals(param.token) || !ssoid().equals(param.ssoid)) {
            callback.onFailure("token or ssoid not valid", CODE_NOT_LOGIN);
            return;
        }
        callback.onSuccess(json("ssoid", param.ssoid, "userName", "player" + param.ssoid));
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        if (TextUtils.isEmpty(param.roleId) || TextUtils.isEmpty(param.realmId)) {
            callback.onFailure("roleId and realmId are needed", CODE_BAD_PARAM);
            return;
        }
        callback.onSuccess("reported role " + param.roleId + " level " + param.roleLevel
                + (param.extra == null ? "" : " " + param.extra));
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (token == null) {
            callback.onFailure("not logged in", CODE_NOT_LOGIN);
            return;
        }
        callback.onSuccess(json("ssoid", ssoid(), "verified", "true"));
    }

    public void jumpGameRecommend(String module, String ext, ApiCallback callback) {
        if (open(Uri.parse("gamecenter://recommend?module=" + Uri.encode(module) + "&ext=" + Uri.encode(ext)))) {
            callback.onSuccess("recommend page opened");
        } else {
            callback.onFailure("no game centre", CODE_NO_PAGE);
        }
    }

    public void jumpLeisureSubject() {
        open(Uri.parse("gamecenter://leisure"));
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void doSinglePay(Activity activity, PayInfo payInfo, ApiCallback callback) {
        if (payInfo.amount <= 0) {
            callback.onFailure("amount must be positive", CODE_BAD_PARAM);
        } else if (sPaid) {
            callback.onSuccess("paid " + payInfo.amount + " for order " + payInfo.orderId);
        } else {
            callback.onFailure("not paid", CODE_PAY_CANCEL);
        }
    }

    private boolean open(Uri uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static String json(String k1, String v1, String k2, String v2) {
        try {
            return new JSONObject().put(k1, v1).put(k2, v2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
