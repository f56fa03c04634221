/*
 * Looks up the no-argument getThreadSession method declared on SQLiteDatabase by reflection, makes
 * it accessible and returns it, or returns null if any step throws.
 */
package app.db.reflect;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

public final class ThreadSessionMethodLookup implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
            // A refusal to grant access is caught by the same handler, so callers see null rather
            // than an exception.
            declaredMethod.setAccessible(true);
            return declaredMethod;
        } catch (Throwable th) {
            return null;
        }
    }
}
