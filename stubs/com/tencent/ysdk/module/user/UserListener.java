/* Stand-in for Tencent's YSDK, which no registry here serves: see stubs/com/tencent/ysdk/api/YSDKApi.java. */
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet userLoginRet);

    void OnWakeupNotify(WakeupRet wakeupRet);

    void OnRelationNotify(UserRelationRet userRelationRet);
}
