/*
 * Gson object constructor that returns a fresh, empty ArrayDeque on each call, so no two callers
 * share an instance.
 */
package app.json.support;

import com.google.gson.internal.ObjectConstructor;

import io.sentry.transport.ICurrentDateProvider;

import java.util.ArrayDeque;

public final class DequeConstructor implements ObjectConstructor, ICurrentDateProvider {
    @Override
    public Object construct() {
        return new ArrayDeque<>();
    }

    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
