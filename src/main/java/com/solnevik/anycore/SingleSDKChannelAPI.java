/*
 * Defines the contract every channel adapter implements and keeps the most recently constructed
 * adapter in a static field, which AnyChannelInterface uses to route the player's sign-in choice.
 * Constructing an adapter registers it, so there is no separate registration call, and building a
 * second adapter replaces the first. Lifecycle hooks default to doing nothing, except onResume,
 * which every adapter must supply.
 */
package com.solnevik.anycore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnevik.anycore.bean.RoleInfo;
import com.solnevik.anycore.interfaces.AnyCallBack;

/**
 * Runs a game on one channel SDK: the channel's adapter extends SingleSDK.
 */
public class SingleSDKChannelAPI {
    /** The adapter in use: the SingleSDK created last. */
    static SingleSDK sdk;

    public abstract static class SingleSDK {
        protected SingleSDK() {
            // This runs before the subclass constructor body, so sdk already points at the object
            // while that body is still running.
            sdk = this;
        }

        /**
         * The adapter's own logout callback; UnionLogoutCallBack falls back to
         * AnyChannelInterface.logoutCallBack only when this one is null.
         */
        public abstract void setLogoutCallBack(AnyCallBack callBack);

        public abstract void init(Activity activity, AnyCallBack callBack);

        public abstract void login(Activity activity, AnyCallBack callBack, String platform);

        public abstract void logout(Activity activity);

        /**
         * Abstract here, so each adapter decides how these fourteen values reach its channel; in
         * the union tests success and failure messages both arrive through callBack.
         */
        public abstract void pay(Activity activity, String outTradeNo, String totalCharge, String token, String productId,
                                 int productAmount, String productDesc, String roleId, String roleName, String serverId,
                                 String extend, Object extra, String notifyUrl, AnyCallBack callBack);

        public abstract void exit(Activity activity, AnyCallBack callBack);

        public abstract void uploadUserData(Activity activity, RoleInfo roleInfo, AnyCallBack anyCallBack);

        public abstract void uploadPropData(Activity activity, RoleInfo roleInfo, AnyCallBack anyCallBack);

        public abstract String getGameChannelId();

        public void onCreate(Activity activity, Bundle savedInstanceState) {
        }

        public void onStart(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        /**
         * Abstract, unlike the other lifecycle hooks, so every adapter has to decide what to do on
         * resume.
         */
        public abstract void onResume(Activity activity);

        public void onPause(Activity activity) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public void onNewIntent(Activity activity, Intent intent) {
        }
    }
}
