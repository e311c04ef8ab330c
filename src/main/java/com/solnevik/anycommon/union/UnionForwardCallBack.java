/*
 * Adapts a core union SDK callback to the game's AnyCallBack with no conversion, for calls whose
 * result the game takes as it is.
 */
package com.solnevik.anycommon.union;

import com.solnevik.anycore.interfaces.AnyCallBack;
import com.solnevik.core.interfaces.UnionCallBack;

/**
 * Forwards both outcomes unchanged to the wrapped callback. onSuccess always returns null.
 */
class UnionForwardCallBack implements UnionCallBack {
    /**
     * The raw UnionCallBack type is implemented, so onSuccess accepts any result object.
     */
    final AnyCallBack cb;

    UnionForwardCallBack(AnyCallBack callBack) {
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
