/*
 * Deferred action whose meaning depends on kind. Kind 0 hands the string argument to a Function1
 * target. Any other value updates a MediaServerContentViewModel's sections list in place with a
 * ContinueWatchingContent argument. The list is scanned once for its first content entry, and that
 * entry's position decides between replacing, inserting at the front and removing.
 */
package app.mediaserver.ui;

import java.util.ArrayList;
import java.util.Iterator;

import app.continuewatching.MediaServerContentViewModel;
import app.util.format.ContinueWatchingContent;
import app.data.model.ListEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 passes the query to a callback. Otherwise the content entry replaces the first one in the
 * view model's section list (or is inserted at the top), or the existing one is removed when the
 * new entry has neither items nor a label.
 */
public final class DeferredAction2 implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredAction2(int i, Object obj1, Object obj2) {
        kind = i;
        target = obj1;
        argument = obj2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0: {
            Function1 callback = (Function1) target;
            String query = (String) argument;

            callback.invoke(query);

            return Unit.INSTANCE;
        }
        default: {
            // Every nonzero kind lands here, so target and argument must have these types or the
            // casts throw ClassCastException.
            MediaServerContentViewModel current = (MediaServerContentViewModel) target;
            ArrayList list = current.sections;
            Iterator it = list.iterator();
            int i = 0;
            // Index of the first content entry, or -1.
            int found = -1;
            while (true) {
                // i counts the skipped non-content entries, so found ends up as a real list index.
                // Every element must be a ListEntry.
                if (!it.hasNext())
                    break;
                if (!((ListEntry) it.next() instanceof ContinueWatchingContent)) {
                    i++;
                    continue;
                }
                found = i;
                break;
            }
            ContinueWatchingContent payload = (ContinueWatchingContent) argument;
            // Example: sections [A, C, B] with C a content entry give found = 1. A payload with
            // items replaces C in place, and an empty payload with no label removes it. An empty
            // payload that carries a label leaves the list unchanged. An empty payload with no
            // existing entry adds nothing.
            if (!payload.items.isEmpty()) {
                if (found >= 0)
                    list.set(found, payload);
                else
                    list.add(0, payload);
            } else {
                String labelText = payload.label;
                if ((labelText == null || labelText.length() == 0) && found >= 0)
                    list.remove(found);
            }
            return Unit.INSTANCE;
        }
        }
    }

}
