/*
 * Uses reflection to look up a four-parameter beginTransaction method on the return type of the
 * Method held by FrameworkSQLiteDatabase's getThreadSessionMethod delegate; any failure yields
 * null.
 */
package sqlite;

import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

public final class BeginTransactionMethodLookup implements Function0 {
    @Override
    public final Object invoke() {
        try {
            Method method = (Method) FrameworkSQLiteDatabase.getThreadSessionMethod$delegate.getValue();
            // A null Method or a null return type gives null rather than an exception.
            if (method != null) {
                Class returnType = method.getReturnType();
                if (returnType != null) {
                    // Parameter types must match exactly, in the order int, listener, int, signal.
                    // getDeclaredMethod sees only methods declared on that class itself.
                    return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                }
                return null;
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }
}
