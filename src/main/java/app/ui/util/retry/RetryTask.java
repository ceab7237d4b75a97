/*
 * Runnable scheduled after a failed attempt: each run builds a fresh HTTP request from the owner's
 * builder and sends it with the owner as listener, so a further failure schedules another retry.
 */
package app.ui.util.retry;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.android.AndroidNet;

public final class RetryTask implements Runnable {

    public final RetryingRequest owner;

    public RetryTask(RetryingRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RetryingRequest request = this.owner;
        Net.HttpRequest httpRequest = request.requestBuilder.build();
        ((AndroidNet) Gdx.net).sendHttpRequest(httpRequest, request);
    }
}
