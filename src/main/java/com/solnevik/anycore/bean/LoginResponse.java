package com.solnevik.anycore.bean;

/**
 * What a sign-in hands the game: the channel account and the code its server checks.
 */
public class LoginResponse {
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

    @Override
    public String toString() {
        return "LoginResponse{unionUserAccount=" + unionUserAccount + ", authorizeCode=" + authorizeCode + "}";
    }
}
