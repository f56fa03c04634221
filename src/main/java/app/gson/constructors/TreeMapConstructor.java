/*
 * Gson object constructor that returns a new, empty TreeMap in natural key order, so keys must be
 * Comparable.
 */
package app.gson.constructors;

import com.google.gson.internal.ObjectConstructor;

import java.util.TreeMap;

public final class TreeMapConstructor implements ObjectConstructor {
    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        return new TreeMap();
    }
}
