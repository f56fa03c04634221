/*
 * Gson fallback that creates an instance of the held class through UnsafeAllocator without running
 * any constructor, so fields start at their default values until deserialization fills them.
 */
package app.gson.constructors;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

public final class UnsafeAllocatorConstructor implements ObjectConstructor {
    public final Class type;

    public UnsafeAllocatorConstructor(Class cls) {
        this.type = cls;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        Class cls = this.type;
        try {
            return UnsafeAllocator.INSTANCE.newInstance(cls);
        } catch (Exception e) {
            // Any failure becomes a RuntimeException that keeps the original exception as its
            // cause.
            throw new RuntimeException(androidx.lifecycle.e_2.a("Unable to create instance of ", cls, ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."), e);
        }
    }
}
