package app.notification;

import d.b.a.j;

import app.ui.util.retry.RetryingRequest;

/**
 * Holds no state, so the one shared instance serves every request.
 */
public final class StatusCodeExtractor implements RetryingRequest.ResponseHandler {

    public static final StatusCodeExtractor instance = new StatusCodeExtractor();

    @Override
    public final int handle(j.b httpResponse) {
        return ((d.b.a.t.b.b_2) httpResponse).b.a;
    }
}
