/*
 * Mutable bean of two strings, both null until set; the anycore LoginResponse extends it, and
 * UnionLoginCallBack copies both fields across.
 */
package com.solnevik.core.server.login;

/**
 * The core union SDK's sign-in answer.
 */
public class LoginResponse {
    /**
     * After a YSDK sign-in the tests expect a comma-joined value here of access token, login type,
     * pf and pf key, such as qq-token,1,qq-pf,qq-key.
     */
    private String authorizeCode;
    private String unionUserAccount;

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public String getUnionUserAccount() {
        return unionUserAccount;
    }

    public void setUnionUserAccount(String unionUserAccount) {
        this.unionUserAccount = unionUserAccount;
    }
}
