// Stand-in for the Facebook SDK's LoginResult: an empty marker handed to
// FacebookCallback.onSuccess by the LoginManager stand-in.
package com.facebook.login;

public class LoginResult {
    public LoginResult() {
    }
}
