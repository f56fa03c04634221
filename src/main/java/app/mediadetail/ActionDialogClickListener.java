/*
 * Dialog click handler that maps the tapped row to the pair at that position in actions and runs
 * the function held as the pair's second element.
 */
package app.mediadetail;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ActionDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final ArrayList actions;

    public ActionDialogClickListener(ArrayList actions) {
        this.actions = actions;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // getOrNull yields null for an out-of-range position, and the action may itself be null.
        // In either case the click is ignored.
        Pair pair = (Pair) CollectionsKt.getOrNull(actions, which);
        if (pair != null) {
            Function0 second = (Function0) pair.getSecond();
            if (second != null) {
                second.invoke();
            }
        }
    }
}
