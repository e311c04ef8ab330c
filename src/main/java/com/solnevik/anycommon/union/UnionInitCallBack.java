/*
 * Bridges the core union SDK's init answer to the game's callback, writing an info or error line
 * under the AnySDK tag through LogUtil before each outcome is forwarded.
 */
package com.solnevik.anycommon.union;

import com.solnevik.anycore.interfaces.AnyCallBack;
import com.solnevik.anycore.utils.LogUtil;
import com.solnevik.core.interfaces.UnionCallBack;

import org.json.JSONObject;

/**
 * Passes SDK init results to the caller's callback and logs each outcome. On success the JSON
 * object is forwarded unchanged.
 */
class UnionInitCallBack implements UnionCallBack<JSONObject> {
    final AnyCallBack cb;

    UnionInitCallBack(AnyCallBack callBack) {
        this.cb = callBack;
    }

    @Override
    public String onSuccess(JSONObject map) {
        // Logging comes first, so the entry is written even if the game's callback throws.
        LogUtil.i("UnionChannelAPI sdk init ok");
        this.cb.onSuccess(map);
        // The String handed back to the core SDK is always null from this callback.
        return null;
    }

    @Override
    public void onFailure(String reason) {
        LogUtil.e("UnionChannelAPI sdk init fail");
        this.cb.onFailure(reason);
    }
}
