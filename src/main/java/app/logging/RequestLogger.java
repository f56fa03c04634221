/*
 * Function1 that prefixes each log message with the request and operation it was built with,
 * passes the result to the held client's onLog callback, and returns Unit.
 */
package app.logging;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RequestLogger implements Function1 {
    public final WebdavClient client;
    public final String request;
    public final String operation;

    public RequestLogger(WebdavClient client, String request, String operation) {
        this.client = client;
        this.request = request;
        this.operation = operation;
    }

    @Override
    public final Object invoke(Object message) {
        String msg = (String) message;
        // For request "r1", operation "GET" and message "ok", the callback receives "request=r1
        // operation=GET ok".
        client.onLog.invoke("request=" + request + " operation=" + operation + " " + msg);
        return Unit.INSTANCE;
    }
}
