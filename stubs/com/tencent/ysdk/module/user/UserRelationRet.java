/* Stand-in for Tencent's YSDK, which no registry here serves: see stubs/com/tencent/ysdk/api/YSDKApi.java. */
package com.tencent.ysdk.module.user;

import java.util.ArrayList;
import java.util.List;

public class UserRelationRet {
    public List<PersonInfo> persons = new ArrayList<>();
}
