package com.solnevik.anycommon.union;

import com.solnevik.anycore.interfaces.AnyCallBack;
import com.solnevik.core.interfaces.UnionCallBack;

/**
 * Forwards both outcomes unchanged to the wrapped callback. onSuccess always returns null.
 */
class UnionChannelAPI$4 implements UnionCallBack {
    final UnionChannelAPI this$0;
    final AnyCallBack cb;

    UnionChannelAPI$4(UnionChannelAPI this$0, AnyCallBack callBack) {
        this.this$0 = this$0;
        this.cb = callBack;
    }

    @Override
    public String onSuccess(Object result) {
        this.cb.onSuccess(result);
        return null;
    }

    @Override
    public void onFailure(String reason) {
        this.cb.onFailure(reason);
    }
}
