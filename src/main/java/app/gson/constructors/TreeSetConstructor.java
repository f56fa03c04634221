/*
 * Gson object constructor that returns a new, empty TreeSet in natural order, so elements must be
 * Comparable.
 */
package app.gson.constructors;

import com.google.gson.internal.ObjectConstructor;

import java.util.TreeSet;

public final class TreeSetConstructor implements ObjectConstructor {
    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        return new TreeSet();
    }
}
