/*
 * Gson object constructor that returns a new, empty Gson LinkedTreeMap, which keeps insertion
 * order, with its boolean constructor flag set to true.
 */
package app.gson.constructors;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

public final class LinkedTreeMapConstructor implements ObjectConstructor {
    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        return new LinkedTreeMap(true);
    }
}
