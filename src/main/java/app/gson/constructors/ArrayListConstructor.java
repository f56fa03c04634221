/*
 * Gson object constructor that returns a new, empty ArrayList on every call, so each deserialized
 * list gets its own instance.
 */
package app.gson.constructors;

import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayList;

public final class ArrayListConstructor implements ObjectConstructor {
    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        return new ArrayList();
    }
}
