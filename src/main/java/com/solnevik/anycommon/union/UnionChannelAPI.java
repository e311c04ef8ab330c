/*
 * Bridges the host game's channel interface to the YSDK login, pay and lifecycle API. login either
 * reuses the YSDK login record through autoLogin or starts a QQ or WX login whose result comes
 * back to YybListener.OnLoginNotify. Both paths save the login fields to preferences and send the
 * login callback a response whose authorize code joins the token, the login type, pf and pf key.
 * The listener registered in onCreate also stores the nickname from the user-info query and
 * reports recharge results to the pay callback. init must run first, because the listener writes
 * preferences through the context it stores.
 */
package com.solnevik.anycommon.union;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solnevik.anycore.AnyChannelInterface;
import com.solnevik.anycore.SingleSDKChannelAPI;
import com.solnevik.anycore.bean.LoginResponse;
import com.solnevik.anycore.bean.RoleInfo;
import com.solnevik.anycore.bean.UserInfo;
import com.solnevik.anycore.db.AnyUserDao;
import com.solnevik.anycore.interfaces.AnyCallBack;
import com.solnevik.anycore.utils.LogUtil;
import com.solnevik.anycore.utils.PreferenceUtil;
import com.solnevik.anycore.utils.ResourceUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Login, logout and pay state sits in instance fields, and the inner listener reads those fields,
 * so one instance should serve the whole activity lifetime.
 */
public class UnionChannelAPI extends SingleSDKChannelAPI.SingleSDK {
    private Context context;
    /**
     * -1 until a login path sets it, 0 for the WX platform and 1 for QQ. It goes into the
     * authorize code and the "yybLoginType" preference, and it must equal a stored user's mark
     * before OnRelationNotify updates that user's nickname.
     */
    private int loginType = -1;
    /**
     * Set by login and read by autoLogin and OnLoginNotify. A login notification that arrives
     * before any login call produces no callback.
     */
    private AnyCallBack loginCallBack;
    /**
     * Set by pay and read by OnPayNotify, so only the most recent pay call receives a result.
     */
    private AnyCallBack payCallBack;
    /**
     * Takes priority over the shared AnyChannelInterface.logoutCallBack when logout succeeds. On
     * failure only this field is notified.
     */
    AnyCallBack logoutCallBack;

    @Override
    public void setLogoutCallBack(AnyCallBack callBack) {
        this.logoutCallBack = callBack;
    }

    @Override
    public void init(Activity activity, AnyCallBack callBack) {
        // Reports success at once, because YSDK is set up in onCreate rather than here.
        callBack.onSuccess("");
        context = activity;
    }

    @Override
    public void logout(Activity activity) {
        // Logs out first, then reads the login record back. Success is decided by the record's ret
        // being 1.
        YSDKApi.logout();
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        Log.e("TAG", ret.toString());
        if (ret.ret == 1) {
            if (logoutCallBack != null) {
                logoutCallBack.onSuccess("");
            } else if (AnyChannelInterface.logoutCallBack != null) {
                AnyChannelInterface.logoutCallBack.onSuccess("");
            }
        } else if (logoutCallBack != null) {
            logoutCallBack.onFailure("退出失败");
        }
    }

    /**
     * A record flag of 0 maps the record's platform value to its enum. Any other flag yields
     * ePlatform.None, so callers treat a failed record as having no platform.
     */
    public ePlatform getPlatform() {
        ePlatform eplatform;
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        if (ret.flag == 0) {
            eplatform = ePlatform.getEnum(ret.platform);
        } else {
            eplatform = ePlatform.None;
        }
        return eplatform;
    }

    String platform;

    @Override
    public void login(Activity activity, AnyCallBack callBack, String platform) {
        this.loginCallBack = callBack;
        this.platform = platform;
        // The record is read twice, once inside getPlatform for the enum and once here for the raw
        // fields that autoLogin needs.
        ePlatform eplatform = getPlatform();
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        //未选择登录方式 弹窗选择
        if (TextUtils.isEmpty(platform)) {
            // With no platform chosen, a record whose ret is 0 and whose platform is not None is
            // reused silently. Any other record opens the platform picker with the same callback.
            if (ret.ret == 0 && ret.platform != ePlatform.None.val()) {
                autoLogin(activity, ret, eplatform);
            } else {
                AnyChannelInterface.showLoginPlatform(activity, callBack);
            }
            //选择的登录方式为QQ登录 直接拉取QQ登录
        } else if ("QQ登录".equals(platform)) {
            // Set before the SDK call because OnLoginNotify stores and sends loginType as it is
            // when the result arrives.
            loginType = 1;
            // A record already on QQ is reused without a new SDK login. Both other branches start
            // a fresh QQ login, and its result arrives asynchronously in OnLoginNotify through the
            // listener set in onCreate.
            if (ePlatform.QQ == eplatform) {
                autoLogin(activity, ret, eplatform);
            } else if (ePlatform.None == eplatform) {
                YSDKApi.login(ePlatform.QQ);
            } else {
                YSDKApi.login(ePlatform.QQ);
            }
            //选择的登录方式为微信登录 直接拉取登录
        } else if ("微信登录".equals(platform)) {
            loginType = 0;
            // Follows the same rule as the QQ branch: only a record already on WX skips the SDK
            // login.
            if (ePlatform.WX == eplatform) {
                autoLogin(activity, ret, eplatform);
            } else if (ePlatform.None == eplatform) {
                YSDKApi.login(ePlatform.WX);
            } else {
                YSDKApi.login(ePlatform.WX);
            }
        }
    }

    /**
     * Takes the tokens straight from the existing record instead of waiting for an SDK
     * notification, then answers loginCallBack synchronously. It is only called from login, after
     * loginCallBack has been set.
     */
    private void autoLogin(Activity activity, UserLoginRet ret, ePlatform eplatform) {
        // The WX platform gives loginType 0. Every other value, None included, counts as QQ.
        if (ret.platform == ePlatform.WX.val()) {
            //微信
            loginType = 0;
        } else {
            //QQ
            loginType = 1;
        }

        String token = ret.getAccessToken();
        String openId = ret.open_id;
        String pf = ret.pf;
        String pfKey = ret.pf_key;
        String payToken = ret.getPayToken();

        if (loginType == -1) {
            loginType = PreferenceUtil.getInt(activity, "yybLoginType");
        }
        // These are the same preference keys that OnLoginNotify writes, so either login path
        // leaves the stored state in the same shape.
        PreferenceUtil.putString(activity, "yybpf", pf);
        PreferenceUtil.putString(activity, "yybpfKey", pfKey);
        PreferenceUtil.putString(activity, "yybopenId", openId);
        PreferenceUtil.putString(activity, "yybaccessToekn", token);
        PreferenceUtil.putInt(activity, "yybLoginType", loginType);
        PreferenceUtil.putString(activity, "yybpayToken", payToken);
        // The query's result arrives later in OnRelationNotify, which stores the nickname. The
        // login callback below does not wait for it.
        YSDKApi.queryUserInfo(eplatform);
        Log.e("TAG", openId + "==" + pf + "==" + loginType);
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.setUnionUserAccount(openId);
        // Example: token "t1", loginType 1, pf "p" and pfKey "k" give "t1,1,p,k". A null field
        // shows up as the text "null", because Java string concatenation prints nulls that way.
        loginResponse.setAuthorizeCode(token + "," + loginType + "," + pf + "," + pfKey);
        LogUtil.e("TAG", loginResponse.toString());
        loginCallBack.onSuccess(loginResponse);
    }

    /**
     * Each lifecycle hook forwards to the matching YSDKApi call so the SDK can follow the activity
     * state.
     */
    @Override
    public void onResume(Activity activity) {
        YSDKApi.onResume(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        YSDKApi.onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        YSDKApi.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        YSDKApi.onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // After forwarding the result to YSDK, getInfo only logs the current login record. It
        // changes no state.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
        getInfo();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // Hands the new intent to YSDK, which reports wakeups through OnWakeupNotify on the
        // registered user listener.
        YSDKApi.handleIntent(intent);
    }

    @Override
    public void pay(Activity activity, String outTradeNo, String totalCharge, String token, String productId,
                    int productAmount, String productDesc, String roleId, String roleName, String serverId,
                    String extend, Object extra, String notifyUrl, AnyCallBack callBack) {
        payCallBack = callBack;

        // Only totalCharge is passed on to the recharge call, as a string in zone "1" with
        // isCanChange false. The other order arguments are not sent to YSDK.
        String zoneId = "1";
        String saveValue = "" + totalCharge;
        boolean isCanChange = false;
        // Turns the drawable resource "sample_yuanbao" into PNG bytes for the recharge dialog.
        // Android ignores the quality value of 100 for PNG because that format is lossless.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), ResourceUtils.getDrawableId(activity, "sample_yuanbao"));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appResData = baos.toByteArray();
        String ysdkExt = "ysdkExt";
        // A fresh YybListener receives OnPayNotify, and it reports to the payCallBack stored
        // above.
        YSDKApi.recharge(zoneId, saveValue, isCanChange, appResData, ysdkExt, new YybListener());
    }

    @Override
    public void exit(Activity activity, AnyCallBack callBack) {
        // Exit, both upload methods and getGameChannelId below do no channel work: the uploads and
        // exit answer success at once, and the channel id is null.
        callBack.onSuccess("");
    }

    @Override
    public void uploadUserData(Activity activity, RoleInfo roleInfo, AnyCallBack anyCallBack) {
        anyCallBack.onSuccess("");
    }

    @Override
    public void uploadPropData(Activity activity, RoleInfo roleInfo, AnyCallBack anyCallBack) {
        anyCallBack.onSuccess("");
    }

    @Override
    public String getGameChannelId() {
        return null;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // Order matters here. YSDK is created before the listener is set, and the listener is set
        // before the launch intent is handled, so a login carried by that intent reaches
        // OnLoginNotify.
        YSDKApi.onCreate(activity);
        YSDKApi.setUserListener(new YybListener());
        YSDKApi.handleIntent(activity.getIntent());
        //查询是否安装微信
        boolean isInstall = YSDKApi.isPlatformInstalled(ePlatform.WX);
        // Stores whether the WX platform is installed under "showWxLoginUI", refreshed on every
        // onCreate.
        PreferenceUtil.putBoolean(activity, "showWxLoginUI", isInstall);
        LogUtil.i("TAGWXInstalled==" + isInstall);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        YSDKApi.onDestroy(activity);
    }

    /**
     * One class serves as the user, crash-report and pay listener, and it works through the outer
     * instance's callbacks, context and loginType. onCreate and each pay call create separate
     * instances.
     */
    public class YybListener implements UserListener, BuglyListener, PayListener {

        @Override
        public void OnLoginNotify(UserLoginRet userLoginRet) {
            Log.e("TAG", "FLAG==" + userLoginRet.flag);
            Log.e("TAG", "MSG==" + userLoginRet.msg);
            // Without a login callback the notification is only logged.
            if (loginCallBack != null) {
                switch (userLoginRet.flag) {
                    case 0:
                        //查询个人信息
                        YSDKApi.queryUserInfo(getPlatform());

                        UserLoginRet ret = new UserLoginRet();
                        int flag = YSDKApi.getLoginRecord(ret);
                        String token = ret.getAccessToken();
                        String openId = ret.open_id;
                        String pf = ret.pf;
                        String pfKey = ret.pf_key;
                        String payToken = ret.getPayToken();

                        PreferenceUtil.putString(context, "yybpf", pf);
                        PreferenceUtil.putString(context, "yybpfKey", pfKey);
                        PreferenceUtil.putString(context, "yybopenId", openId);
                        PreferenceUtil.putString(context, "yybaccessToekn", token);
                        // Stores loginType as set by the login call that started this login.
                        // OnRelationNotify later compares this value with the stored user's mark.
                        PreferenceUtil.putInt(context, "yybLoginType", loginType);
                        PreferenceUtil.putString(context, "yybpayToken", payToken);

                        Log.e("TAG", flag + "===" + openId + "==" + pf);
                        LoginResponse loginResponse = new LoginResponse();
                        loginResponse.setUnionUserAccount(userLoginRet.open_id);
                        loginResponse.setAuthorizeCode(token + "," + loginType + "," + pf + "," + pfKey);
                        loginCallBack.onSuccess(loginResponse);
                        break;
                    // Each listed nonzero flag maps to its own failure message, and any unlisted
                    // flag gets the generic failure in default.
                    case 2002:
                        loginCallBack.onFailure("用户取消授权，请重试");
                        break;

                    case 2003:
                        loginCallBack.onFailure("用户拒绝了授权，请重试");
                        break;

                    case 2004:
                        loginCallBack.onFailure("微信登录失败，请重试");
                        break;

                    case 2000:
                        loginCallBack.onFailure("手机未安装微信，请安装后重试");
                        break;

                    case 2001:
                        loginCallBack.onFailure("手机微信版本太低，请升级后重试");
                        break;

                    case 1001:
                        loginCallBack.onFailure("用户取消授权，请重试");
                        break;

                    case 1002:
                        loginCallBack.onFailure("QQ登录失败，请重试");
                        break;

                    case 1003:
                        loginCallBack.onFailure("QQ登录异常，请重试");
                        break;

                    case 1004:
                        loginCallBack.onFailure("手机未安装手Q，请安装后重试");
                        break;

                    case 1005:
                        loginCallBack.onFailure("手机手Q版本太低，请升级后重试");
                        break;

                    case 3100:
                        loginCallBack.onFailure("您尚未登录或者之前的登录已过期，请重试");
                        break;

                    case 3101:
                        loginCallBack.onFailure("您的账号没有进行实名认证，请实名认证后重试");
                        break;

                    default:
                        loginCallBack.onFailure("登录异常，请稍后再试！");
                        break;
                }
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {
            if (3302 == wakeupRet.flag || wakeupRet.flag == 3303) {
            } else if (wakeupRet.flag == 3301) {
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet userRelationRet) {
            LogUtil.e("===" + userRelationRet.persons.size());
            // Only the first person in the list is used, and an empty nickname is skipped
            // entirely.
            if (userRelationRet.persons.size() > 0) {
                PersonInfo info = userRelationRet.persons.get(0);
                if (!TextUtils.isEmpty(info.nickName)) {//昵称
                    PreferenceUtil.putString(context, "yybnickname", info.nickName);
                    String openId = PreferenceUtil.getString(context, "yybopenId");
                    // The nickname is written to the user database only when the person matches
                    // the stored open id. The newest user by time order must also have an empty
                    // nickname and a mark equal to loginType. Any exception from the update is
                    // ignored and the record stays as it was.
                    if (info.openId.equals(openId)) {
                        AnyUserDao instance = AnyUserDao.getInstance(context);
                        List<UserInfo> allByTimeOrder = instance.findAllByTimeOrder();
                        if (allByTimeOrder.size() > 0) {
                            String nickname = allByTimeOrder.get(0).getNickname();
                            if (TextUtils.isEmpty(nickname) && allByTimeOrder.get(0).getMark() == loginType) {
                                try {
                                    instance.updateNickname(allByTimeOrder.get(0).getUserAccount(), info.nickName);
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public String OnCrashExtMessageNotify() {
            return null;
        }

        @Override
        public byte[] OnCrashExtDataNotify() {
            return new byte[0];
        }


        @Override
        public void OnPayNotify(PayRet payRet) {
            if (payCallBack != null) {
                // When ret is 0, payState decides the result: 0 is success, and 1, 2 and -1 each
                // give their own failure. Any other state calls neither callback method. When ret
                // is nonzero, the flag picks the failure message and unknown flags get the generic
                // one.
                if (payRet.ret == 0) {
                    switch (payRet.payState) {
                        case 0:
                            Log.e("PAYRESULT", "用户支付成功，支付金额" + payRet.realSaveNum + ";使用渠道：" + payRet.payChannel + ";发货状态：" + payRet.provideState + ";业务类型：" + payRet.extendInfo + ";建议查询余额：" + payRet.toString());
                            payCallBack.onSuccess("用户支付成功，支付金额" + payRet.realSaveNum + ";使用渠道：" + payRet.payChannel + ";发货状态：" + payRet.provideState + ";业务类型：" + payRet.extendInfo + ";建议查询余额：" + payRet.toString());
                            break;
                        case 1:
                            payCallBack.onFailure("用户取消支付：" + payRet.toString());
                            break;
                        case 2:
                            payCallBack.onFailure("支付异常" + payRet.toString());
                            break;
                        case -1:
                            payCallBack.onFailure("用户支付结果未知，建议查询余额：" + payRet.toString());
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (payRet.flag) {
                        case 3100:
                            payCallBack.onFailure("登录态过期，请重新登录：" + payRet.toString());
                            break;
                        case 4001:
                            payCallBack.onFailure("用户取消支付：" + payRet.toString());
                            break;
                        case 4002:
                            payCallBack.onFailure("支付失败，参数错误" + payRet.toString());
                            break;
                        default:
                            payCallBack.onFailure("支付异常" + payRet.toString());
                            break;
                    }
                }
            }
        }

    }

    /**
     * Reads the login record and logs the returned flag, the open id and pf. It stores nothing.
     */
    public void getInfo() {
        UserLoginRet ret = new UserLoginRet();
        int flag = YSDKApi.getLoginRecord(ret);
        String openId = ret.open_id;
        String pf = ret.pf;
        LogUtil.i("INFO==" + flag + ",==" + openId + ",==" + pf);
    }
}
