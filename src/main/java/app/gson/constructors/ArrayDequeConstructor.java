/*
 * Gson object constructor that returns a new, empty ArrayDeque on every call, so no two
 * deserialized values share a deque.
 */
package app.gson.constructors;

import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;

public final class ArrayDequeConstructor implements ObjectConstructor {
    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        return new ArrayDeque();
    }
}
