// Stand-in for the ad SDK's missing ErrorReporter: logs an error message and sends a GET to each
// error URL (a VAST [ERRORCODE] macro gets the number at the end of the message), on a background
// thread unless blocking; the callback, if any, gets each URL's HTTP status (or the exception).
package com.bribetra.sdk.core.request.error;

import com.bribetra.sdk.executor.ExecutorRegistry;
import com.bribetra.sdk.task.Scheduler;
import com.bribetra.sdk.util.Logger;
import com.bribetra.sdk.util.callback.ObjectCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ErrorReporter {

    private final boolean blocking;
    private final boolean logOnly;

    public ErrorReporter(boolean blocking, boolean logOnly) {
        this.blocking = blocking;
        this.logOnly = logOnly;
    }

    /**
     * @param headers request headers to send along, or null
     * @param callback told the outcome of each request, or null
     */
    public void report(final String message, List<String> urls, final Map<String, String> headers, final ObjectCallback callback) {
        Logger.error(message, null);
        if (this.logOnly || urls == null) {
            return;
        }
        final String code = message.replaceAll("^.*?(\\d*)$", "$1");
        for (final String url : new ArrayList<String>(urls)) {
            Runnable send = new Runnable() {
                @Override
                public void run() {
                    Object result;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url.replace("[ERRORCODE]", code)).openConnection();
                        if (headers != null) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                connection.setRequestProperty(header.getKey(), header.getValue());
                            }
                        }
                        result = connection.getResponseCode();
                        connection.disconnect();
                    } catch (IOException e) {
                        result = e;
                    }
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            };
            if (this.blocking) {
                send.run();
            } else {
                ExecutorRegistry.getInstance().getExecutor(Scheduler.Priority.LOW).execute(send);
            }
        }
    }

}
