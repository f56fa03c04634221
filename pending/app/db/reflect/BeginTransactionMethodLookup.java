/*
 * Finds, by reflection, a four-argument beginTransaction method on the type that the
 * thread-session method returns, and yields null whenever a step is unavailable.
 */
package app.db.reflect;

import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

public final class BeginTransactionMethodLookup implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            // This depends on the thread-session method lookup; a null method or return type
            // yields null rather than an exception.
            Method method = (Method) FrameworkSQLiteDatabase.getThreadSessionMethod$delegate.getValue();
            if (method != null) {
                Class returnType = method.getReturnType();
                if (returnType != null) {
                    // The parameter types must match exactly, in this order: int, transaction
                    // listener, int, cancellation signal.
                    return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                }
            }
        } catch (Throwable th) {
            // Reflection failed; fall through to null.
        }
        return null;
    }
}
