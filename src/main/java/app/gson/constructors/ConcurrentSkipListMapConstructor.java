/*
 * Gson object constructor that returns a new, empty ConcurrentSkipListMap, whose keys are sorted
 * by natural order and so must be Comparable.
 */
package app.gson.constructors;

import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentSkipListMap;

public final class ConcurrentSkipListMapConstructor implements ObjectConstructor {
    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        return new ConcurrentSkipListMap();
    }
}
