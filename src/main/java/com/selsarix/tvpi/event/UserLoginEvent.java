package com.selsarix.tvpi.event;

/**
 * Posted on EventBus when the user signs in, signs out or another user signs in.
 */
public class UserLoginEvent {
    public boolean isLogin;

    public UserLoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public String toString() {
        return "UserLoginEvent{isLogin=" + isLogin + '}';
    }
}
