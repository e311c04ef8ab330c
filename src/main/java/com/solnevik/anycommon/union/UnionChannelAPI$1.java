package com.solnevik.anycommon.union;

import com.solnevik.anycore.AnyChannelInterface;
import com.solnevik.core.interfaces.UnionCallBack;

/**
 * Reports logout success to the instance callback if it is set, otherwise to the shared
 * AnyChannelInterface callback. Failures are ignored.
 */
class UnionChannelAPI$1 implements UnionCallBack {
    final UnionChannelAPI this$0;

    UnionChannelAPI$1(UnionChannelAPI this$0) {
        this.this$0 = this$0;
    }

    @Override
    public String onSuccess(Object result) {
        if(this.this$0.logoutCallBack != null) {
            this.this$0.logoutCallBack.onSuccess("");
        } else if(AnyChannelInterface.logoutCallBack != null) {
            AnyChannelInterface.logoutCallBack.onSuccess("");
        }

        return "";
    }

    @Override
    public void onFailure(String msg) {

    }
}
