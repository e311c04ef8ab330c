/* Stand-in for Tencent's YSDK, which no registry here serves: see stubs/com/tencent/ysdk/api/YSDKApi.java. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
