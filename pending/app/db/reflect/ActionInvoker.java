/*
 * Runs one of two deferred actions on the stored target, selected by variant. The target's runtime
 * type must match the variant, or the cast throws ClassCastException.
 */
package app.db.reflect;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import com.melrelio.app.ui.iptv.IptvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker implements Function0 {

    public final int variant;

    public final Object target;

    public ActionInvoker(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 returns whatever FrameworkSQLiteOpenHelper.a yields for the target
                // helper.
                return FrameworkSQLiteOpenHelper.a((FrameworkSQLiteOpenHelper) this.target);
            default:
                // The value of the static read is unused; this branch then calls updateState(1)
                // and returns Unit.
                int i = IptvPlayerActivity.INIT_MARKER;
                ((IptvPlayerActivity) this.target).updateState(1);
                return Unit.INSTANCE;
        }
    }
}
