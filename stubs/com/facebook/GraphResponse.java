// Stand-in for the Facebook SDK's GraphResponse: only carries the request error (null when the
// request succeeded). Built by the GraphRequest stand-in, or by test code.
package com.facebook;

public final class GraphResponse {
    private final FacebookException error;

    public GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
