/*
 * Sends HTTP requests that are retried after failure with growing delays. On failure, the stack
 * trace is logged and, unless cancelled is set, a RetryTask is scheduled on the shared scheduler;
 * it rebuilds the request from requestBuilder and resends it with this object as listener.
 */
package app.ui.util.retry;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RetryingRequest implements Net.HttpResponseListener {

    public final RequestBuilder requestBuilder;
    public final ResponseHandler responseHandler;

    public long delayMillis;
    public boolean cancelled;

    public interface RequestBuilder {
        /**
         * Called once per attempt, so each retry sends a newly built request.
         */
        Net.HttpRequest build();
    }

    public interface ResponseHandler {
        int handle(Net.HttpResponse response);
    }

    public RetryingRequest(RequestBuilder requestBuilder, ResponseHandler responseHandler) {
        this.requestBuilder = requestBuilder;
        this.responseHandler = responseHandler;
        // The first retry waits one second, and each failure doubles the wait: 1000, 2000, 4000 ms
        // and so on.
        this.delayMillis = 1000;
        this.cancelled = false;
    }

    @Override
    public void failed(Throwable t) {
        String class_ = RetryingRequest.class.getSimpleName();
        String trace = Arrays.toString(t.getStackTrace());
        Gdx.app.log(class_, trace);
        if (!cancelled) {
            long d = this.delayMillis;
            scheduler.schedule(new RetryTask(this), d, TimeUnit.MILLISECONDS);
            // Double the delay before the next retry
            this.delayMillis *= 2;
        }
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse response) {
        // Once cancelled is set, responses are dropped and failures stop scheduling retries.
        if (!cancelled && responseHandler != null) {
            responseHandler.handle(response);
        }
    }

    @Override
    public void cancelled() {
    }

    /**
     * Shared by every instance, with five threads running the scheduled retries.
     */
    public static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(5);

}
