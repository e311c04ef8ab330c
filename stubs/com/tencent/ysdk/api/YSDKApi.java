/*
 * Stand-in for Tencent's YSDK (QQ and WeChat sign-in and payment), which no registry here serves.
 * It plays one device with no QQ or WeChat app: a platform has its app and an account only after a
 * test's own addAccount, paying succeeds only after a test's own setPaying(true), and logging out
 * fails only after a test's own setLogoutRefused(true). Answers reach the listeners on the main
 * looper after the call returns, as the real service answers after the user acts.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import java.util.HashMap;
import java.util.Map;

public class YSDKApi {
    private static final Map<ePlatform, UserLoginRet> accounts = new HashMap<>();
    private static final Map<ePlatform, String> nickNames = new HashMap<>();
    private static UserListener userListener;
    private static ePlatform signedIn;
    private static boolean paying;
    private static boolean logoutRefused;

    /** A test's call: the platform's app with this account on it. */
    public static void addAccount(ePlatform platform, String openId, String accessToken, String payToken,
                                  String pf, String pfKey, String nickName) {
        UserLoginRet account = new UserLoginRet();
        account.platform = platform.val();
        account.open_id = openId;
        account.pf = pf;
        account.pf_key = pfKey;
        account.setTokens(accessToken, payToken);
        accounts.put(platform, account);
        nickNames.put(platform, nickName);
    }

    /** A test's call: whether the player pays when asked. */
    public static void setPaying(boolean pays) {
        paying = pays;
    }

    /** A test's call: whether logout leaves the login record in place. */
    public static void setLogoutRefused(boolean refused) {
        logoutRefused = refused;
    }

    /** A test's call: the device as new, with no app, account, record or listener. */
    public static void reset() {
        accounts.clear();
        nickNames.clear();
        userListener = null;
        signedIn = null;
        paying = false;
        logoutRefused = false;
    }

    public static void onCreate(Activity activity) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void handleIntent(Intent intent) {
    }

    public static boolean isPlatformInstalled(ePlatform platform) {
        return accounts.containsKey(platform);
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        signedIn = accounts.containsKey(platform) ? platform : null;
        if (getLoginRecord(ret) != 0) {
            ret.flag = platform == ePlatform.WX ? 2000 : 1004;
        }
        post(() -> userListener.OnLoginNotify(ret));
    }

    /** Fills ret from the login record and returns its flag: 3100 when nobody is signed in. */
    public static int getLoginRecord(UserLoginRet ret) {
        if (signedIn == null) {
            ret.ret = 1;
            ret.flag = 3100;
            ret.platform = ePlatform.None.val();
            return ret.flag;
        }
        UserLoginRet account = accounts.get(signedIn);
        ret.ret = 0;
        ret.flag = 0;
        ret.platform = account.platform;
        ret.open_id = account.open_id;
        ret.pf = account.pf;
        ret.pf_key = account.pf_key;
        ret.setTokens(account.getAccessToken(), account.getPayToken());
        return ret.flag;
    }

    public static void logout() {
        if (!logoutRefused) {
            signedIn = null;
        }
    }

    /** Answers with the signed-in account, or with no persons when nobody is signed in. */
    public static void queryUserInfo(ePlatform platform) {
        UserRelationRet ret = new UserRelationRet();
        if (signedIn != null) {
            PersonInfo person = new PersonInfo();
            person.openId = accounts.get(signedIn).open_id;
            person.nickName = nickNames.get(signedIn);
            ret.persons.add(person);
        }
        post(() -> userListener.OnRelationNotify(ret));
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData, String ext,
                                PayListener listener) {
        PayRet ret = new PayRet();
        if (signedIn == null) {
            ret.ret = 1;
            ret.flag = 3100;
        } else if (!saveValue.matches("[1-9][0-9]{0,8}")) {
            ret.ret = 1;
            ret.flag = 4002;
        } else if (paying) {
            ret.payState = 0;
            ret.realSaveNum = Integer.parseInt(saveValue);
            ret.extendInfo = ext;
        } else {
            ret.payState = 1;
        }
        post(() -> listener.OnPayNotify(ret));
    }

    public static void onResume(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
