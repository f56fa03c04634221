/*
 * Gson object constructor that returns a new, empty LinkedHashMap, so deserialized entries keep
 * the order in which they were read.
 */
package app.gson.constructors;

import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashMap;

public final class LinkedHashMapConstructor implements ObjectConstructor {
    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        return new LinkedHashMap();
    }
}
