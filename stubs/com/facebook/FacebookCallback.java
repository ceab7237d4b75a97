// Stand-in for the Facebook SDK's FacebookCallback: the login result callbacks the game implements.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
