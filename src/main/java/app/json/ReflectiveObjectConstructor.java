/*
 * Gson object constructor that allocates the target class through UnsafeAllocator, so no
 * constructor of that class runs and its fields start at default values.
 */
package app.json;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

public final class ReflectiveObjectConstructor implements ObjectConstructor {
    public final Class type;

    public ReflectiveObjectConstructor(Class type) {
        this.type = type;
    }

    @Override
    public final Object construct() {
        Class cls = this.type;
        try {
            return UnsafeAllocator.INSTANCE.newInstance(cls);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Unable to create instance of ");
            sb.append(cls);
            sb.append(". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.");
            throw new RuntimeException(sb.toString(), e);
        }
    }
}
