/*
 * Gson object constructor that returns a new, empty LinkedHashSet, so deserialized elements keep
 * their read order without duplicates.
 */
package app.gson.constructors;

import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashSet;

public final class LinkedHashSetConstructor implements ObjectConstructor {
    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        return new LinkedHashSet();
    }
}
