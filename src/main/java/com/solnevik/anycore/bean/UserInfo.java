/*
 * Immutable row of the users table as AnyUserDao.findAllByTimeOrder reads it: account, nickname
 * and mark, without the time column used for ordering.
 */
package com.solnevik.anycore.bean;

/**
 * An account saved on this device; mark is the sign-in type it was saved with.
 */
public class UserInfo {
    private final String userAccount;
    /**
     * Null for a row with no nickname yet, as the tests' saved rows start out.
     */
    private final String nickname;
    private final int mark;

    public UserInfo(String userAccount, String nickname, int mark) {
        this.userAccount = userAccount;
        this.nickname = nickname;
        this.mark = mark;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getMark() {
        return mark;
    }
}
