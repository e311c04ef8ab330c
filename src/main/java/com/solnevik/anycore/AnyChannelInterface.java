/*
 * Static state and UI shared by the game and whichever SingleSDK adapter was created last: a
 * fallback logout callback and the sign-in platform chooser.
 */
package com.solnevik.anycore;

import android.app.Activity;
import android.app.AlertDialog;

import com.solnevik.anycore.interfaces.AnyCallBack;
import com.solnevik.anycore.utils.PreferenceUtil;

/**
 * What the game and the channel adapters share.
 */
public class AnyChannelInterface {
    /** The game's logout callback, for an adapter that has none of its own. */
    public static AnyCallBack logoutCallBack;

    /**
     * Lets the player choose how to sign in: QQ, and WeChat where onCreate found it installed. The
     * choice goes on as a login on that platform through the adapter in use.
     */
    public static void showLoginPlatform(final Activity activity, final AnyCallBack callBack) {
        // showWxLoginUI reads false when it was never stored, so WeChat is offered only after
        // something stored true under that key.
        final String[] platforms = PreferenceUtil.getBoolean(activity, "showWxLoginUI")
                ? new String[]{"QQ登录", "微信登录"} : new String[]{"QQ登录"};
        // The tapped index maps back into the same array, so the label itself is the platform
        // string login gets; SingleSDKChannelAPI.sdk must be set before the tap, or the click
        // throws NullPointerException.
        new AlertDialog.Builder(activity)
                .setItems(platforms, (dialog, which) -> SingleSDKChannelAPI.sdk.login(activity, callBack, platforms[which]))
                .show();
    }
}
