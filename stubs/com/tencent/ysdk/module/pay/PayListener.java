/* Stand-in for Tencent's YSDK, which no registry here serves: see stubs/com/tencent/ysdk/api/YSDKApi.java. */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet payRet);
}
