/*
 * Turns a successful core union sign-in into the anycore LoginResponse the game works with. The
 * anycore bean extends the core one, so the same setters fill it, and any other state on the core
 * object is dropped.
 */
package com.solnevik.anycommon.union;

import com.solnevik.anycore.interfaces.AnyCallBack;
import com.solnevik.anycore.utils.LogUtil;
import com.solnevik.core.interfaces.UnionCallBack;
import com.solnevik.core.server.login.LoginResponse;

/**
 * Converts the core login response into the anycore bean, copying only the authorize code and the
 * union account, then hands it to the caller. Failures pass straight through.
 */
class UnionLoginCallBack implements UnionCallBack<LoginResponse> {
    final AnyCallBack cb;

    UnionLoginCallBack(AnyCallBack callBack) {
        this.cb = callBack;
    }

    @Override
    public String onSuccess(LoginResponse loginResponse) {
        LogUtil.i("UnionChannelAPI login success");
        // A new subclass object is built rather than the core object being passed on, because a
        // caller that casts to the anycore bean, as the tests' assertLogin does, would get a
        // ClassCastException on the core object itself.
        com.solnevik.anycore.bean.LoginResponse anyLoginResponse = new com.solnevik.anycore.bean.LoginResponse();
        anyLoginResponse.setAuthorizeCode(loginResponse.getAuthorizeCode());
        anyLoginResponse.setUnionUserAccount(loginResponse.getUnionUserAccount());
        this.cb.onSuccess(anyLoginResponse);
        return null;
    }

    @Override
    public void onFailure(String reason) {
        this.cb.onFailure(reason);
    }
}
