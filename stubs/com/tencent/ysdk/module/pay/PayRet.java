/* Stand-in for Tencent's YSDK, which no registry here serves: see stubs/com/tencent/ysdk/api/YSDKApi.java. */
package com.tencent.ysdk.module.pay;

/** A payment's answer: ret 0 with payState (0 paid, 1 cancelled), or ret 1 with flag. */
public class PayRet {
    public int ret;
    public int flag;
    public int payState;
    public int realSaveNum;
    public int payChannel;
    public int provideState;
    public String extendInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", realSaveNum=" + realSaveNum + "}";
    }
}
