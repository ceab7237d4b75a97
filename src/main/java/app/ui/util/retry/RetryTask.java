package app.ui.util.retry;

import d.b.a.j;
import d.b.a.o.a.o;

public final class RetryTask implements Runnable {

    public final RetryingRequest owner;

    public RetryTask(RetryingRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RetryingRequest request = this.owner;
        // Each attempt builds a new request and passes the owner along with it.
        j.a httpRequest = request.requestBuilder.build();
        ((o) c.g.b.b.r).b(httpRequest, request);
    }
}
