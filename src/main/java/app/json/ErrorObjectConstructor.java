/*
 * Gson object constructor that never builds anything: each construct call throws a JsonIOException
 * carrying the message given at creation.
 */
package app.json;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

public final class ErrorObjectConstructor implements ObjectConstructor {
    public final String message;

    public ErrorObjectConstructor(String message) {
        this.message = message;
    }

    @Override
    public final Object construct() {
        throw new JsonIOException(this.message);
    }
}
