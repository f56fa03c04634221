/*
 * Holds a kind code and a target object; when invoked as a Kotlin Function0, it casts the target
 * to the type that kind needs and runs the matching call.
 */
package app.callbacks;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.room.SharedSQLiteStatement;

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 return the called method's own result, and every other kind, negatives
        // included, opens the edit dialog and returns Unit. A target of the wrong type throws
        // ClassCastException only when invoked.
        switch (kind) {
            case 0:
                return SharedSQLiteStatement.a((SharedSQLiteStatement) target);
            case 1:
                return ComponentActivity.f((FragmentActivity) target);
            default:
                // Reads the static field only for its side effect of loading the class
                int ignored = DanmuSettingsActivity.flags;
                ((DanmuSettingsActivity) target).showEditDialog(null);
                return Unit.INSTANCE;
        }
    }
}
