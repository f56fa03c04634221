/*
 * Gson object constructor that yields a new, empty TreeSet, which keeps its elements in natural
 * order.
 */
package app.json.support;

import com.google.gson.internal.ObjectConstructor;

import java.util.TreeSet;

public final class SortedSetConstructor implements ObjectConstructor {
    @Override
    public Object construct() {
        return new TreeSet<>();
    }
}
