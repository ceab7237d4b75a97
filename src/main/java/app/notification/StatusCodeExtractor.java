/*
 * Reduces an HTTP response to its numeric status code, the value RetryingRequest gets back; the
 * single stateless instance can be shared freely.
 */
package app.notification;

import com.badlogic.gdx.Net;

import app.ui.util.retry.RetryingRequest;

public final class StatusCodeExtractor implements RetryingRequest.ResponseHandler {

    public static final StatusCodeExtractor instance = new StatusCodeExtractor();

    @Override
    public final int handle(Net.HttpResponse httpResponse) {
        return httpResponse.getStatus().getStatusCode();
    }
}
