/*
 * Holds the adapter rather than a callback, so the adapter's logoutCallBack is read at the moment
 * logout succeeds; a callback set after this object was built is still used, as coreUnionCallbacks
 * shows.
 */
package com.solnevik.anycommon.union;

import com.solnevik.anycore.AnyChannelInterface;
import com.solnevik.core.interfaces.UnionCallBack;

/**
 * Reports logout success to the instance callback if it is set, otherwise to the shared
 * AnyChannelInterface callback. Failures are ignored.
 */
class UnionLogoutCallBack implements UnionCallBack {
    final UnionChannelAPI channelAPI;

    UnionLogoutCallBack(UnionChannelAPI channelAPI) {
        this.channelAPI = channelAPI;
    }

    @Override
    public String onSuccess(Object result) {
        // Only one callback fires: when both are set the adapter's wins, and when neither is set
        // the success is dropped.
        if(this.channelAPI.logoutCallBack != null) {
            this.channelAPI.logoutCallBack.onSuccess("");
        } else if(AnyChannelInterface.logoutCallBack != null) {
            AnyChannelInterface.logoutCallBack.onSuccess("");
        }

        // Returns an empty string, where the other union callbacks return null.
        return "";
    }

    @Override
    public void onFailure(String msg) {

    }
}
