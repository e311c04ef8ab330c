/* Stand-in for Tencent's YSDK, which no registry here serves: see stubs/com/tencent/ysdk/api/YSDKApi.java. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), QQ(1), WX(2);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }

    /** The platform with this value, None for an unknown one. */
    public static ePlatform getEnum(int value) {
        for (ePlatform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        return None;
    }
}
