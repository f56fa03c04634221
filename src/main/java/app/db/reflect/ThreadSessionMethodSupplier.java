/*
 * Supplies one of two values on demand, chosen by the variant fixed at construction: a reflective
 * handle to SQLiteDatabase's hidden getThreadSession method, or a fresh LazyListState.
 */
package app.db.reflect;

import android.database.sqlite.SQLiteDatabase;

import androidx.compose.foundation.lazy.LazyListState;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

public final class ThreadSessionMethodSupplier implements Function0 {

    public final int variant;

    public ThreadSessionMethodSupplier(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 repeats the reflective lookup on every call, because nothing is cached here.
        switch (this.variant) {
            case 0:
                Method method = null;
                // Any failure is swallowed, including a missing method or a refused setAccessible,
                // so callers get null and must check for it.
                try {
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable unused) {
                }
                return method;
            default:
                // Any variant other than 0 yields a new state positioned at item 0 with scroll
                // offset 0.
                return new LazyListState(0, 0);
        }
    }
}
