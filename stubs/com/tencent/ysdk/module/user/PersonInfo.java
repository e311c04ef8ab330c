/* Stand-in for Tencent's YSDK, which no registry here serves: see stubs/com/tencent/ysdk/api/YSDKApi.java. */
package com.tencent.ysdk.module.user;

public class PersonInfo {
    public String openId;
    public String nickName;
}
