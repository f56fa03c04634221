/*
 * Gson object constructor that never builds anything: each construct call throws JsonIOException
 * with the message given at creation, so deserialization of the affected type stops there.
 */
package app.gson.constructors;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

public final class ConstructorThrowingJsonIO implements ObjectConstructor {
    public final String message;

    public ConstructorThrowingJsonIO(String message) {
        this.message = message;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        throw new JsonIOException(this.message);
    }
}
