/*
 * Adds only a readable toString to the core sign-in answer, so logging a result shows both fields;
 * the fields and setters are inherited.
 */
package com.solnevik.anycore.bean;

/**
 * What a sign-in hands the game: the channel account and the code its server checks, as the core
 * union SDK's answer holds them.
 */
public class LoginResponse extends com.solnevik.core.server.login.LoginResponse {
    @Override
    public String toString() {
        return "LoginResponse{unionUserAccount=" + getUnionUserAccount() + ", authorizeCode=" + getAuthorizeCode() + "}";
    }
}
