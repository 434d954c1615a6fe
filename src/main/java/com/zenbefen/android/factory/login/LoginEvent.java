package com.zenbefen.android.factory.login;

/**
 * How the login flow ended, with a message to show; posted through LoginUtil.post.
 */
public class LoginEvent {
    public enum LOGIN_STATE {
        /**
         * In LoginUtil.post, any state other than LOGIN_SUCCESS reaches onLoginCancel.
         */
        LOGIN_SUCCESS, LOGIN_CANCEL
    }

    public final String message;
    public final LOGIN_STATE state;

    public LoginEvent(String message, LOGIN_STATE state) {
        this.message = message;
        this.state = state;
    }
}
