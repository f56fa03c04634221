/*
 * Reads a boolean from a state through HistoryListKt.readBoolean. It passes the captured text to
 * onTrue when that boolean is true and to onFalse when it is false.
 */
package app.search;

import androidx.compose.runtime.MutableState;

import app.analytics.HistoryListKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalInvoke implements Function0<Boolean> {

    public final Function1 onTrue;
    public final String text;
    public final Function1 onFalse;
    public final MutableState condition;

    public ConditionalInvoke(Function1 onTrue, String text,
                             Function1 onFalse, MutableState condition) {
        this.onTrue = onTrue;
        this.text = text;
        this.onFalse = onFalse;
        this.condition = condition;
    }

    @Override
    public final Boolean invoke() {
        boolean readBoolean = HistoryListKt.readBoolean(condition);
        String text = this.text;
        if (readBoolean) {
            onTrue.invoke(text);
        } else {
            onFalse.invoke(text);
        }
        // The result is true in both branches, so a caller cannot tell from it which callback ran.
        return true;
    }
}
