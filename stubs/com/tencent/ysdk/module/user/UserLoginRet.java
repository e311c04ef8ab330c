/* Stand-in for Tencent's YSDK, which no registry here serves: see stubs/com/tencent/ysdk/api/YSDKApi.java. */
package com.tencent.ysdk.module.user;

/** A sign-in's answer or the login record: ret 0 and flag 0 when signed in. */
public class UserLoginRet {
    public int ret;
    public int flag;
    public String msg;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    private String accessToken;
    private String payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setTokens(String accessToken, String payToken) {
        this.accessToken = accessToken;
        this.payToken = payToken;
    }
}
