/*
 * One eagerly built instance for the whole process holds the latest LoginResponse; getUser returns
 * null until setUser runs, and each setUser replaces the user.
 */
package com.syvazo.util;

import com.syvazo.model.LoginResponse;

/** Keeps the user that the last login call returned. */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private LoginResponse user;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public LoginResponse getUser() {
        return user;
    }

    public void setUser(LoginResponse user) {
        this.user = user;
    }
}
