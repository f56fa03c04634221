/*
 * Gson object constructor that builds an empty EnumSet whose element class comes from the first
 * type argument of a parameterized EnumSet type.
 */
package app.gson.constructors;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public final class EnumSetConstructor implements ObjectConstructor {
    public final Type elementType;

    public EnumSetConstructor(Type type) {
        this.elementType = type;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        Type type = this.elementType;
        // A raw EnumSet type has no element class, so it is rejected before any type argument is
        // read.
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        // Only a concrete class works: EnumSet<Color> yields EnumSet.noneOf(Color.class), while a
        // wildcard or type variable argument falls through to the exception.
        if (argument instanceof Class) {
            return EnumSet.noneOf((Class) argument);
        }
        throw new JsonIOException("Invalid EnumSet type: " + type.toString());
    }
}
